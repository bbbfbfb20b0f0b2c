package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.business.EntityMemberService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityMemberService} over the member store.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityMemberServiceImpl implements EntityMemberService {

	private final EntityDAO _entityDAO;
	private final EntityMemberDAO _memberDAO;

	@Autowired
	public EntityMemberServiceImpl(final EntityDAO entityDAO, final EntityMemberDAO memberDAO) {
		_entityDAO = entityDAO;
		_memberDAO = memberDAO;
	}

	@Override
	@Nonnull
	public ImmutableList<EntityId> getEntityMembersByEntityTypesAndPersonIdAndRoles(final ImmutableSet<EntityType> entityTypes,
			final PersonId personId, final ImmutableSet<EntityMemberRole> roles, final int offset, final int limit) {
		final List<DBEntity> entities = entitiesOf(entityTypes, personId, roles);
		entities.sort(Comparator.comparing(DBEntity::getName, String.CASE_INSENSITIVE_ORDER).thenComparing(e -> e.getId().getId()));
		final ImmutableList.Builder<EntityId> result = ImmutableList.builder();
		for (int i = Math.max(0, offset); i < entities.size() && i < (long) Math.max(0, offset) + Math.max(0, limit); i++) {
			result.add(entities.get(i).getId());
		}
		return result.build();
	}

	@Override
	public int getExistingCountForEntityMembersByEntityTypesAndPersonIdAndRoles(final ImmutableSet<EntityType> entityTypes,
			final PersonId personId, final ImmutableSet<EntityMemberRole> roles) {
		return entitiesOf(entityTypes, personId, roles).size();
	}

	@Nonnull
	private List<DBEntity> entitiesOf(final ImmutableSet<EntityType> entityTypes, final PersonId personId,
			final ImmutableSet<EntityMemberRole> roles) {
		final ImmutableMap<EntityId, ImmutableSet<EntityMemberRole>> memberships = _memberDAO.getEntitiesOfPerson(personId);
		final List<EntityId> ids = new ArrayList<>();
		for (final Map.Entry<EntityId, ImmutableSet<EntityMemberRole>> membership : memberships.entrySet()) {
			if (!Sets.intersection(membership.getValue(), roles).isEmpty()) {
				ids.add(membership.getKey());
			}
		}
		final List<DBEntity> result = new ArrayList<>();
		for (final DBEntity entity : _entityDAO.findByIds(ids).values()) {
			if (entityTypes.contains(entity.getType())) {
				result.add(entity);
			}
		}
		return result;
	}
}
