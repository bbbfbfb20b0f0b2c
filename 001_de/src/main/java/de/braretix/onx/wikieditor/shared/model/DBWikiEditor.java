package de.braretix.onx.wikieditor.shared.model;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;

import java.io.Serializable;
import java.util.Date;

/**
 * A stored wiki editor of an entity; its text lives in its versions.
 */
public class DBWikiEditor implements Serializable {

	private static final long serialVersionUID = 1L;

	private WikiEditorId _id;
	private EntityId _parentId;
	private PersonId _authorId;
	private Date _createDate;

	/** For GWT serialization only. */
	protected DBWikiEditor() {
	}

	/**
	 * The create date is passed in rather than taken now, so a loaded editor keeps its stored
	 * date.
	 */
	public DBWikiEditor(final WikiEditorId id, final EntityId parentId, final PersonId authorId, final Date createDate) {
		_id = id;
		_parentId = parentId;
		_authorId = authorId;
		_createDate = createDate;
	}

	public WikiEditorId getId() {
		return _id;
	}

	/** The entity the editor is placed on. */
	public EntityId getParentId() {
		return _parentId;
	}

	/** Who made the editor. */
	public PersonId getAuthorId() {
		return _authorId;
	}

	public Date getCreateDate() {
		return _createDate;
	}
}
