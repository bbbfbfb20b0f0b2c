package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Suggests the entities that may become parents of an entity.
 */
@ParametersAreNonnullByDefault
public interface EntityParentsService {

	/**
	 * One page of the entities of the given types, sorted by name, that the user may select as
	 * parent of the child (of a new entity if the id is null): not the child itself, not one of the
	 * selected parents, and only parents whose type allows the child's type.
	 *
	 * @return the ids of the page, with the count of all suggestions
	 */
	@Nonnull
	ListAndCount<EntityId> suggestEntityParents(@Nullable EntityId childId, ImmutableSet<EntityType> parentTypes, ImmutableSet<EntityId> selectedParents,
			int offset, int limit, AuthorizationContext authCtx);
}
