package de.braretix.onx.container.shared.model;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;

import de.braretix.onx.common.shared.model.EntityVersionClientModel;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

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
	private EntityVersionClientModel _lastPublicVersion;

	/** For GWT serialization only. */
	protected EntityBadge() {
	}

	/**
	 * @param info the entity
	 * @param linkedEntities the entities it is assigned to (its parents)
	 * @param lastPublicVersion the newest version that was published, null if none was
	 */
	public EntityBadge(@Nonnull final EntityInfo info, @Nonnull final List<EntityInfo> linkedEntities,
			@Nullable final EntityVersionClientModel lastPublicVersion) {
		super(info);
		_linkedEntities = new ArrayList<>(linkedEntities);
		_lastPublicVersion = lastPublicVersion;
	}

	/**
	 * The entities this entity is assigned to.
	 */
	@Nonnull
	public List<EntityInfo> getLinkedEntities() {
		return ImmutableList.copyOf(_linkedEntities);
	}

	/** The newest version that was published (it may be archived since), null if none was. */
	@CheckForNull
	public EntityVersionClientModel getLastPublicVersion() {
		return _lastPublicVersion;
	}
}
