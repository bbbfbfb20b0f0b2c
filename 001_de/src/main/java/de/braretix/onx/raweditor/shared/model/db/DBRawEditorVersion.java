package de.braretix.onx.raweditor.shared.model.db;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.raweditor.shared.model.RawEditorId;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * One stored version of a raw (HTML) editor of an entity: the editor, its place on the entity, the
 * text and who wrote it when. The newest version is the editor's current text.
 */
public class DBRawEditorVersion implements Serializable {

	/**
	 * Changing this value makes versions serialized under the old value unreadable by Java
	 * serialization.
	 */
	private static final long serialVersionUID = 1L;

	private RawEditorId _id;
	private EntityId _parentId;
	private ComponentType _editorType;
	private String _text;
	/**
	 * Stays 0 after the no-argument constructor until set; stored versions count from 1.
	 */
	private int _version;
	private PersonId _authorId;
	private Date _createDate;

	/** For GWT serialization. */
	public DBRawEditorVersion() {
	}

	/** A copy of the version. */
	public DBRawEditorVersion(final DBRawEditorVersion other) {
		// A shallow copy: both objects share the same Date, so changing the date through one
		// getter's Date changes it in the other too.
		_id = other._id;
		_parentId = other._parentId;
		_editorType = other._editorType;
		_text = other._text;
		_version = other._version;
		_authorId = other._authorId;
		_createDate = other._createDate;
	}

	/** The editor. */
	public RawEditorId getId() {
		return _id;
	}

	public void setId(final RawEditorId id) {
		_id = id;
	}

	/** The entity the editor is placed on. */
	public EntityId getParentId() {
		return _parentId;
	}

	public void setParentId(final EntityId parentId) {
		_parentId = parentId;
	}

	/** The component (RAW_EDITOR1 to 4) the editor fills. */
	public ComponentType getEditorType() {
		return _editorType;
	}

	public void setEditorType(final ComponentType editorType) {
		_editorType = editorType;
	}

	/** The (cleaned) HTML. */
	@CheckForNull
	public String getText() {
		return _text;
	}

	/**
	 * Null is allowed, and getText may then return null.
	 */
	public void setText(@Nullable final String text) {
		_text = text;
	}

	/** The number of this version, counted from 1. */
	public int getVersion() {
		return _version;
	}

	public void setVersion(final int version) {
		_version = version;
	}

	/** Who wrote this version. */
	public PersonId getAuthorId() {
		return _authorId;
	}

	public void setAuthorId(final PersonId authorId) {
		_authorId = authorId;
	}

	/** When this version was written. */
	public Date getCreateDate() {
		return _createDate;
	}

	public void setCreateDate(final Date createDate) {
		_createDate = createDate;
	}
}
