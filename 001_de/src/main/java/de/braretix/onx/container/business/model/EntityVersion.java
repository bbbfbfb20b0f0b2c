package de.braretix.onx.container.business.model;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.integration.persistence.model.DBEntityVersion;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityVersionId;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * A version of an entity as the services hand it out.
 */
public class EntityVersion {

	private final DBEntityVersion _version;

	/**
	 * @param version the stored version
	 */
	public EntityVersion(@Nonnull final DBEntityVersion version) {
		_version = version;
	}

	@Nonnull
	public EntityVersionId getId() {
		return new EntityVersionId(_version.getId());
	}

	@Nonnull
	public EntityId getEntityId() {
		return _version.getEntityId();
	}

	/** Who made the change that this version holds. */
	@Nonnull
	public PersonId getAuthorId() {
		return _version.getAuthorId();
	}

	/** The number of the version within its entity, from 1. */
	public int getVersion() {
		return _version.getVersion();
	}

	@Nonnull
	public Date getCreationDate() {
		return _version.getCreateDate();
	}

	/** The version whose data this version brought back, null if it is an edit. */
	@CheckForNull
	public EntityVersionId getRestoredVersionId() {
		final Long restored = _version.getRestoredVersionId();
		return restored == null ? null : new EntityVersionId(restored.longValue());
	}

	@Override
	public String toString() {
		return "EntityVersion[" + _version.getEntityId() + " v" + _version.getVersion() + "]";
	}
}
