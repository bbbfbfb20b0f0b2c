/*
 * Changes and reads the admin and co-admin roles of an entity's members. Each change reads a
 * person's roles, copies them into a mutable set, edits that copy and writes the whole set back
 * through the member store. Role filtering is delegated to EntityItemRelationResolver. The read
 * methods join the member store with the person and teaser services to build the lists shown to
 * the user.
 */
package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableList;
import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.container.shared.model.EntityInfo;
import java.util.Comparator;
import javax.annotation.Nullable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.business.EntityAdministrationWorkflowService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.MakeCoAdminStatusKey;
import de.braretix.onx.container.shared.model.MemberChangeOptions;
import de.braretix.onx.container.shared.server.model.EntityItem;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityAdministrationWorkflowService} over the member store.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityAdministrationWorkflowServiceImpl implements EntityAdministrationWorkflowService {

	private final EntityService _entityService;
	private final EntityMemberDAO _memberDAO;
	private final PersonService _personService;
	private final ProfileTeaserService _profileTeaserService;

	@Autowired
	public EntityAdministrationWorkflowServiceImpl(final EntityService entityService, final EntityMemberDAO memberDAO,
			final PersonService personService, final ProfileTeaserService profileTeaserService) {
		_entityService = entityService;
		_memberDAO = memberDAO;
		_personService = personService;
		_profileTeaserService = profileTeaserService;
	}

	@Override
	public void deleteCoAdmins(final EntityId entityId, final Set<PersonId> personIds) {
		// The returned entity is not used; the call looks the entity up before any role is
		// touched.
		_entityService.getByIdNotNull(entityId);
		for (final PersonId personId : personIds) {
			// Roles are copied before editing because the set is modified and written back as a
			// whole. Persons without CO_ADMIN are left alone; for example {CO_ADMIN} becomes
			// {MEMBER}, and any other roles are kept.
			final Set<EntityMemberRole> roles = new HashSet<>(_memberDAO.getRoles(entityId, personId));
			if (roles.remove(EntityMemberRole.CO_ADMIN)) {
				roles.add(EntityMemberRole.MEMBER);
				_memberDAO.setRoles(entityId, personId, roles);
			}
		}
	}

	@Override
	public void makeCoAdminWithMeAsAdminFallback(final EntityId entityId, final ImmutableSet<PersonId> newCoAdmins,
			final AuthorizationContext authCtx) {
		// The permission check comes before the loop, so a refused user changes nothing.
		authCtx.check(new EntityItem(_entityService.getByIdNotNull(entityId)), StaticEntityAction.ENTITY_MAKE_COADMIN);
		for (final PersonId personId : newCoAdmins) {
			final Set<EntityMemberRole> roles = new HashSet<>(_memberDAO.getRoles(entityId, personId));
			// Persons who already hold ADMIN are skipped, so this method never demotes an admin.
			// The others keep only the roles for which isMemberRole holds, plus CO_ADMIN.
			if (!roles.contains(EntityMemberRole.ADMIN)) {
				roles.removeIf(r -> !EntityItemRelationResolver.isMemberRole(r));
				roles.add(EntityMemberRole.CO_ADMIN);
				_memberDAO.setRoles(entityId, personId, roles);
			}
		}
		// The members are read again after the loop, so its writes are seen. If nobody holds ADMIN
		// now, the calling user becomes admin and drops CO_ADMIN but keeps their other roles.
		if (_memberDAO.getMembers(entityId).values().stream().noneMatch(r -> r.contains(EntityMemberRole.ADMIN))) {
			final Set<EntityMemberRole> roles = new HashSet<>(_memberDAO.getRoles(entityId, authCtx.getUserId()));
			roles.remove(EntityMemberRole.CO_ADMIN);
			roles.add(EntityMemberRole.ADMIN);
			_memberDAO.setRoles(entityId, authCtx.getUserId(), roles);
		}
	}

	@Override
	@Nonnull
	public ListAndCount<PersonTeaserModel> getActiveAdminsByEntityId(final EntityId entityId, final int offset, final int limit,
			final AuthorizationContext authCtx) {
		final List<PersonId> admins = new ArrayList<>();
		final List<PersonId> coAdmins = new ArrayList<>();
		for (final Map.Entry<PersonId, ImmutableSet<EntityMemberRole>> member : _memberDAO.getMembers(entityId).entrySet()) {
			final DBPerson person = _personService.getPersonById(member.getKey());
			// Missing, blocked and not yet activated persons are left out of both lists.
			if (person == null || person.isBlocked() || !person.isActivated()) {
				continue;
			}
			// ADMIN takes precedence, so a person holding both roles is listed once, as admin.
			if (member.getValue().contains(EntityMemberRole.ADMIN)) {
				admins.add(member.getKey());
			} else if (member.getValue().contains(EntityMemberRole.CO_ADMIN)) {
				coAdmins.add(member.getKey());
			}
		}
		// Each group is sorted by numeric person id, and admins come before co-admins. Example: 7
		// admin, 3 co-admin, 5 admin gives [5, 7, 3].
		admins.sort((a, b) -> Long.compare(a.getId(), b.getId()));
		coAdmins.sort((a, b) -> Long.compare(a.getId(), b.getId()));
		admins.addAll(coAdmins);
		final ImmutableMap<PersonId, PersonTeaserModel> teasers = _profileTeaserService.getPersonTeasersByIds(admins, authCtx);
		final ImmutableList.Builder<PersonTeaserModel> result = ImmutableList.builder();
		// Persons for whom the teaser service returned no teaser are dropped, keeping the order
		// above.
		for (final PersonId admin : admins) {
			final PersonTeaserModel teaser = teasers.get(admin);
			if (teaser != null) {
				result.add(teaser);
			}
		}
		// The whole ordered list is handed to ListAndCount together with offset and limit.
		return new ListAndCount<>(result.build(), offset, limit);
	}

	@Override
	public void grantMemberToAdmin(final EntityId entityId, final PersonId personId, final MemberChangeOptions options) {
		_entityService.getByIdNotNull(entityId);
		// Every other admin is demoted to co-admin with their other roles kept, so this method
		// leaves personId as the only member it marks ADMIN. Example: with A admin, granting B
		// gives A CO_ADMIN in place of ADMIN and gives B ADMIN.
		for (final Map.Entry<PersonId, ImmutableSet<EntityMemberRole>> member : _memberDAO.getMembers(entityId).entrySet()) {
			if (!member.getKey().equals(personId) && member.getValue().contains(EntityMemberRole.ADMIN)) {
				final Set<EntityMemberRole> roles = new HashSet<>(member.getValue());
				roles.remove(EntityMemberRole.ADMIN);
				roles.add(EntityMemberRole.CO_ADMIN);
				_memberDAO.setRoles(entityId, member.getKey(), roles);
			}
		}
		final Set<EntityMemberRole> roles = new HashSet<>(_memberDAO.getRoles(entityId, personId));
		// The target's roles are cut down to those passing isMemberRole before ADMIN is added, so
		// a former CO_ADMIN role does not stay beside ADMIN.
		roles.removeIf(r -> !EntityItemRelationResolver.isMemberRole(r));
		roles.add(EntityMemberRole.ADMIN);
		_memberDAO.setRoles(entityId, personId, roles);
	}

	@Override
	@Nonnull
	public ImmutableMap<MakeCoAdminStatusKey, Integer> grantMembersToCoAdmin(final EntityId entityId, final Set<PersonId> personIds,
			final MemberChangeOptions options) {
		_entityService.getByIdNotNull(entityId);
		int changed = 0;
		int already = 0;
		for (final PersonId personId : personIds) {
			final Set<EntityMemberRole> roles = new HashSet<>(_memberDAO.getRoles(entityId, personId));
			// Persons holding any role for which isAdminRole holds are only counted, not changed.
			// Example: three persons, one of whom has such a role, gives {STATUS_CHANGED=2,
			// WAS_ADMIN_OR_COADMIN=1}.
			if (roles.stream().anyMatch(EntityItemRelationResolver::isAdminRole)) {
				already++;
			} else {
				roles.removeIf(r -> !EntityItemRelationResolver.isMemberRole(r));
				roles.add(EntityMemberRole.CO_ADMIN);
				_memberDAO.setRoles(entityId, personId, roles);
				changed++;
			}
		}
		return ImmutableMap.of(MakeCoAdminStatusKey.STATUS_CHANGED, changed, MakeCoAdminStatusKey.WAS_ADMIN_OR_COADMIN, already);
	}

	@Override
	@Nonnull
	public ImmutableList<EntityInfo> getAdminEntities(final PersonId personId, final AuthorizationCheckContextWithUserId authCtx) {
		final List<EntityId> ids = new ArrayList<>();
		for (final Map.Entry<EntityId, ImmutableSet<EntityMemberRole>> entry : _memberDAO.getEntitiesOfPerson(personId).entrySet()) {
			// Only entities where the person holds ADMIN count; co-admin rights are not included.
			if (entry.getValue().contains(EntityMemberRole.ADMIN)) {
				ids.add(entry.getKey());
			}
		}
		final List<EntityInfo> infos = new ArrayList<>(_entityService.getInfoMapByIds(ids, authCtx).values());
		// Sorted by name, ignoring case, with unnamed entities first. List.sort is stable, so
		// entities with equal names keep the order of the info map, and ids the info service
		// leaves out are not in the result.
		infos.sort(Comparator.comparing(EntityInfo::getName, Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER)));
		return ImmutableList.copyOf(infos);
	}

	/**
	 * Nobody: deleting an account hands no admin rights on, so the user has to make another person
	 * admin of each entity first.
	 */
	@Override
	@Nullable
	public PersonTeaserModel getPersonForAdminRightsTransfer(final AuthorizationCheckContextWithUserId authCtx) {
		return null;
	}
}
