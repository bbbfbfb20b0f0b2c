/*
 * Carries the full content of a new or edited section when a multi wiki is saved.
 * MultiWikiService.saveMultiWiki visits it, keeps its id or draws a new one, cleans its text by
 * AntiSamy and stores its roles unchanged.
 */
package de.braretix.onx.multiwiki.shared.model;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A new or changed section with its content.
 */
public class MultiWikiSectionChangedEditModel extends MultiWikiSectionEditModel {

	private static final long serialVersionUID = 1L;

	private String _headline;
	private String _text;
	/**
	 * An empty list lets every reader of the wiki see the section, as
	 * MultiWikiService.readableSections shows.
	 */
	private ImmutableList<String> _selectedRolesAllowedToRead;

	/** For GWT serialization only. */
	protected MultiWikiSectionChangedEditModel() {
	}

	/**
	 * @param id null for a new section
	 */
	public MultiWikiSectionChangedEditModel(@Nullable final MultiWikiSectionId id, @Nonnull final String headline,
			@Nonnull final String text, @Nonnull final ImmutableList<String> selectedRolesAllowedToRead) {
		// A null id makes the save give the section a fresh number from the service's counter.
		super(id);
		_headline = headline;
		_text = text;
		_selectedRolesAllowedToRead = selectedRolesAllowedToRead;
	}

	@Nonnull
	public String getHeadline() {
		return _headline;
	}

	@Nonnull
	public String getText() {
		return _text;
	}

	@Nonnull
	public ImmutableList<String> getSelectedRolesAllowedToRead() {
		return _selectedRolesAllowedToRead;
	}

	@Override
	public <T> T accept(@Nonnull final MultiWikiSectionEditModelVisitor<T> visitor) {
		// Dispatches to the changed-section overload, the branch that takes this model's content.
		return visitor.visit(this);
	}
}
