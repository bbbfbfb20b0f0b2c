package de.braretix.onx.comments.shared.model.db;

import de.braretix.onx.comments.shared.model.CommentId;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.ItemId;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * A stored comment on an item (a post, an image, a video, another comment, ...).
 */
public class DBComment implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields are not final, since GWT serialization and the setters fill them.
	 */
	private CommentId _id;
	private ItemId _parentId;
	private String _text;
	private String _customInfo;
	private String _editorModel;
	private PersonId _authorId;
	private Date _postedAt;
	private Date _editedAt;

	/** For GWT serialization. */
	public DBComment() {
	}

	/** A copy of the comment. */
	public DBComment(final DBComment other) {
		// A shallow copy: both comments share the same Date objects, so a Date changed in place
		// shows in both, while a setter on one leaves the other alone.
		_id = other._id;
		_parentId = other._parentId;
		_text = other._text;
		_customInfo = other._customInfo;
		_editorModel = other._editorModel;
		_authorId = other._authorId;
		_postedAt = other._postedAt;
		_editedAt = other._editedAt;
	}

	public CommentId getId() {
		return _id;
	}

	public void setId(final CommentId id) {
		_id = id;
	}

	/** The item commented on. */
	public ItemId getParentId() {
		return _parentId;
	}

	public void setParentId(final ItemId parentId) {
		_parentId = parentId;
	}

	public String getText() {
		return _text;
	}

	/**
	 * No check here; CommentsService rejects empty text before it calls this.
	 */
	public void setText(final String text) {
		_text = text;
	}

	/** Extra information that the component of the parent shows with the comment. */
	@CheckForNull
	public String getCustomInfo() {
		return _customInfo;
	}

	public void setCustomInfo(@Nullable final String customInfo) {
		_customInfo = customInfo;
	}

	/** The text in the editor's own format (the Quill delta of the mobile apps), if it was sent. */
	@CheckForNull
	public String getEditorModel() {
		return _editorModel;
	}

	public void setEditorModel(@Nullable final String editorModel) {
		_editorModel = editorModel;
	}

	public PersonId getAuthorId() {
		return _authorId;
	}

	public void setAuthorId(final PersonId authorId) {
		_authorId = authorId;
	}

	public Date getPostedAt() {
		return _postedAt;
	}

	public void setPostedAt(final Date postedAt) {
		_postedAt = postedAt;
	}

	/** When the text was last changed, null if never. */
	@CheckForNull
	public Date getEditedAt() {
		return _editedAt;
	}

	public void setEditedAt(@Nullable final Date editedAt) {
		_editedAt = editedAt;
	}
}
