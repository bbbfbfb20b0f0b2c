package de.braretix.onx.container.shared.model;

import com.google.common.collect.ImmutableSet;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * An entity badge with the roles a person holds in the entity.
 */
public class EntityBadgeWithRole implements Serializable {

	private static final long serialVersionUID = 1L;

	private EntityBadge _badge;
	private ImmutableSet<EntityMemberRole> _roles;

	/** For GWT serialization only. */
	protected EntityBadgeWithRole() {
	}

	public EntityBadgeWithRole(@Nonnull final EntityBadge badge, @Nonnull final ImmutableSet<EntityMemberRole> roles) {
		// Both are kept as passed and handed out as they are; the set cannot change.
		_badge = badge;
		_roles = roles;
	}

	@Nonnull
	public EntityBadge getBadge() {
		return _badge;
	}

	@Nonnull
	public ImmutableSet<EntityMemberRole> getRoles() {
		return _roles;
	}
}
