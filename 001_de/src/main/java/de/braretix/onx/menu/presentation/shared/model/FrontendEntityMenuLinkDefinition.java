/*
 * A menu link pointing at one concrete entity, identified by type and id, with a display name and
 * an optional start and end date. These links are the children listed by the "my contents" and "my
 * pages" links. It is the one link type that records its entity id in its key.
 */
package de.braretix.onx.menu.presentation.shared.model;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.menu.shared.model.ExpandStatus;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

public class FrontendEntityMenuLinkDefinition extends FrontendMenuLinkDefinition {
	/**
	 * For GWT serialization.
	 */
	private static final long serialVersionUID = 1L;

	private EntityType _entityType;
	private EntityId _entityId;
	private String _name;
	private DateWithoutTimezone _startAt;

	/**
	 * May be null, like _startAt, when the entity has no time span.
	 */
	private DateWithoutTimezone _endAt;

	/**
	 * Constructor for GWT serialization.
	 */
	@Deprecated
	public FrontendEntityMenuLinkDefinition() {}

	@ParametersAreNonnullByDefault
	public FrontendEntityMenuLinkDefinition(final EntityType entityType,
			final EntityId entityId,
			final String name,
			final boolean showIcon,
			@Nullable final DateWithoutTimezone startAt,
			@Nullable final DateWithoutTimezone endAt) {
		// Entity links always start with ExpandStatus.DEFAULT. Callers cannot choose an expand
		// state for them.
		super(ExpandStatus.DEFAULT, showIcon);
		_entityType = entityType;
		_entityId = entityId;
		_name = name;
		_startAt = startAt;
		_endAt = endAt;
	}

	@Override
	public <R> R accept(final Visitor<R> visitor) {
		return visitor.visitEntityLink(this);
	}

	@Nonnull
	public EntityId getEntityId() {
		return _entityId;
	}

	@Nonnull
	public EntityType getEntityType() {
		return _entityType;
	}

	@Nonnull
	public String getName() {
		return _name;
	}

	@CheckForNull
	public DateWithoutTimezone getStartAt() {
		return _startAt;
	}

	@CheckForNull
	public DateWithoutTimezone getEndAt() {
		return _endAt;
	}

	@Override
	public FrontendMenuLinkKey getKey(final FrontendMenuLinkKey parentKey) {
		// Overrides the base key to attach _entityId as the associated entity id. Base-class keys
		// leave that slot null, so getAssociatedEntityId() is non-null only for keys of entity
		// links.
		return new FrontendMenuLinkKey(parentKey, getClass(), getKeyFields(), _entityId);
	}

	@Override
	protected ImmutableList<?> getKeyFields() {
		// Name and dates are left out of the key. Renaming an entity or moving its dates keeps the
		// key the same, while a different type or id gives a new key.
		return ImmutableList.of(_entityType, _entityId);
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(FrontendEntityMenuLinkDefinition.class)
				.add("super", super.toString())
				.add("entityType", _entityType)
				.add("entityId", _entityId)
				.add("name", _name)
				.add("startAt", _startAt)
				.add("endAt", _endAt)
				.toString();
	}
}
