package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.shared.model.SortType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The children of an entity: the entities linked to it as their parent.
 */
@ParametersAreNonnullByDefault
public interface EntityChildrenService {

	/**
	 * The children of the given types of the entity.
	 *
	 * @param directOnly whether only the entities linked to the entity itself count, or also the
	 *            children of its children
	 * @param sortType {@link SortType#ALPHABETICAL} sorts by name, {@link SortType#TIME_ASCENDING}
	 *            and {@link SortType#TIME_DESCENDING} by start time; other sorts keep the stored
	 *            order
	 */
	@Nonnull
	ImmutableList<EntityId> getChildrenIds(EntityId parentId, ImmutableSet<EntityType> types, boolean directOnly, SortType sortType);
}
