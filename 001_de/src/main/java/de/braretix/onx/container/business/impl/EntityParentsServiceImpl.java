/*
 * Suggests entities of the given parent types under which a child may be placed, skipping the
 * child itself and parents already selected. A candidate is kept when the entity config allows the
 * child's type under it and the caller may select it as parent for that type; with no child, any
 * type the candidate allows will do. Kept candidates are sorted by name ignoring case and their
 * ids go to ListAndCount with offset and limit.
 */
package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.container.business.EntityParentsService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.server.model.EntityItem;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityParentsService} over the entity store.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityParentsServiceImpl implements EntityParentsService {

	private final EntityDAO _entityDAO;
	private final EntityConfigService _entityConfigService;

	@Autowired
	public EntityParentsServiceImpl(final EntityDAO entityDAO, final EntityConfigService entityConfigService) {
		_entityDAO = entityDAO;
		_entityConfigService = entityConfigService;
	}

	@Override
	@Nonnull
	public ListAndCount<EntityId> suggestEntityParents(@Nullable final EntityId childId, final ImmutableSet<EntityType> parentTypes,
			final ImmutableSet<EntityId> selectedParents, final int offset, final int limit, final AuthorizationContext authCtx) {
		// A null id or an id with no stored entity both leave child null, so the candidate's own
		// allowed types are tried.
		final DBEntity child = childId == null ? null : _entityDAO.findById(childId);
		final List<DBEntity> suggestions = new ArrayList<>();
		for (final DBEntity candidate : _entityDAO.findByTypes(parentTypes)) {
			if (candidate.getId().equals(childId) || selectedParents.contains(candidate.getId())) {
				continue;
			}
			// Without a child the list tried is the candidate's allowed types, so the allowed-type
			// test below always holds and only the permission decides. Example: a candidate
			// allowing two types is kept if the caller may select it for either.
			final ImmutableSet<EntityType> childTypes = child == null ? _entityConfigService.getAllowedChildrenType(candidate.getType())
					: ImmutableSet.of(child.getType());
			for (final EntityType childType : childTypes) {
				if (_entityConfigService.getAllowedChildrenType(candidate.getType()).contains(childType)
						&& authCtx.may(new EntityItem(candidate), Actions.entitySelectParent(childType))) {
					suggestions.add(candidate);
					// One permitted type is enough; break keeps the candidate from being added
					// twice.
					break;
				}
			}
		}
		suggestions.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
		final List<EntityId> ids = new ArrayList<>();
		for (final DBEntity suggestion : suggestions) {
			ids.add(suggestion.getId());
		}
		return new ListAndCount<>(ids, offset, limit);
	}
}
