package de.braretix.onx.container.shared.model;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.action.Action;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The member management of an entity: the member actions the user may take and one page of each
 * member list asked for.
 */
public class EntityMemberConfiguratorInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields start empty, not null, so the getters never return null before the setters run.
	 * Each setter replaces the whole set or map.
	 */
	private ImmutableSet<Action> _may = ImmutableSet.of();
	/**
	 * Holds one entry per member list asked for; a list not asked for has no key at all rather
	 * than an empty page.
	 */
	private ImmutableMap<RoleOrInheritedRole, ListAndCount<EntityMembership>> _entityMembers = ImmutableMap.of();

	/** The member actions the user may take on the entity. */
	@Nonnull
	public ImmutableSet<Action> getMay() {
		return _may;
	}

	public void setMay(@Nonnull final ImmutableSet<Action> may) {
		_may = may;
	}

	/** One page of each member list, by list. */
	@Nonnull
	public ImmutableMap<RoleOrInheritedRole, ListAndCount<EntityMembership>> getEntityMembers() {
		return _entityMembers;
	}

	public void setEntityMembers(@Nonnull final ImmutableMap<RoleOrInheritedRole, ListAndCount<EntityMembership>> entityMembers) {
		_entityMembers = entityMembers;
	}
}
