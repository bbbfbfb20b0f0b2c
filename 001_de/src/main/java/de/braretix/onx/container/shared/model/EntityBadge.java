package de.braretix.onx.container.shared.model;

import com.google.common.base.Function;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;

import de.braretix.onx.common.shared.model.EntityVersionClientModel;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * An entity as badges in search results, calendars and lists show it: its info and the entities it
 * is assigned to.
 */
public interface EntityBadge extends EntityInfo {

	/** Gives the start of an event. */
	Function<EntityBadge, DateWithoutTimezone> GET_START_AT = new Function<EntityBadge, DateWithoutTimezone>() {
		@Override
		public DateWithoutTimezone apply(final EntityBadge input) {
			// A null badge gives null instead of throwing, so lists with null entries can be
			// mapped without a check.
			return input == null ? null : input.getStartAt();
		}
	};

	/** Gives the end of an event. */
	Function<EntityBadge, DateWithoutTimezone> GET_END_AT = new Function<EntityBadge, DateWithoutTimezone>() {
		@Override
		public DateWithoutTimezone apply(final EntityBadge input) {
			// Same null handling as GET_START_AT.
			return input == null ? null : input.getEndAt();
		}
	};

	/**
	 * The entities this entity is assigned to.
	 */
	@Nonnull
	List<EntityInfo> getLinkedEntities();

	/** The newest version that was published (it may be archived since), null if none was. */
	@CheckForNull
	EntityVersionClientModel getLastPublicVersion();
}
