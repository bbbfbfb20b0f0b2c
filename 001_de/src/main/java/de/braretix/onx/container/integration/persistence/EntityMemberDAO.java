package de.braretix.onx.container.integration.persistence;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Repository;

/**
 * The store of the entity members: the roles each person holds directly in each entity (roles
 * inherited from parent entities are not stored), in memory.
 */
@Repository
@ParametersAreNonnullByDefault
public class EntityMemberDAO {

	/**
	 * Entity, then person, then roles; the inner maps are concurrent so persons of one entity can
	 * change without a lock.
	 */
	private final ConcurrentMap<EntityId, ConcurrentMap<PersonId, ImmutableSet<EntityMemberRole>>> _members = new ConcurrentHashMap<>();

	/**
	 * The roles the person holds in the entity; empty for none.
	 */
	@Nonnull
	public ImmutableSet<EntityMemberRole> getRoles(final EntityId entityId, final PersonId personId) {
		final Map<PersonId, ImmutableSet<EntityMemberRole>> members = _members.get(entityId);
		final ImmutableSet<EntityMemberRole> roles = members == null ? null : members.get(personId);
		// An unknown entity and an unknown person both give an empty set.
		return roles == null ? ImmutableSet.<EntityMemberRole>of() : roles;
	}

	/**
	 * Replaces the roles of the person in the entity; no roles remove the person from it.
	 */
	public void setRoles(final EntityId entityId, final PersonId personId, final Set<EntityMemberRole> roles) {
		// The roles are copied into an ImmutableSet, so later changes to the caller's set do not
		// reach the store.
		final ConcurrentMap<PersonId, ImmutableSet<EntityMemberRole>> members = _members.computeIfAbsent(entityId,
				id -> new ConcurrentHashMap<>());
		// Since an empty set removes the person, getMembers never lists a person without roles.
		if (roles.isEmpty()) {
			members.remove(personId);
		} else {
			members.put(personId, ImmutableSet.copyOf(roles));
		}
	}

	/**
	 * The persons of the entity with their roles.
	 */
	@Nonnull
	public ImmutableMap<PersonId, ImmutableSet<EntityMemberRole>> getMembers(final EntityId entityId) {
		final Map<PersonId, ImmutableSet<EntityMemberRole>> members = _members.get(entityId);
		// A copy, so later role changes do not show in the returned map.
		return members == null ? ImmutableMap.<PersonId, ImmutableSet<EntityMemberRole>>of() : ImmutableMap.copyOf(members);
	}

	/**
	 * The entities in which the person holds roles, with the roles.
	 */
	@Nonnull
	public ImmutableMap<EntityId, ImmutableSet<EntityMemberRole>> getEntitiesOfPerson(final PersonId personId) {
		final ImmutableMap.Builder<EntityId, ImmutableSet<EntityMemberRole>> result = ImmutableMap.builder();
		// Scans every entity, so the cost grows with their number.
		for (final Map.Entry<EntityId, ConcurrentMap<PersonId, ImmutableSet<EntityMemberRole>>> entry : _members.entrySet()) {
			final ImmutableSet<EntityMemberRole> roles = entry.getValue().get(personId);
			if (roles != null) {
				result.put(entry.getKey(), roles);
			}
		}
		return result.build();
	}

	/**
	 * Removes all members of the entity.
	 */
	public void deleteEntity(final EntityId entityId) {
		// Only the members are removed; the entity itself stays in its own store.
		_members.remove(entityId);
	}
}
