package de.braretix.onx.album.shared.model;

import de.braretix.onx.person.shared.model.PersonTeaserModel;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.JCMediaContent;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.GlobalId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An image of an album as the clients show it, with what the viewer may do with it.
 */
public class AlbumImage extends DBAlbumImage implements JCMediaContent<AlbumImageId> {

	/**
	 * The fields stay null after the serialization constructor until GWT fills them.
	 */
	private static final long serialVersionUID = 1L;

	private ImmutableSet<Action> _may;
	private PersonTeaserModel _author;
	private GlobalId _parentOfAlbum;

	/** For GWT serialization only. */
	protected AlbumImage() {
	}

	/**
	 * @param may of the album and comment actions on the image, what the viewer may do
	 * @param author the uploader, null if the viewer may not see him
	 * @param parentOfAlbum the item that the image's album belongs to
	 */
	public AlbumImage(@Nonnull final DBAlbumImage image, @Nonnull final ImmutableSet<Action> may,
			@Nullable final PersonTeaserModel author, @Nullable final GlobalId parentOfAlbum) {
		// Takes over the stored image's fields through its copy constructor; the dates are shared,
		// not cloned.
		super(image);
		// Held as given; the set must already be filtered for this viewer, because nothing here
		// checks rights again.
		_may = may;
		_author = author;
		_parentOfAlbum = parentOfAlbum;
	}

	/** The item that the image's album belongs to. */
	@CheckForNull
	public GlobalId getParentOfAlbum() {
		return _parentOfAlbum;
	}

	/** Of the album actions on the image, what the viewer may do. */
	@Nonnull
	public ImmutableSet<Action> getMay() {
		return _may;
	}

	@Override
	public boolean mayComment() {
		// True only if the filtered set holds the comment action, so a set filtered without
		// comment actions never allows comments.
		return _may.contains(StaticAction.COMMENT_CREATE);
	}

	/** An image has no file type icon. */
	@Override
	@CheckForNull
	public String getIconUrl() {
		// Always null, unlike file content.
		return null;
	}

	@Override
	@CheckForNull
	public PersonTeaserModel getAuthor() {
		return _author;
	}
}
