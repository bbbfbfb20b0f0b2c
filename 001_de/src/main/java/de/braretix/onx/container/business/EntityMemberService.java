package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableList;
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
}
