package de.braretix.onx.container.integration.persistence.model;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.db.DBEntity;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One stored version of an entity: the entity's base data as they were after a change, who made
 * the change, and when.
 */
public final class DBEntityVersion {

	private final long _id;
	private final EntityId _entityId;
	private final int _version;
	private final PersonId _authorId;
	private final Date _createDate;
	private final DBEntity _snapshot;
	@Nullable
	private final Long _restoredVersionId;

	/**
	 * @param id the number of the version, unique over all entities
	 * @param version the number of the version within its entity, from 1
	 * @param snapshot the entity as it was (copied)
	 * @param restoredVersionId the version whose data this version brought back, or null
	 */
	public DBEntityVersion(final long id, @Nonnull final EntityId entityId, final int version, @Nonnull final PersonId authorId,
			@Nonnull final Date createDate, @Nonnull final DBEntity snapshot, @Nullable final Long restoredVersionId) {
		_id = id;
		_entityId = entityId;
		_version = version;
		_authorId = authorId;
		_createDate = new Date(createDate.getTime());
		_snapshot = new DBEntity(snapshot);
		_restoredVersionId = restoredVersionId;
	}

	public long getId() {
		return _id;
	}

	@Nonnull
	public EntityId getEntityId() {
		return _entityId;
	}

	/** The number of the version within its entity, from 1. */
	public int getVersion() {
		return _version;
	}

	@Nonnull
	public PersonId getAuthorId() {
		return _authorId;
	}

	@Nonnull
	public Date getCreateDate() {
		return new Date(_createDate.getTime());
	}

	/** A copy of the entity as it was. */
	@Nonnull
	public DBEntity getSnapshot() {
		return new DBEntity(_snapshot);
	}

	/** The version whose data this version brought back, null if it is an edit. */
	@CheckForNull
	public Long getRestoredVersionId() {
		return _restoredVersionId;
	}
}
