/*
 * Wraps a stored DBEntityVersion and exposes it through IEntityVersion, reading each value from
 * the stored version on every call instead of keeping its own copies. Some values are converted on
 * the way out: the numeric id and restored-version id become EntityVersionId objects and the
 * creation date becomes a DateWithoutTimezone, while the release and expiration dates are passed
 * through as they are.
 */
package de.braretix.onx.container.business.model;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;

import de.braretix.onx.common.shared.model.IEntityVersion;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.integration.persistence.model.DBEntityVersion;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityVersionId;
import de.braretix.onx.container.shared.model.EntityVersionType;
import de.braretix.onx.container.shared.model.ReleaseProcessStatus;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * A version of an entity as the services hand it out.
 */
public class EntityVersion implements IEntityVersion {

	/**
	 * Held by reference, so later changes to that DBEntityVersion object show through this
	 * wrapper.
	 */
	private final DBEntityVersion _version;

	/**
	 * @param version the stored version
	 */
	public EntityVersion(@Nonnull final DBEntityVersion version) {
		_version = version;
	}

	@Override
	@Nonnull
	public EntityVersionId getId() {
		// A new EntityVersionId is made on each call, so two calls give distinct objects.
		return new EntityVersionId(_version.getId());
	}

	@Override
	@Nonnull
	public EntityId getEntityId() {
		return _version.getEntityId();
	}

	/** Who made the change that this version holds. */
	@Override
	@Nonnull
	public PersonId getAuthorId() {
		return _version.getAuthorId();
	}

	/** The number of the version within its entity, from 1. */
	public int getVersion() {
		return _version.getVersion();
	}

	/** The version whose data this version brought back, null if it is an edit. */
	@CheckForNull
	public EntityVersionId getRestoredVersionId() {
		final Long restored = _version.getRestoredVersionId();
		// A null restored id marks an ordinary edit; the unboxing comes only after the null check,
		// which avoids a NullPointerException.
		return restored == null ? null : new EntityVersionId(restored.longValue());
	}

	@Override
	public int getMajorVersion() {
		return _version.getMajorVersion();
	}

	@Override
	public int getMinorVersion() {
		return _version.getMinorVersion();
	}

	@Override
	@Nonnull
	public EntityVersionType getVersionType() {
		return _version.getVersionType();
	}

	@Override
	@Nonnull
	public ReleaseProcessStatus getStatus() {
		return _version.getStatus();
	}

	@Override
	@Nonnull
	public DateWithoutTimezone getCreationDate() {
		// Only the creation date is converted here; the release and expiration dates are already
		// kept as DateWithoutTimezone by the stored version.
		return new DateWithoutTimezone(_version.getCreateDate());
	}

	@Override
	@CheckForNull
	public DateWithoutTimezone getReleaseDate() {
		return _version.getReleaseDate();
	}

	@Override
	@CheckForNull
	public DateWithoutTimezone getExpirationDate() {
		return _version.getExpirationDate();
	}

	@Override
	@CheckForNull
	public String getChangeMessage() {
		return _version.getChangeMessage();
	}

	@Override
	public String toString() {
		// Uses the plain version number, not major and minor, for example "EntityVersion[" +
		// entity id + " v3]".
		return "EntityVersion[" + _version.getEntityId() + " v" + _version.getVersion() + "]";
	}
}
