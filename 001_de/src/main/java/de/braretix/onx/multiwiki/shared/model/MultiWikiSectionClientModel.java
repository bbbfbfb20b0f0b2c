package de.braretix.onx.multiwiki.shared.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.container.shared.model.Identifiable;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A section of a multi wiki: headline, text and the entity roles that may read it (none: all who
 * see the wiki).
 */
public class MultiWikiSectionClientModel implements Identifiable<MultiWikiSectionId>, Serializable {

	private static final long serialVersionUID = 1L;

	private MultiWikiSectionId _id;
	private String _headline;
	private String _text;
	/**
	 * Empty means every person who sees the wiki may read the section, not that no one may.
	 */
	private ImmutableList<String> _selectedRolesAllowedToRead;
	private MultiWikiVersionId _versionId;

	/** For GWT serialization only. */
	protected MultiWikiSectionClientModel() {
	}

	/**
	 * @param id null for a section not stored yet
	 */
	public MultiWikiSectionClientModel(@Nullable final MultiWikiSectionId id, @Nonnull final String headline,
			@Nonnull final String text, @Nonnull final ImmutableList<String> selectedRolesAllowedToRead,
			@Nullable final MultiWikiVersionId versionId) {
		// The id and the version id are each nullable, and neither is checked against the other.
		_id = id;
		_headline = headline;
		_text = text;
		_selectedRolesAllowedToRead = selectedRolesAllowedToRead;
		_versionId = versionId;
	}

	/**
	 * Although this implements Identifiable, it returns null for a section not stored yet, so
	 * generic callers must allow for that.
	 */
	@Override
	@CheckForNull
	public MultiWikiSectionId getId() {
		return _id;
	}

	@Nonnull
	public String getHeadline() {
		return _headline;
	}

	@Nonnull
	public String getText() {
		return _text;
	}

	/** The entity roles that may read the section; empty for all. */
	@Nonnull
	public ImmutableList<String> getSelectedRolesAllowedToRead() {
		return _selectedRolesAllowedToRead;
	}

	/** The version of the wiki the section belongs to. */
	@CheckForNull
	public MultiWikiVersionId getVersionId() {
		return _versionId;
	}
}
