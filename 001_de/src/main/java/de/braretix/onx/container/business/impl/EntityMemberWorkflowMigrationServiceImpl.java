/*
 * For every entity of the given types, rewrites the roles of each person holding a membership role
 * (as isMemberRole judges): all such roles are replaced by the single given role and every other
 * role is kept. Persons without a membership role are not touched, and each changed person costs
 * one read of the entity's members and one write.
 */
package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.business.EntityMemberWorkflowMigrationService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityMemberWorkflowMigrationService} over the member store.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityMemberWorkflowMigrationServiceImpl implements EntityMemberWorkflowMigrationService {

	private final EntityDAO _entityDAO;
	private final EntityMemberDAO _memberDAO;

	@Autowired
	public EntityMemberWorkflowMigrationServiceImpl(final EntityDAO entityDAO, final EntityMemberDAO memberDAO) {
		_entityDAO = entityDAO;
		_memberDAO = memberDAO;
	}

	@Override
	public void migrateEntityTypes(final ImmutableSet<EntityType> entityTypes, final EntityMemberRole role) {
		for (final DBEntity entity : _entityDAO.findByTypes(entityTypes)) {
			for (final Map.Entry<PersonId, ImmutableSet<EntityMemberRole>> member : _memberDAO.getMembers(entity.getId()).entrySet()) {
				// Persons with only non-member roles are skipped and so get no role added.
				if (member.getValue().stream().noneMatch(EntityItemRelationResolver::isMemberRole)) {
					continue;
				}
				// Example: a person with one non-member role and two member roles ends up with
				// that non-member role plus the given role; a second run gives the same set again.
				final Set<EntityMemberRole> roles = new HashSet<>();
				for (final EntityMemberRole old : member.getValue()) {
					if (!EntityItemRelationResolver.isMemberRole(old)) {
						roles.add(old);
					}
				}
				roles.add(role);
				_memberDAO.setRoles(entity.getId(), member.getKey(), roles);
			}
		}
	}
}
