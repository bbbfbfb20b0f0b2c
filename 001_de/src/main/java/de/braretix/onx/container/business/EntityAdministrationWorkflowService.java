package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableList;
import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.container.shared.model.EntityInfo;
import javax.annotation.Nullable;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.MakeCoAdminStatusKey;
import de.braretix.onx.container.shared.model.MemberChangeOptions;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Who manages an entity: its admin and co-admins.
 */
@ParametersAreNonnullByDefault
public interface EntityAdministrationWorkflowService {

	/**
	 * Takes the co-admin role from the persons; they stay members. (The caller checks the
	 * permission.)
	 */
	void deleteCoAdmins(EntityId entityId, Set<PersonId> personIds);

	/**
	 * Makes the persons co-admins (and members) of the entity; if the entity has no admin, the user
	 * becomes its admin, so that it keeps one.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without
	 *             {@code ENTITY_MAKE_COADMIN} on the entity
	 */
	void makeCoAdminWithMeAsAdminFallback(EntityId entityId, ImmutableSet<PersonId> newCoAdmins, AuthorizationContext authCtx);

	/**
	 * One page of the admins and co-admins of the entity (those whose persons are active), admins
	 * first.
	 */
	@Nonnull
	ListAndCount<PersonTeaserModel> getActiveAdminsByEntityId(EntityId entityId, int offset, int limit, AuthorizationContext authCtx);

	/**
	 * Makes the person the admin of the entity; its admins so far become co-admins. (The caller
	 * checks the permission.)
	 */
	void grantMemberToAdmin(EntityId entityId, PersonId personId, MemberChangeOptions options);

	/**
	 * Makes the persons co-admins (and members) of the entity. (The caller checks the permission.)
	 *
	 * @return how many persons changed and how many were admins or co-admins already
	 */
	@Nonnull
	ImmutableMap<MakeCoAdminStatusKey, Integer> grantMembersToCoAdmin(EntityId entityId, Set<PersonId> personIds, MemberChangeOptions options);

	/**
	 * The entities in which the person is the admin, sorted by name.
	 */
	@Nonnull
	ImmutableList<EntityInfo> getAdminEntities(PersonId personId, AuthorizationCheckContextWithUserId authCtx);

	/**
	 * The person who takes over the admin rights of the user's entities when the user's account is
	 * deleted, or null if nobody does (then the user has to hand them on first).
	 */
	@Nullable
	PersonTeaserModel getPersonForAdminRightsTransfer(AuthorizationCheckContextWithUserId authCtx);
}
