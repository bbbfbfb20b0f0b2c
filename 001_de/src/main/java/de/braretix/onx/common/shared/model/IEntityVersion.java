package de.braretix.onx.common.shared.model;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.base.Function;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityVersionId;
import de.braretix.onx.container.shared.model.EntityVersionStatus;
import de.braretix.onx.container.shared.model.EntityVersionType;
import de.braretix.onx.container.shared.model.Identifiable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * A version of an entity: who made it when, its number and kind, and where it stands in the release
 * process.
 */
public interface IEntityVersion extends Identifiable<EntityVersionId> {

	/** Gives the author of a version. */
	Function<IEntityVersion, PersonId> TO_AUTHOR_ID = new Function<IEntityVersion, PersonId>() {
		@Override
		public PersonId apply(final IEntityVersion input) {
			// A null element throws NullPointerException here, unlike the null-tolerant functions
			// of ComponentModel.
			return input.getAuthorId();
		}
	};

	/**
	 * Overridden only to add the non-null promise; the id type already comes from Identifiable.
	 */
	@Override
	@Nonnull
	EntityVersionId getId();

	@Nonnull
	EntityId getEntityId();

	/** Who made the change that this version holds. */
	@Nonnull
	PersonId getAuthorId();

	/** The major number of the version, 0 before the first major release. */
	int getMajorVersion();

	/** The minor number of the version within its major number. */
	int getMinorVersion();

	@Nonnull
	EntityVersionType getVersionType();

	@Nonnull
	EntityVersionStatus getStatus();

	@Nonnull
	DateWithoutTimezone getCreationDate();

	/** From when the version is valid, null for at once. */
	@CheckForNull
	DateWithoutTimezone getReleaseDate();

	/** Until when the version is valid, null for no end. */
	@CheckForNull
	DateWithoutTimezone getExpirationDate();

	/** What the author says he changed. */
	@CheckForNull
	String getChangeMessage();
}
