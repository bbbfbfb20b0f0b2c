package de.braretix.onx.comments.shared.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.Identifiable;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A comment as the clients show it: text, author, dates and what the viewer may do with it.
 */
public class GenericComment implements Identifiable<CommentId>, Serializable {

	private static final long serialVersionUID = 1L;

	private CommentId _id;
	private ItemId _parentId;
	private String _text;
	private String _customInfo;
	private String _editorModel;
	private PersonTeaserModel _author;
	private Date _postedAt;
	private Date _editedAt;
	/**
	 * What the viewer may do, worked out when the comment was built; it is not updated when rights
	 * change later.
	 */
	private ImmutableSet<Action> _permissions;

	/** For GWT serialization only. */
	protected GenericComment() {
	}

	/**
	 * author is null when the viewer may not see him, editedAt is null when the text was never
	 * changed.
	 */
	public GenericComment(@Nonnull final CommentId id, @Nonnull final ItemId parentId, @Nonnull final String text,
			@Nullable final String customInfo, @Nullable final String editorModel, @Nullable final PersonTeaserModel author,
			@Nonnull final Date postedAt, @Nullable final Date editedAt, @Nonnull final ImmutableSet<Action> permissions) {
		_id = id;
		_parentId = parentId;
		_text = text;
		_customInfo = customInfo;
		_editorModel = editorModel;
		_author = author;
		_postedAt = postedAt;
		_editedAt = editedAt;
		_permissions = permissions;
	}

	@Override
	@Nonnull
	public CommentId getId() {
		return _id;
	}

	/** The item commented on. */
	@Nonnull
	public ItemId getParentId() {
		return _parentId;
	}

	@Nonnull
	public String getText() {
		return _text;
	}

	@CheckForNull
	public String getCustomInfo() {
		return _customInfo;
	}

	/** The text in the editor's own format, if it was sent. */
	@CheckForNull
	public String getEditorModel() {
		return _editorModel;
	}

	/** The author, null if the viewer may not see him. */
	@CheckForNull
	public PersonTeaserModel getAuthor() {
		return _author;
	}

	@Nonnull
	public Date getPostedAt() {
		return _postedAt;
	}

	@CheckForNull
	public Date getEditedAt() {
		return _editedAt;
	}

	/** What the viewer may do with the comment (edit, delete). */
	@Nonnull
	public ImmutableSet<Action> getPermissions() {
		return _permissions;
	}
}
