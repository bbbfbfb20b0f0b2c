package de.braretix.onx.container.shared.model;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * An entity as badges in search results, calendars and lists show it: its info and the entities it
 * is assigned to.
 */
public class EntityBadge extends SimpleEntityInfo {

	private static final long serialVersionUID = 1L;

	/** Gives the start of an event. */
	public static final Function<EntityBadge, DateWithoutTimezone> GET_START_AT = new Function<EntityBadge, DateWithoutTimezone>() {
		@Override
		public DateWithoutTimezone apply(final EntityBadge input) {
			return input == null ? null : input.getStartAt();
		}
	};

	/** Gives the end of an event. */
	public static final Function<EntityBadge, DateWithoutTimezone> GET_END_AT = new Function<EntityBadge, DateWithoutTimezone>() {
		@Override
		public DateWithoutTimezone apply(final EntityBadge input) {
			return input == null ? null : input.getEndAt();
		}
	};

	private ArrayList<EntityInfo> _linkedEntities = new ArrayList<>();

	/** For GWT serialization only. */
	protected EntityBadge() {
	}

	/**
	 * @param info the entity
	 * @param linkedEntities the entities it is assigned to (its parents)
	 */
	public EntityBadge(@Nonnull final EntityInfo info, @Nonnull final List<EntityInfo> linkedEntities) {
		super(info);
		_linkedEntities = new ArrayList<>(linkedEntities);
	}

	/**
	 * The entities this entity is assigned to.
	 */
	@Nonnull
	public List<EntityInfo> getLinkedEntities() {
		return ImmutableList.copyOf(_linkedEntities);
	}
}
