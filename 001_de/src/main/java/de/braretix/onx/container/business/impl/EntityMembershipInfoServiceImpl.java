/*
 * Builds the admin list of an entity in three groups: direct admins, co-admins and admins
 * inherited from parents, each sorted by last name. Persons of all groups are gathered once, so a
 * single filterRoles call and a single teaser lookup serve all of them. add then turns each member
 * into a PublicEntityMember when the caller may read the profile and a teaser exists, else into
 * SecretEntityMember.INSTANCE, so hidden persons still take their place in the list.
 */
package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.ProfileReadRole;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.SecretEntityMember;
import de.braretix.onx.container.business.EntityMemberService;
import de.braretix.onx.container.business.EntityMembershipInfoService;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMemberWithPerson;
import de.braretix.onx.container.shared.model.EntityMembership;
import de.braretix.onx.container.shared.model.InheritsRole;
import de.braretix.onx.container.shared.model.PublicEntityMember;
import de.braretix.onx.container.shared.model.RoleOrInheritedRole;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityMembershipInfoService} over the {@link EntityMemberService}.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityMembershipInfoServiceImpl implements EntityMembershipInfoService {

	private final EntityMemberService _entityMemberService;
	private final ProfileTeaserService _profileTeaserService;

	@Autowired
	public EntityMembershipInfoServiceImpl(final EntityMemberService entityMemberService, final ProfileTeaserService profileTeaserService) {
		_entityMemberService = entityMemberService;
		_profileTeaserService = profileTeaserService;
	}

	@Override
	@Nonnull
	public ImmutableListMultimap<RoleOrInheritedRole, EntityMembership> getAllEntityAdmins(final EntityId entityId,
			final AuthorizationCheckContext authCtx) {
		final List<EntityMemberWithPerson> admins = new ArrayList<>();
		final List<EntityMemberWithPerson> coAdmins = new ArrayList<>();
		for (final EntityMemberWithPerson member : _entityMemberService.getEntityMembersByEntityId(entityId)) {
			// ADMIN comes first, so a person holding both roles is listed only as admin.
			if (member.getRoles().contains(EntityMemberRole.ADMIN)) {
				admins.add(member);
			} else if (member.getRoles().contains(EntityMemberRole.CO_ADMIN)) {
				coAdmins.add(member);
			}
		}
		final Comparator<EntityMemberWithPerson> byName = Comparator.comparing(EntityMemberWithPerson.LASTNAME::apply,
				String.CASE_INSENSITIVE_ORDER);
		admins.sort(byName);
		coAdmins.sort(byName);
		// activeOnly true, offset 0 and limit Integer.MAX_VALUE ask for all active inherited
		// admins; their last-name sort happens in getInheritPersons.
		final List<EntityMemberWithPerson> inherited = _entityMemberService.getInheritPersons(entityId, InheritsRole.INHERIT_ADMINS, "", true,
				authCtx, 0, Integer.MAX_VALUE);

		final ImmutableSet.Builder<PersonId> ids = ImmutableSet.builder();
		final ImmutableSet.Builder<ProfileReadRole> readRoles = ImmutableSet.builder();
		// Equal lists, such as two empty ones, collapse in this set; nothing is lost since their
		// elements are the same.
		for (final List<EntityMemberWithPerson> list : ImmutableSet.of(admins, coAdmins, inherited)) {
			for (final EntityMemberWithPerson member : list) {
				ids.add(member.getPersonId());
				readRoles.add(ProfileReadRole.of(member.getPersonId()));
			}
		}
		// Profile ids the caller may read, compared below through asProfileId.
		final ImmutableSet<ProfileId> readable = authCtx.filterRoles(readRoles.build());
		final ImmutableMap<PersonId, PersonTeaserModel> teasers = _profileTeaserService.getPersonTeasersByIds(ids.build(), authCtx);

		final ImmutableListMultimap.Builder<RoleOrInheritedRole, EntityMembership> result = ImmutableListMultimap.builder();
		add(result, EntityMemberRole.ADMIN, admins, readable, teasers);
		add(result, EntityMemberRole.CO_ADMIN, coAdmins, readable, teasers);
		// Keys are added in this order, so the result lists admins, then co-admins, then inherited
		// admins.
		add(result, InheritsRole.INHERIT_ADMINS, inherited, readable, teasers);
		return result.build();
	}

	private static void add(final ImmutableListMultimap.Builder<RoleOrInheritedRole, EntityMembership> result, final RoleOrInheritedRole key,
			final List<EntityMemberWithPerson> members, final ImmutableSet<ProfileId> readable, final ImmutableMap<PersonId, PersonTeaserModel> teasers) {
		for (final EntityMemberWithPerson member : members) {
			final PersonTeaserModel teaser = teasers.get(member.getPersonId());
			// Both a teaser and read permission are needed; otherwise the shared secret
			// placeholder keeps the person's slot.
			if (teaser != null && readable.contains(member.getPersonId().asProfileId())) {
				result.put(key, new PublicEntityMember(teaser, member.getRoles()));
			} else {
				result.put(key, SecretEntityMember.INSTANCE);
			}
		}
	}
}
