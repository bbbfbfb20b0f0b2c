package de.braretix.onx.album.shared.model;

import com.google.common.base.Function;

import de.braretix.onx.common.shared.model.PersonId;

import java.io.Serializable;
import java.util.Date;

/**
 * A stored image of an album; the image file lies in the storage under its file name.
 */
public class DBAlbumImage implements Serializable {

	/**
	 * Ids travel between server and GWT client, so the serial form must stay stable.
	 */
	private static final long serialVersionUID = 1L;

	/** Gives the id of an image. */
	public static final Function<DBAlbumImage, AlbumImageId> TO_ID = new Function<DBAlbumImage, AlbumImageId>() {
		@Override
		public AlbumImageId apply(final DBAlbumImage input) {
			return input.getId();
		}
	};

	private AlbumImageId _id;
	private AlbumId _albumId;
	private String _title;
	private String _filename;
	private PersonId _authorId;
	private Date _createDate;

	public DBAlbumImage() {
	}

	/** A copy of the image. */
	public DBAlbumImage(final DBAlbumImage other) {
		_id = other._id;
		_albumId = other._albumId;
		_title = other._title;
		_filename = other._filename;
		_authorId = other._authorId;
		_createDate = other._createDate;
	}

	public AlbumImageId getId() {
		return _id;
	}

	public void setId(final AlbumImageId id) {
		_id = id;
	}

	public AlbumId getAlbumId() {
		return _albumId;
	}

	public void setAlbumId(final AlbumId albumId) {
		_albumId = albumId;
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(final String title) {
		_title = title;
	}

	/** The name of the image file in the storage. */
	public String getFilename() {
		return _filename;
	}

	public void setFilename(final String filename) {
		_filename = filename;
	}

	/** Who uploaded the image. */
	public PersonId getAuthorId() {
		return _authorId;
	}

	public void setAuthorId(final PersonId authorId) {
		_authorId = authorId;
	}

	public Date getCreateDate() {
		return _createDate;
	}

	public void setCreateDate(final Date createDate) {
		_createDate = createDate;
	}
}
