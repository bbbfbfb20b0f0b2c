/*
 * Adds one predefined entry, a StaticMenuLink, to the roles and level of the base class;
 * MenuLinkDefinitions builds it from a static setting entry.
 */
package de.braretix.onx.menu.server.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.menu.shared.model.StaticMenuLink;
import de.braretix.onx.menu.shared.model.MenuLinkLevel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A link to one of the predefined menu entries.
 */
public class StaticMenuLinkDefinition extends MenuLinkDefinition {

	private final StaticMenuLink _staticMenuLink;

	public StaticMenuLinkDefinition(@Nonnull final StaticMenuLink staticMenuLink, @Nonnull final ImmutableSet<String> roles, @Nullable final MenuLinkLevel linkLevel) {
		super(roles, linkLevel);
		_staticMenuLink = staticMenuLink;
	}

	@Nonnull
	public StaticMenuLink getStaticMenuLink() {
		return _staticMenuLink;
	}

	@Override
	public <R> R accept(final Visitor<R> visitor) {
		// The StaticMenuLink picks the visitor method: its entity type, if set, selects
		// visitDeprecatedEntityTypeLink, a known name its own method, and the remaining name
		// visitRootEntityHierarchy, each with this definition as the link.
		return _staticMenuLink.accept(visitor, this);
	}

	@Override
	public String toString() {
		return "StaticMenuLinkDefinition[" + _staticMenuLink + "]";
	}
}
