package de.braretix.onx.album.shared.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An album as the clients show it: its data, its owner, its cover image, the number of images and
 * what the viewer may do with it.
 */
public class Album extends DBAlbum {

	private static final long serialVersionUID = 1L;

	private PersonTeaserModel _owner;
	private AlbumImage _albumImage;
	/**
	 * The number of all images in the album, not only those shown.
	 */
	private int _imageCount;
	private ImmutableSet<Action> _may;

	/** For GWT serialization only. */
	protected Album() {
	}

	/**
	 * AlbumService passes the newest image as albumImage, null for an empty album, and in may the
	 * album actions the viewer is allowed.
	 */
	public Album(@Nonnull final DBAlbum album, @Nullable final PersonTeaserModel owner, @Nullable final AlbumImage albumImage,
			final int imageCount, @Nonnull final ImmutableSet<Action> may) {
		super(album);
		_owner = owner;
		_albumImage = albumImage;
		_imageCount = imageCount;
		_may = may;
	}

	@CheckForNull
	public PersonTeaserModel getOwner() {
		return _owner;
	}

	/** The cover (the newest image), null for an empty album. */
	@CheckForNull
	public AlbumImage getAlbumImage() {
		return _albumImage;
	}

	public int getImageCount() {
		return _imageCount;
	}

	/** Of the album actions, what the viewer may do. */
	@Nonnull
	public ImmutableSet<Action> getMay() {
		return _may;
	}
}
