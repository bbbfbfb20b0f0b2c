/*
 * Adds an entity type to the roles and level of the base class; MenuLinkDefinitions builds it from
 * a myContents setting entry, and visitors receive it through visitMyContentsLink.
 */
package de.braretix.onx.menu.server.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.menu.shared.model.MenuLinkLevel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A link to the user's entities of one type (the entities in which he holds roles).
 */
public class MyContentsMenuLinkDefinition extends MenuLinkDefinition {

	private final EntityType _entityType;

	/**
	 * Parsed links always get a level, level 0 and DEFAULT when unset; null stands for the top
	 * with the default expand status.
	 */
	public MyContentsMenuLinkDefinition(@Nonnull final EntityType entityType, @Nonnull final ImmutableSet<String> roles, @Nullable final MenuLinkLevel linkLevel) {
		super(roles, linkLevel);
		_entityType = entityType;
	}

	@Nonnull
	public EntityType getEntityType() {
		return _entityType;
	}

	@Override
	public <R> R accept(final Visitor<R> visitor) {
		return visitor.visitMyContentsLink(this);
	}

	@Override
	public String toString() {
		return "MyContentsMenuLinkDefinition[" + _entityType + "]";
	}
}
