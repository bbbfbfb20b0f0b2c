package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.EntityMemberWithPerson;
import de.braretix.onx.container.shared.model.InheritsRole;
import javax.annotation.Nullable;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The members of the entities and the entities of the persons.
 */
@ParametersAreNonnullByDefault
public interface EntityMemberService {

	/**
	 * One page of the entities of the given types in which the person holds one of the roles
	 * (directly), sorted by name.
	 */
	@Nonnull
	ImmutableList<EntityId> getEntityMembersByEntityTypesAndPersonIdAndRoles(ImmutableSet<EntityType> entityTypes, PersonId personId,
			ImmutableSet<EntityMemberRole> roles, int offset, int limit);

	/**
	 * The number of the entities of the given types in which the person holds one of the roles
	 * (directly).
	 */
	int getExistingCountForEntityMembersByEntityTypesAndPersonIdAndRoles(ImmutableSet<EntityType> entityTypes, PersonId personId,
			ImmutableSet<EntityMemberRole> roles);

	/**
	 * The direct members of the entity (every person holding a role in it), by person.
	 */
	@Nonnull
	ImmutableMap<PersonId, EntityMemberWithPerson> getEntityMembersMappedByEntityId(EntityId entityId);

	/**
	 * The direct members of the entity (every person holding a role in it).
	 */
	@Nonnull
	ImmutableList<EntityMemberWithPerson> getEntityMembersByEntityId(EntityId entityId);

	/**
	 * The direct members of each of the entities, by entity.
	 */
	@Nonnull
	ImmutableListMultimap<EntityId, EntityMemberWithPerson> getEntityMembersByEntityIds(ImmutableSet<EntityId> entityIds);

	/**
	 * The direct membership of the person in the entity, or null if the person holds no role there.
	 */
	@Nullable
	EntityMemberWithPerson getMemberByPersonIdAndEntityId(PersonId personId, EntityId entityId);

	/**
	 * The direct members of the entity and the members it inherits from its parents (admins and
	 * members, each with the parent as its entity), by person.
	 */
	@Nonnull
	ImmutableSetMultimap<PersonId, EntityMemberWithPerson> getEntityAndInheritedMembersByEntityId(EntityId entityId);

	/**
	 * The persons each entity inherits in the role from its parents, by entity.
	 */
	@Nonnull
	ImmutableSetMultimap<EntityId, PersonId> getInheritedMembers(InheritsRole role, ImmutableSet<EntityId> entityIds);

	/**
	 * One page of the members the entity inherits in the role from its parents (each person once),
	 * sorted by last name.
	 *
	 * @param filter a part of the name, or empty for all
	 * @param activeOnly whether persons with an inactive account are left out
	 */
	@Nonnull
	ListAndCount<EntityMemberWithPerson> getInheritPersons(EntityId entityId, InheritsRole role, String filter, boolean activeOnly,
			AuthorizationCheckContext authCtx, int offset, int limit);
}
