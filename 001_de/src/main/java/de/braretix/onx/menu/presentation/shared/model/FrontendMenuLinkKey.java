/*
 * An immutable identity for a menu link. It is built from the parent key, the link class and the
 * link's key fields, and it can also name the entity the link points at. Parent key, class and
 * values are handed to AbstractImmutableEqualsObject. The parent and entity id are also kept in
 * fields so callers can walk up the key chain or find the linked entity.
 */
package de.braretix.onx.menu.presentation.shared.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.container.shared.model.AbstractImmutableEqualsObject;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class FrontendMenuLinkKey extends AbstractImmutableEqualsObject {
	/**
	 * The same parent is passed to the superclass and kept here, so getParentKey() can walk toward
	 * the root. A null parent means a top-level link.
	 */
	private final FrontendMenuLinkKey _parentKey;
	private final EntityId _associatedEntityId;

	public FrontendMenuLinkKey(@Nullable final FrontendMenuLinkKey parent,
			final Class<?> clazz,
			final ImmutableList<?> values,
			@Nullable final EntityId associatedEntityId) {
		super(parent, clazz, values);
		_parentKey = parent;
		_associatedEntityId = associatedEntityId;
	}

	public FrontendMenuLinkKey(@Nullable final FrontendMenuLinkKey parent,
			final Class<?> clazz,
			final ImmutableList<?> values) {
		// Keys created this way have no associated entity. Only FrontendEntityMenuLinkDefinition
		// uses the four-argument form.
		this(parent, clazz, values, null);
	}

	@CheckForNull
	public FrontendMenuLinkKey getParentKey() {
		return _parentKey;
	}

	@CheckForNull
	public EntityId getAssociatedEntityId() {
		return _associatedEntityId;
	}
}
