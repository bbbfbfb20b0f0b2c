package de.braretix.onx.container.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.VisibleActionSet;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.container.presentation.shared.model.EventMembershipChangeResult;
import de.braretix.onx.container.shared.model.EntityAdminTransferModel;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityMemberConfiguratorInfo;
import de.braretix.onx.container.shared.model.EntityMemberPagerParams;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMembership;
import de.braretix.onx.container.shared.model.EntityMembershipInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.FailedAndSuccessfulActionsDetails;
import de.braretix.onx.container.shared.model.InheritsRole;
import de.braretix.onx.container.shared.model.InvitationResultKey;
import de.braretix.onx.container.shared.model.JoinChildEntityViewData;
import de.braretix.onx.container.shared.model.MakeCoAdminStatusKey;
import de.braretix.onx.container.shared.model.MyMemberStatus;
import de.braretix.onx.container.shared.model.RoleOrInheritedRole;
import de.braretix.onx.container.shared.model.db.EmailModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * Controller interface for managing memberships and member roles on entities.
 *
 */
@GWTRequestMapping("/entityMember")
@ParametersAreNonnullByDefault
public interface EntityMemberController extends RemoteService {

	public static final String URL = "/entityMember";

	/**
	 * Returns the member list configuration of a specific entity.
	 *
	 * @param entityId the entity id
	 * @param pagerParamsByRole the pager parameters for each role
	 * @return member list configuration
	 */
	@Nonnull
	EntityMemberConfiguratorInfo getEntityMemberConfiguratorInfo(EntityId entityId, ImmutableMap<RoleOrInheritedRole, EntityMemberPagerParams> pagerParamsByRole) throws ServiceException;

	/**
	 * directlyOnly limits the result to persons inherited directly from parentEntityId; offset and
	 * limit page it.
	 */
	@Nonnull
	ListAndCount<PersonTeaserModel> getInheritPersons(EntityId parentEntityId, InheritsRole inheritsRole,
													  boolean directlyOnly, int offset, int limit)
			throws ServiceException;

	/**
	 * Get random members of an entity.
	 * @param entityId to get the members of
	 * @return members to be displayed
	 * @throws ServiceException if something goes wrong
	 */
	@Nonnull
	ImmutableList<PersonTeaserModel> getRandomMembers(EntityId entityId) throws ServiceException;

	/**
	 * rowCount acts as the page size for this filtered query, starting at offset.
	 */
	@Nonnull
	ListAndCount<EntityMembership> getEntityMembersByFilter(EntityId entityId, RoleOrInheritedRole role, String filter,
	                                                        int offset, int rowCount) throws ServiceException;

	/**
	 * Removes co-admin status from the given persons on the entity.
	 */
	void deleteCoAdmins(EntityId entityId, ImmutableSet<PersonId> coAdminIds) throws ServiceException;

	/**
	 * Makes the person admin of parentEntity.
	 */
	void makeAdmin(EntityId parentEntity, PersonId personId) throws ServiceException;

	/**
	 * Make the specified entity members co-admins of the specified entity
	 *
	 * @param currentEntity the entity
	 * @param entityMembers the members that are to be co-admins now
	 */
	@Nonnull
	FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<MakeCoAdminStatusKey, Integer>> makeCoAdmins(EntityId currentEntity, Set<PersonId> entityMembers) throws ServiceException;

	/**
	 * Make the specified persons co-admins of the specified entity, with the current user as admin fallback.
	 *
	 * @param currentEntity the entity
	 * @param newAdmins persons that should be co-admins
	 */
	void makeCoAdminWithMeAsAdminFallback(EntityId currentEntity, ImmutableSet<PersonId> newAdmins) throws ServiceException;

	/**
	 * Removes the given persons from the entity's members.
	 */
	void removeMembersFromEntity(EntityId entityId, ImmutableSet<PersonId> memberIds) throws ServiceException;

	/**
	 * join the current user to the given entity
	 *
	 * @param entityId entity to join
	 * @return the entity info, or null
	 */
	@CheckForNull
	EntityInfo joinEntity(EntityId entityId) throws ServiceException;

	/**
	 * Removes the current user from the entity.
	 */
	void leaveEntity(EntityId entityId) throws ServiceException;

	/**
	 * Withdraws the current user's pending join request for the entity.
	 */
	void deleteJoinRequest(EntityId entityId) throws ServiceException;

	/**
	 * Send invitations to join the given entity to all given persons.
	 *
	 * @param persons the persons that should be invited
	 * @param entityId the entity that they should join
	 * @return the details of the failed and successful invitations
	 */
	@Nonnull
	FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<InvitationResultKey, String>> inviteAllSelectedPersonsToEntity(ImmutableSet<Person> persons,
	                                                                                                                        EntityId entityId, String memberRole, ImmutableSet<ComponentType> defaultComponentTypes)
			throws ServiceException;

	/**
	 * Send invitations to join all given entities to all given persons.
	 *
	 * @param persons the persons that should be invited
	 * @param entityIds the entities that they should join
	 * @return the details of the failed and successful invitations
	 */
	@Nonnull
	FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<InvitationResultKey, String>> inviteAllSelectedPersonsToEntities(ImmutableSet<Person> persons,
	                                                                                                                         ImmutableSet<EntityId> entityIds, String memberRole, @Nullable EntityType entityType)
			throws ServiceException;

