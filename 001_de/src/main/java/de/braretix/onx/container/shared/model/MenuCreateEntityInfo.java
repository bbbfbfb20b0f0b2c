package de.braretix.onx.container.shared.model;

import com.google.common.collect.ImmutableSet;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What the create button of a menu offers: the entity types the user may create there and the
 * entity a new one starts under.
 */
public class MenuCreateEntityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so an instance from the serialization constructor counts as empty in isEmpty
	 * rather than failing.
	 */
	private ImmutableSet<EntityType> _allowedEntityTypes = ImmutableSet.of();
	private EntityId _defaultEntityId;

	/** For GWT serialization only. */
	protected MenuCreateEntityInfo() {
	}

	/**
	 * @param allowedEntityTypes the types the user may create, in their configured order
	 * @param defaultEntityId the entity a new one starts under, or null
	 */
	public MenuCreateEntityInfo(@Nonnull final ImmutableSet<EntityType> allowedEntityTypes, @Nullable final EntityId defaultEntityId) {
		// ImmutableSet keeps insertion order, so the configured order reaches the menu as given.
		_allowedEntityTypes = allowedEntityTypes;
		_defaultEntityId = defaultEntityId;
	}

	/** The types the user may create, in their configured order. */
	@Nonnull
	public ImmutableSet<EntityType> getAllowedEntityTypes() {
		return _allowedEntityTypes;
	}

	/** The entity a new one starts under, or null. */
	@CheckForNull
	public EntityId getDefaultEntityId() {
		return _defaultEntityId;
	}

	/** Whether the user may create no type here, so that the menu shows no create button. */
	public boolean isEmpty() {
		// Only the types count; a default entity alone does not make the menu offer creation.
		return _allowedEntityTypes.isEmpty();
	}
}
