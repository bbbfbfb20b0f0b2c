/*
 * Adds the root entity type of the subscribed pages and the icon of the entry to the roles and
 * level of the base class; MenuLinkDefinitions builds it from a subscribedPages setting entry, and
 * visitors receive it through visitMySubscribedPagesLink.
 */
package de.braretix.onx.menu.server.model;

import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.menu.shared.model.MenuLinkLevel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A link to the pages (entities of one root type) the user has subscribed to.
 */
public class MySubscribedPagesMenuLinkDefinition extends MenuLinkDefinition {

	private final EntityType _rootEntityType;
	private final IconType _icon;

	/**
	 * From a parsed setting the icon is never null: without an icon option the parser passes
	 * IconType.LINK.
	 */
	public MySubscribedPagesMenuLinkDefinition(@Nonnull final EntityType rootEntityType, @Nonnull final IconType icon,
			@Nonnull final ImmutableSet<String> roles, @Nullable final MenuLinkLevel linkLevel) {
		super(roles, linkLevel);
		_rootEntityType = rootEntityType;
		_icon = icon;
	}

	/** The type of the subscribed pages. */
	@Nonnull
	public EntityType getRootEntityType() {
		return _rootEntityType;
	}

	@Nonnull
	public IconType getIcon() {
		return _icon;
	}

	@Override
	public <R> R accept(final Visitor<R> visitor) {
		return visitor.visitMySubscribedPagesLink(this);
	}

	@Override
	public String toString() {
		return "MySubscribedPagesMenuLinkDefinition[" + _rootEntityType + "]";
	}
}
