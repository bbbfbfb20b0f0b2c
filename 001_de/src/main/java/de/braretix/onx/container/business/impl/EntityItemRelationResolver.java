package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import de.braretix.onx.authorization.business.ItemRelation;
import de.braretix.onx.authorization.business.ItemRelationResolver;
import de.braretix.onx.authorization.business.PersonRole;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBEntityLink;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.tenant.business.PersonTenantService;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * How a person stands to an entity, for the authorization context: admins and co-admins manage
 * it, members (and the attendees of an event) take part in it, and whoever the visibility setting
 * lets through sees it. A link to a parent entity that inherits admins or members passes the
 * parent's admins or members on to the child. An entity of a tenant is there for the persons of
 * that tenant only.
 */
@Component
@ParametersAreNonnullByDefault
public class EntityItemRelationResolver implements ItemRelationResolver {

	/** Authority name of the visibility setting that lets every user of the platform through. */
	public static final String ALL_USERS = PersonRole.USER.name();

	/**
	 * getRelation tests these before MEMBER_ROLES, so a person holding both is ADMIN.
	 */
	private static final ImmutableSet<EntityMemberRole> ADMIN_ROLES = ImmutableSet.of(EntityMemberRole.ADMIN,
			EntityMemberRole.CO_ADMIN);
	/**
	 * The event attendance and waiting-list roles count as taking part, the same as MEMBER.
	 */
	private static final ImmutableSet<EntityMemberRole> MEMBER_ROLES = ImmutableSet.of(EntityMemberRole.MEMBER,
			EntityMemberRole.EVENT_IS_ATTENDING, EntityMemberRole.EVENT_IS_MAYBE_ATTENDING,
			EntityMemberRole.EVENT_IS_ON_WAITINGLIST);

	private final EntityDAO _entityDAO;
	private final EntityMemberDAO _memberDAO;
	private final PersonTenantService _personTenantService;

	@Autowired
	public EntityItemRelationResolver(final EntityDAO entityDAO, final EntityMemberDAO memberDAO, final PersonTenantService personTenantService) {
		_entityDAO = entityDAO;
		_memberDAO = memberDAO;
		_personTenantService = personTenantService;
	}

	@Override
	@Nonnull
	public ImmutableSet<ItemType> getItemTypes() {
		return ImmutableSet.of(ItemType.ENTITY);
	}

	/**
	 * The cast relies on this resolver serving only ItemType.ENTITY. Returns null when the entity
	 * is missing, the tenant does not match, or visibility lets nothing through.
	 */
	@Override
	@CheckForNull
	public ItemRelation getRelation(final ItemId itemId, final PersonId personId) {
		final DBEntity entity = _entityDAO.findById((EntityId) itemId);
		// An entity without a tenant is open to all persons. The tenant test comes before the
		// roles, so even an admin outside the tenant gets null.
		if (entity == null || entity.getTenantId() != null && _personTenantService.getPersonTenants(personId).stream()
				.noneMatch(tenant -> tenant.getId().equals(entity.getTenantId()))) {
			return null;
		}
		final ImmutableSet<EntityMemberRole> roles = getEffectiveRoles(entity, personId);
		// The relation order is ADMIN, then MEMBER, then VIEWER, then null.
		if (!Sets.intersection(roles, ADMIN_ROLES).isEmpty()) {
			return ItemRelation.ADMIN;
		}
		if (!Sets.intersection(roles, MEMBER_ROLES).isEmpty()) {
			return ItemRelation.MEMBER;
		}
		final ImmutableSet<String> visibility = _entityDAO.getPrivacySettings(entity.getId()).get(DBPrivacyType.VISIBILITY);
		// ALL_USERS makes anyone who passed the tenant test a viewer, even with no role at all.
		if (visibility.contains(ALL_USERS)) {
			return ItemRelation.VIEWER;
		}
		// Any other role listed by name in the setting also makes a viewer, for example an
		// invitation role.
		for (final EntityMemberRole role : roles) {
			if (visibility.contains(role.getName())) {
				return ItemRelation.VIEWER;
			}
		}
		return null;
	}

	/**
	 * Whether a role makes a person an admin (or co-admin) of the entity.
	 */
	public static boolean isAdminRole(final EntityMemberRole role) {
		return ADMIN_ROLES.contains(role);
	}

	/**
	 * Whether a role makes a person take part in the entity.
	 */
	public static boolean isMemberRole(final EntityMemberRole role) {
		return MEMBER_ROLES.contains(role);
	}

	/**
	 * The roles of the person in the entity: its own ones, {@link EntityMemberRole#ADMIN} if it
	 * manages a parent whose admins the entity inherits, {@link EntityMemberRole#MEMBER} if it takes
	 * part in a parent whose members the entity inherits.
	 */
	@Nonnull
	public ImmutableSet<EntityMemberRole> getEffectiveRoles(final DBEntity entity, final PersonId personId) {
		return getEffectiveRoles(entity, personId, new HashSet<EntityId>());
	}

	/**
	 * visited stops cycles among linked entities. Each entity's links are followed once, and a
	 * revisit yields only the entity's own roles.
	 */
	@Nonnull
	private ImmutableSet<EntityMemberRole> getEffectiveRoles(final DBEntity entity, final PersonId personId,
			final Set<EntityId> visited) {
		final ImmutableSet.Builder<EntityMemberRole> roles = ImmutableSet.builder();
		// The own roles are added before the visited test, so a revisit still reports them.
		roles.addAll(_memberDAO.getRoles(entity.getId(), personId));
		if (!visited.add(entity.getId())) {
			return roles.build();
		}
		for (final DBEntityLink link : entity.getLinkedEntities()) {
			// Links that inherit neither admins nor members are skipped without loading the
			// parent.
			if (!link.isInheritsAdmins() && !link.isInheritsMembers()) {
				continue;
			}
			final DBEntity parent = _entityDAO.findById(link.getLinkedEntityId());
			// A link to an entity that no longer exists is ignored.
			if (parent == null) {
				continue;
			}
			final ImmutableSet<EntityMemberRole> parentRoles = getEffectiveRoles(parent, personId, visited);
			// Parent roles map to plain ADMIN or MEMBER. A parent CO_ADMIN becomes ADMIN here, and
			// a parent attendee becomes MEMBER. Because the parent's roles are effective ones,
			// this carries down whole chains.
			if (link.isInheritsAdmins() && !Sets.intersection(parentRoles, ADMIN_ROLES).isEmpty()) {
				roles.add(EntityMemberRole.ADMIN);
			}
			if (link.isInheritsMembers() && !Sets.intersection(parentRoles, MEMBER_ROLES).isEmpty()) {
				roles.add(EntityMemberRole.MEMBER);
			}
		}
		return roles.build();
	}
}
