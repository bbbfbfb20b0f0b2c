package de.braretix.onx.container.shared.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.EntityVersionClientModel;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The values of an {@link EntityBadge}.
 */
public class SimpleEntityBadge extends SimpleEntityInfo implements EntityBadge {

	/**
	 * The field is an ArrayList and not a List. The constructor copies into a new ArrayList, so
	 * the badge never keeps the caller's list.
	 */
	private static final long serialVersionUID = 1L;

	private ArrayList<EntityInfo> _linkedEntities = new ArrayList<>();
	private EntityVersionClientModel _lastPublicVersion;

	/** For GWT serialization only. */
	protected SimpleEntityBadge() {
	}

	/**
	 * @param info the entity
	 * @param linkedEntities the entities it is assigned to (its parents)
	 * @param lastPublicVersion the newest version that was published, null if none was
	 */
	public SimpleEntityBadge(@Nonnull final EntityInfo info, @Nonnull final List<EntityInfo> linkedEntities,
			@Nullable final EntityVersionClientModel lastPublicVersion) {
		super(info);
		// The list is copied, so later changes to the caller's list do not reach the badge.
		_linkedEntities = new ArrayList<>(linkedEntities);
		_lastPublicVersion = lastPublicVersion;
	}

	/**
	 * The entities this entity is assigned to.
	 */
	@Override
	@Nonnull
	public List<EntityInfo> getLinkedEntities() {
		// Each call returns a new immutable copy. Changes to it throw, and they cannot reach the
		// badge. Guava's copyOf throws if the list holds a null element.
		return ImmutableList.copyOf(_linkedEntities);
	}

	/** The newest version that was published (it may be archived since), null if none was. */
	@Override
	@CheckForNull
	public EntityVersionClientModel getLastPublicVersion() {
		return _lastPublicVersion;
	}
}
