/*
 * Adds an entity type to the roles and level of the base class; MenuLinkDefinitions builds it from
 * an allEntities setting entry, and visitors receive it through visitAllEntitiesLink.
 */
package de.braretix.onx.menu.server.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.menu.shared.model.MenuLinkLevel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A link to the list of all entities of one type.
 */
public class AllEntitiesMenuLinkDefinition extends MenuLinkDefinition {

	private final EntityType _entityType;

	public AllEntitiesMenuLinkDefinition(@Nonnull final EntityType entityType, @Nonnull final ImmutableSet<String> roles, @Nullable final MenuLinkLevel linkLevel) {
		super(roles, linkLevel);
		_entityType = entityType;
	}

	@Nonnull
	public EntityType getEntityType() {
		return _entityType;
	}

	@Override
	public <R> R accept(final Visitor<R> visitor) {
		// Each subclass picks its own visitor method, so callers branch on the kind of link
		// without instanceof checks.
		return visitor.visitAllEntitiesLink(this);
	}

	@Override
	public String toString() {
		return "AllEntitiesMenuLinkDefinition[" + _entityType + "]";
	}
}
