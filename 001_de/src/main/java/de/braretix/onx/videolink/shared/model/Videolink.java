package de.braretix.onx.videolink.shared.model;

import de.braretix.onx.person.shared.model.PersonTeaserModel;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.JCMediaContent;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A video link as the clients show it, with its author's name and what the viewer may do with it.
 */
public class Videolink extends DBVideolink implements JCMediaContent<VideolinkId> {

	private static final long serialVersionUID = 1L;

	private PersonTeaserModel _author;
	private ImmutableSet<Action> _may;

	/** For GWT serialization only. */
	protected Videolink() {
	}

	/**
	 * Copies the stored fields of the link; the set of actions is kept as given, not copied.
	 */
	public Videolink(@Nonnull final DBVideolink videolink, @Nullable final PersonTeaserModel author,
			@Nonnull final ImmutableSet<Action> may) {
		super(videolink);
		_author = author;
		_may = may;
	}

	/** Of the video and comment actions, what the viewer may do. */
	@Nonnull
	public ImmutableSet<Action> getMay() {
		return _may;
	}

	@Override
	public boolean mayComment() {
		// Only the presence of COMMENT_CREATE in the viewer's actions decides this; no other
		// action implies it.
		return _may.contains(StaticAction.COMMENT_CREATE);
	}

	/** A video has no file type icon. */
	@Override
	@CheckForNull
	public String getIconUrl() {
		return null;
	}

	@Override
	@CheckForNull
	public PersonTeaserModel getAuthor() {
		return _author;
	}
}
