package de.braretix.onx.album.shared.model;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.GlobalId;

import java.io.Serializable;
import java.util.Date;

/**
 * A stored photo album of an item (an entity, a profile). Albums that an album component shows are
 * module albums; each item also has one hidden album for the images pasted into its texts.
 */
public class DBAlbum implements Serializable {

	private static final long serialVersionUID = 1L;

	private AlbumId _id;
	private GlobalId _parentId;
	private String _title;
	private String _location;
	private String _description;
	private PersonId _ownerId;
	private boolean _module;
	private Date _createDate;
	private Date _editDate;

	/**
	 * Every field starts null and module false, which marks the album as hidden until set.
	 */
	public DBAlbum() {
	}

	/** A copy of the album. */
	public DBAlbum(final DBAlbum other) {
		_id = other._id;
		_parentId = other._parentId;
		_title = other._title;
		_location = other._location;
		_description = other._description;
		_ownerId = other._ownerId;
		_module = other._module;
		_createDate = other._createDate;
		_editDate = other._editDate;
	}

	/** The id, null until stored. */
	public AlbumId getId() {
		// Null means not yet stored.
		return _id;
	}

	public void setId(final AlbumId id) {
		_id = id;
	}

	/** The item the album belongs to. */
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

	public String getLocation() {
		return _location;
	}

	public void setLocation(final String location) {
		_location = location;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(final String description) {
		_description = description;
	}

	/** Who made the album, null for the hidden album of an item. */
	public PersonId getOwnerId() {
		// A null owner goes with the hidden album of an item, which no person made.
		return _ownerId;
	}

	public void setOwnerId(final PersonId ownerId) {
		_ownerId = ownerId;
	}

	/** Whether the album is shown by an album component (else it holds pasted images). */
	public boolean isModule() {
		// False for the one hidden album per item that holds pasted images; only module albums
		// appear in an album component.
		return _module;
	}

	public void setModule(final boolean module) {
		_module = module;
	}

	public Date getCreateDate() {
		return _createDate;
	}

	public void setCreateDate(final Date createDate) {
		_createDate = createDate;
	}

	/** When the album or its images last changed. */
	public Date getEditDate() {
		return _editDate;
	}

	public void setEditDate(final Date editDate) {
		_editDate = editDate;
	}
}
