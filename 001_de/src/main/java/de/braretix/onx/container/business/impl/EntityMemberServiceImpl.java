/*
 * Reads entity memberships from the member store and joins each person's roles with person data
 * from PersonService into EntityMemberWithPerson values. Lookups by person go through entitiesOf,
 * which keeps the person's memberships that share a requested role and then the loaded entities of
 * a requested type; the paged list and its count both use that path, so they filter alike. Member
 * lists of an entity are built by toMembers, which marks a member active only when his person
 * record exists, is activated and is not blocked. Inherited members come from walking the entity
 * links that carry the inherit flag for the given role, collecting each reachable parent once,
 * then keeping those parents' members whose roles fit that role.
 */
package de.braretix.onx.container.business.impl;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Iterables;
import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.EntityMemberWithPerson;
import de.braretix.onx.container.shared.model.InheritsRole;
import de.braretix.onx.container.shared.model.db.DBEntityLink;
import de.braretix.onx.container.shared.model.util.EntityMemberUtil;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import javax.annotation.Nullable;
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

	/**
	 * For INHERIT_ADMINS a parent's member is inherited when he holds at least one of these roles.
	 */
	private static final ImmutableSet<EntityMemberRole> ADMIN_ROLES = ImmutableSet.of(EntityMemberRole.ADMIN, EntityMemberRole.CO_ADMIN);

	private final EntityDAO _entityDAO;
	private final EntityMemberDAO _memberDAO;
	private final PersonService _personService;

	@Autowired
	public EntityMemberServiceImpl(final EntityDAO entityDAO, final EntityMemberDAO memberDAO, final PersonService personService) {
		_entityDAO = entityDAO;
		_memberDAO = memberDAO;
		_personService = personService;
	}

	@Override
	@Nonnull
	public ImmutableList<EntityId> getEntityMembersByEntityTypesAndPersonIdAndRoles(final ImmutableSet<EntityType> entityTypes,
			final PersonId personId, final ImmutableSet<EntityMemberRole> roles, final int offset, final int limit) {
		final List<DBEntity> entities = entitiesOf(entityTypes, personId, roles);
		// Case-insensitive name first, then the id as tie-breaker, so entities with equal names
		// keep a fixed order and pages do not overlap or skip.
		entities.sort(Comparator.comparing(DBEntity::getName, String.CASE_INSENSITIVE_ORDER).thenComparing(e -> e.getId().getId()));
		final ImmutableList.Builder<EntityId> result = ImmutableList.builder();
		// Negative offset or limit counts as zero, and the bound is summed as long so offset plus
		// a limit such as Integer.MAX_VALUE cannot overflow. Example: offset 10, limit 5, 12
		// entities gives indexes 10 and 11.
		for (int i = Math.max(0, offset); i < entities.size() && i < (long) Math.max(0, offset) + Math.max(0, limit); i++) {
			result.add(entities.get(i).getId());
		}
		return result.build();
	}

	@Override
	public int getExistingCountForEntityMembersByEntityTypesAndPersonIdAndRoles(final ImmutableSet<EntityType> entityTypes,
			final PersonId personId, final ImmutableSet<EntityMemberRole> roles) {
		// Same filter as the paged list, without sorting or paging, so this is the total the pages
		// are cut from.
		return entitiesOf(entityTypes, personId, roles).size();
	}

	@Nonnull
	private List<DBEntity> entitiesOf(final ImmutableSet<EntityType> entityTypes, final PersonId personId,
			final ImmutableSet<EntityMemberRole> roles) {
		// One entry per entity the person has any role in, with his role set there.
		final ImmutableMap<EntityId, ImmutableSet<EntityMemberRole>> memberships = _memberDAO.getEntitiesOfPerson(personId);
		final List<EntityId> ids = new ArrayList<>();
		for (final Map.Entry<EntityId, ImmutableSet<EntityMemberRole>> membership : memberships.entrySet()) {
			// An entity is kept when the person holds at least one requested role there; an empty
			// roles argument keeps none.
			if (!Sets.intersection(membership.getValue(), roles).isEmpty()) {
				ids.add(membership.getKey());
			}
		}
		final List<DBEntity> result = new ArrayList<>();
		// Only entities the DAO returns are looked at; the type filter runs after loading.
		for (final DBEntity entity : _entityDAO.findByIds(ids).values()) {
			if (entityTypes.contains(entity.getType())) {
				result.add(entity);
			}
		}
		return result;
	}

	@Override
	@Nonnull
	public ImmutableMap<PersonId, EntityMemberWithPerson> getEntityMembersMappedByEntityId(final EntityId entityId) {
		final ImmutableMap.Builder<PersonId, EntityMemberWithPerson> result = ImmutableMap.builder();
		// Keys come from the member map's person keys, so no person repeats and the map builder
		// does not fail on duplicates.
		for (final EntityMemberWithPerson member : getEntityMembersByEntityId(entityId)) {
			result.put(member.getPersonId(), member);
		}
		return result.build();
	}

	@Override
	@Nonnull
	public ImmutableList<EntityMemberWithPerson> getEntityMembersByEntityId(final EntityId entityId) {
		return toMembers(entityId, _memberDAO.getMembers(entityId));
	}

	@Override
	@Nonnull
	public ImmutableListMultimap<EntityId, EntityMemberWithPerson> getEntityMembersByEntityIds(final ImmutableSet<EntityId> entityIds) {
		final ImmutableListMultimap.Builder<EntityId, EntityMemberWithPerson> result = ImmutableListMultimap.builder();
		for (final EntityId entityId : entityIds) {
			// One store call per id; an entity with no members adds nothing and so has no key in
			// the result.
			result.putAll(entityId, getEntityMembersByEntityId(entityId));
		}
		return result.build();
	}

	@Override
	@Nullable
	public EntityMemberWithPerson getMemberByPersonIdAndEntityId(final PersonId personId, final EntityId entityId) {
		final ImmutableSet<EntityMemberRole> roles = _memberDAO.getRoles(entityId, personId);
		// No roles means the person is not in the entity, reported as null.
		if (roles.isEmpty()) {
			return null;
		}
		// toMembers gets exactly one entry here and returns one member per entry, so
		// getOnlyElement finds exactly one.
		return Iterables.getOnlyElement(toMembers(entityId, ImmutableMap.of(personId, roles)));
	}

	@Override
	@Nonnull
	public ImmutableSetMultimap<PersonId, EntityMemberWithPerson> getEntityAndInheritedMembersByEntityId(final EntityId entityId) {
		// A person can map to several values: his own membership plus one per parent he is
		// inherited from, each carrying that parent as its entity.
		final ImmutableSetMultimap.Builder<PersonId, EntityMemberWithPerson> result = ImmutableSetMultimap.builder();
		for (final EntityMemberWithPerson member : getEntityMembersByEntityId(entityId)) {
			result.put(member.getPersonId(), member);
		}
		// Both inherit roles are walked, so inherited admins and inherited members are both
		// included.
		for (final InheritsRole role : InheritsRole.values()) {
			for (final EntityMemberWithPerson member : inheritedMembers(entityId, role)) {
				result.put(member.getPersonId(), member);
			}
		}
		return result.build();
	}

	@Override
	@Nonnull
	public ImmutableSetMultimap<EntityId, PersonId> getInheritedMembers(final InheritsRole role, final ImmutableSet<EntityId> entityIds) {
		final ImmutableSetMultimap.Builder<EntityId, PersonId> result = ImmutableSetMultimap.builder();
		for (final EntityId entityId : entityIds) {
			for (final EntityMemberWithPerson member : inheritedMembers(entityId, role)) {
				// Being a set multimap, a person inherited from several parents is listed once per
				// entity.
				result.put(entityId, member.getPersonId());
			}
		}
		return result.build();
	}

	@Override
	@Nonnull
	public ListAndCount<EntityMemberWithPerson> getInheritPersons(final EntityId entityId, final InheritsRole role, final String filter,
			final boolean activeOnly, final AuthorizationCheckContext authCtx, final int offset, final int limit) {
		// Keyed by person in insertion order: the first matching membership wins, so a person
		// reached through several parents appears once, with the first parent collected.
		final Map<PersonId, EntityMemberWithPerson> persons = new LinkedHashMap<>();
		final Predicate<EntityMemberWithPerson> matches = EntityMemberUtil.matchSearchQuery(filter);
		for (final EntityMemberWithPerson member : inheritedMembers(entityId, role)) {
			// activeOnly drops members toMembers marked inactive; the search predicate is applied
			// to every member either way.
			if ((!activeOnly || member.isActiveMember()) && matches.apply(member)) {
				persons.putIfAbsent(member.getPersonId(), member);
			}
		}
		final List<EntityMemberWithPerson> sorted = new ArrayList<>(persons.values());
		// List.sort is stable, so equal last names keep the parent discovery order.
		sorted.sort(Comparator.comparing(EntityMemberWithPerson.LASTNAME::apply, String.CASE_INSENSITIVE_ORDER));
		// The whole sorted list is handed over together with offset and limit.
		return new ListAndCount<EntityMemberWithPerson>(sorted, offset, limit);
	}

	/**
	 * The members of the parents (and their such parents) whose admins or members, by the role, the
	 * entity inherits: the admins and co-admins, or the members, each with its parent as entity.
	 */
	@Nonnull
	private List<EntityMemberWithPerson> inheritedMembers(final EntityId entityId, final InheritsRole role) {
		final List<EntityMemberWithPerson> result = new ArrayList<>();
		final DBEntity entity = _entityDAO.findById(entityId);
		// An unknown entity has no parents, so nothing is inherited.
		if (entity == null) {
			return result;
		}
		final Set<EntityId> parents = new LinkedHashSet<>();
		collectParents(entity, role, parents);
		// A chain of links can lead back to the entity itself; removing it keeps the entity's own
		// members out of the inherited list.
		parents.remove(entityId);
		for (final EntityId parentId : parents) {
			for (final EntityMemberWithPerson member : getEntityMembersByEntityId(parentId)) {
				// Any role value other than INHERIT_ADMINS is treated as member inheritance: then
				// any role that isMemberRole accepts fits.
				final boolean fits = role == InheritsRole.INHERIT_ADMINS
						? !Sets.intersection(member.getRoles(), ADMIN_ROLES).isEmpty()
						: Iterables.any(member.getRoles(), EntityItemRelationResolver::isMemberRole);
				if (fits) {
					result.add(member);
				}
			}
		}
		return result;
	}

	/**
	 * Depth-first over the links whose inherit flag matches the role; found keeps discovery order
	 * and doubles as the visited set.
	 */
	private void collectParents(final DBEntity entity, final InheritsRole role, final Set<EntityId> found) {
		for (final DBEntityLink link : entity.getLinkedEntities()) {
			final boolean inherits = role == InheritsRole.INHERIT_ADMINS ? link.isInheritsAdmins() : link.isInheritsMembers();
			// found.add returns false for an entity already seen, which stops cycles and repeated
			// branches, so the recursion ends on any link graph.
			if (!inherits || !found.add(link.getLinkedEntityId())) {
				continue;
			}
			// A link to a missing entity stays in found but is not followed further.
			final DBEntity parent = _entityDAO.findById(link.getLinkedEntityId());
			if (parent != null) {
				collectParents(parent, role, found);
			}
		}
	}

	@Nonnull
	private ImmutableList<EntityMemberWithPerson> toMembers(final EntityId entityId, final Map<PersonId, ImmutableSet<EntityMemberRole>> roles) {
		// One batch lookup fetches the person records for all keys.
		final ImmutableMap<PersonId, DBPerson> persons = _personService.getPersonsByIds(roles.keySet());
		final ImmutableList.Builder<EntityMemberWithPerson> result = ImmutableList.builder();
		for (final Map.Entry<PersonId, ImmutableSet<EntityMemberRole>> entry : roles.entrySet()) {
			final DBPerson person = persons.get(entry.getKey());
			// Without a person record the member is inactive and both name fields are null.
			final boolean active = person != null && person.isActivated() && !person.isBlocked();
			result.add(new EntityMemberWithPerson(entityId, entry.getKey(), entry.getValue(), active,
					person == null ? null : person.getFirstName(), person == null ? null : person.getLastName()));
		}
		return result.build();
	}
}
