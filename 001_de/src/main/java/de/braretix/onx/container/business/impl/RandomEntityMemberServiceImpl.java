/*
 * Picks up to count persons at random among those who directly hold a member or admin role in the
 * entity, as EntityMemberDAO stores them, and returns them as a set.
 */
package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.business.RandomEntityMemberService;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link RandomEntityMemberService} over the member store.
 */
@Service
@ParametersAreNonnullByDefault
public class RandomEntityMemberServiceImpl implements RandomEntityMemberService {

	private final EntityMemberDAO _memberDAO;

	@Autowired
	public RandomEntityMemberServiceImpl(final EntityMemberDAO memberDAO) {
		_memberDAO = memberDAO;
	}

	@Override
	@Nonnull
	public ImmutableSet<PersonId> getRandomMemberIds(final EntityId entityId, final int count) {
		final List<PersonId> members = new ArrayList<>();
		for (final Map.Entry<PersonId, ImmutableSet<EntityMemberRole>> entry : _memberDAO.getMembers(entityId).entrySet()) {
			// A person qualifies if any one of his roles counts as a member or an admin role for
			// EntityItemRelationResolver.
			if (entry.getValue().stream().anyMatch(r -> EntityItemRelationResolver.isMemberRole(r) || EntityItemRelationResolver.isAdminRole(r))) {
				members.add(entry.getKey());
			}
		}
		// Shuffling before taking the head makes the pick random over all qualifying persons.
		Collections.shuffle(members);
		// The clamp keeps subList in range: a count of 5 with 3 members takes all 3, and a count
		// of -2 gives max(0, -2) = 0, so none are taken instead of an exception.
		return ImmutableSet.copyOf(members.subList(0, Math.max(0, Math.min(count, members.size()))));
	}
}
