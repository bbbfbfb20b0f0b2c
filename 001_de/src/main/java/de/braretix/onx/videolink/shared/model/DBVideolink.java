package de.braretix.onx.videolink.shared.model;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.GlobalId;

import java.io.Serializable;
import java.util.Date;

/**
 * A stored link to a video of a video host, shown on an item; what the host says about the video
 * (its embed code and preview image) is kept with it. A video on the platform's own video server
 * has a file name instead.
 */
public class DBVideolink implements Serializable {

	/**
	 * Changing this value makes forms serialized under the old value unreadable, so change it only
	 * with an incompatible change of the fields.
	 */
	private static final long serialVersionUID = 1L;

	private VideolinkId _id;
	private GlobalId _parentId;
	private String _title;
	private String _url;
	private String _fileName;
	private String _embedHTML;
	private String _thumbnailURL;
	private PersonId _authorId;
	private Date _createDate;

	/**
	 * Leaves every field null; the setters fill it in before it is stored.
	 */
	public DBVideolink() {
	}

	/** A copy of the link. */
	public DBVideolink(final DBVideolink other) {
		// Copies the references only: the create date is one shared Date, so changing it in place
		// changes it for both links.
		_id = other._id;
		_parentId = other._parentId;
		_title = other._title;
		_url = other._url;
		_fileName = other._fileName;
		_embedHTML = other._embedHTML;
		_thumbnailURL = other._thumbnailURL;
		_authorId = other._authorId;
		_createDate = other._createDate;
	}

	/** The id, null until stored. */
	public VideolinkId getId() {
		return _id;
	}

	public void setId(final VideolinkId id) {
		_id = id;
	}

	/** The item the video is shown on. */
	public GlobalId getParentId() {
		return _parentId;
	}

	public void setParentId(final GlobalId parentId) {
		_parentId = parentId;
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(final String title) {
		_title = title;
	}

	/** The address of the video at its host. */
	public String getUrl() {
		return _url;
	}

	public void setUrl(final String url) {
		_url = url;
	}

	/** The file on the platform's video server, null for a video of another host. */
	public String getFileName() {
		return _fileName;
	}

	public void setFileName(final String fileName) {
		_fileName = fileName;
	}

	/** The HTML that shows the video's player, as its host gives it. */
	public String getEmbedHTML() {
		return _embedHTML;
	}

	public void setEmbedHTML(final String embedHTML) {
		_embedHTML = embedHTML;
	}

	/** The address of the video's preview image. */
	public String getThumbnailURL() {
		return _thumbnailURL;
	}

	public void setThumbnailURL(final String thumbnailURL) {
		_thumbnailURL = thumbnailURL;
	}

	/** Who added the video. */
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

	/** Whether the video lies on the platform's own video server. */
	public boolean isInternalVideo() {
		// An empty file name counts as none, so such a link is taken as a video of another host.
		return _fileName != null && !_fileName.isEmpty();
	}
}