	/**
	 * Accepts the current user's invitation to the entity.
	 */
	void acceptInvitation(EntityId entityId) throws ServiceException;

	/**
	 * Accepts a join request by personId for targetId; declineJoinRequest below rejects one.
	 */
	void acceptJoinRequest(PersonId personId, EntityId targetId) throws ServiceException;

	void declineJoinRequest(PersonId personId, EntityId targetId) throws ServiceException;

	/**
	 * offset and pageSize page the child entities of childEntityType.
	 */
	@Nonnull
	JoinChildEntityViewData getJoinChildEntityViewData(EntityId parentEntity, EntityType childEntityType, int offset, int pageSize)
			throws ServiceException;

	@Nonnull
	EntityMembershipInfo getEntityMembershipInfo(final EntityId entityId) throws ServiceException;

	/**
	 * Switches the current user's membership and returns the resulting membership info.
	 */
	@Nonnull
	EntityMembershipInfo joinOrDisjoinEntityAndReturnEntityMembershipInfo(EntityId entityId) throws ServiceException;

	@Nonnull
	MyMemberStatus getMyMemberStatus(EntityId entityId) throws ServiceException;

	/**
	 * Sends to members holding any of the given roles.
	 */
	void sendMessageToEntityMembers(EntityId entityId, ImmutableSet<EntityMemberRole> memberRoles, String subject,
	                                String message) throws ServiceException;

	/**
	 * Counts members per role; each multiset entry's count is the size of that role.
	 */
	@Nonnull
	ImmutableMultiset<EntityMemberRole> getEntityMemberSizeByStatusAndRole(EntityId entityId) throws ServiceException;

	@Nonnull
	ListAndCount<PersonTeaserModel> getAdminsByEntityId(EntityId entityId, int offset, int limit) throws ServiceException;

	/**
	 * Returns null when no transfer model exists for the e-mail; the PersonId overload behaves the
	 * same.
	 */
	@CheckForNull
	EntityAdminTransferModel getEntityAdminTransferModel(String personEmail) throws ServiceException;

	@CheckForNull
	EntityAdminTransferModel getEntityAdminTransferModel(PersonId personId) throws ServiceException;

	/**
	 * Gets email model to mail to entity admins as a member.
	 *
	 * @param entityId the id of the entity for which the admins should be contacted
	 * @return the email model
	 */
	@CheckForNull
	EmailModel getEmailModelForFeedbackEmailToAdmins(EntityId entityId) throws ServiceException;

	/**
	 * The event methods that follow each return the new membership state; visibleActionSet may be
	 * null.
	 */
	@Nonnull
	EventMembershipChangeResult eventAttend(EntityId entityId, @Nullable VisibleActionSet visibleActionSet)
			throws ServiceException;

	@Nonnull
	EventMembershipChangeResult eventMaybeAttend(EntityId entityId, @Nullable VisibleActionSet visibleActionSet)
			throws ServiceException;

	@Nonnull
	EventMembershipChangeResult eventDontAttend(EntityId entityId, @Nullable VisibleActionSet visibleActionSet)
			throws ServiceException;

	@Nonnull
	EventMembershipChangeResult eventLeave(EntityId entityId, @Nullable VisibleActionSet visibleActionSet)
			throws ServiceException;

	/**
	 * move persons of one list to another.
	 *
	 * @param entityId  the entity id to move things
	 * @param personIds all the person ids indicating the members to move
	 * @param newRole   the new role for the members of the event
	 */
	void eventMovePersonsToList(EntityId entityId, ImmutableSet<PersonId> personIds, EntityMemberRole newRole);

	/**
	 * Remove individual persons from the given event.
	 *
	 * @param linkId    the id of the event entity
	 * @param memberIds member ids of the persons to remove
	 */
	void eventRemovePersonsFromEvent(EntityId linkId, Set<PersonId> memberIds) throws ServiceException;

	/**
	 * Declines an event invitation and returns the changed membership state like the event methods
	 * above.
	 */
	@Nonnull
	EventMembershipChangeResult rejectInvitation(EntityId eventEntityId, @Nullable VisibleActionSet visibleActionSet)
			throws ServiceException;

	/**
	 * Moves the given persons into the member list of the entity.
	 */
	void moveToMemberList(EntityId entityId, Set<PersonId> set) throws ServiceException;

	/**
	 * Migrates the workflow member roles of all entities with the given entity types.
	 *
	 * @param entityTypes the entity types to migrate
	 * @param option      the migration option
	 */
	void migrateEntityWorkflowMemberRolesFor(ImmutableSet<EntityType> entityTypes, MemberWorkflowMigrationOption option) throws ServiceException;

	/**
	 * Get all admins for an entity.
	 */
	@Nonnull
	ImmutableListMultimap<RoleOrInheritedRole, EntityMembership> getAllEntityAdmins(EntityId entityId);

	/**
	 * Get all member ids of an entity.
	 */
	@Nonnull
	ImmutableSet<PersonId> getAllEntityMemberIds(EntityId entityId);

}
