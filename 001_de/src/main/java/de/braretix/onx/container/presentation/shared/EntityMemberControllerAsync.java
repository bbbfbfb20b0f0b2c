/*
 * Client stub for managing an entity's people: member lists by role, admins and co-admins,
 * joining, invitations, event attendance and moves between lists. Every call returns immediately,
 * and the outcome reaches the callback later. Void callbacks only tell success from failure. The
 * bulk invite and co-admin calls return FailedAndSuccessfulActionsDetails keyed by EntityId, so a
 * caller can show partial results.
 */
package de.braretix.onx.container.presentation.shared;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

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

import javax.annotation.Nullable;

/**
 * GWT async counterpart of EntityMemberController: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface EntityMemberControllerAsync {

	/**
	 * Holds one pager setting per direct or inherited role, so each member list in the
	 * configurator is paged on its own.
	 */
	void getEntityMemberConfiguratorInfo(final EntityId entityId, final ImmutableMap<RoleOrInheritedRole, EntityMemberPagerParams> pagerParamsByRole, final AsyncCallback<EntityMemberConfiguratorInfo> callback);

	/**
	 * directlyOnly narrows which inherited persons are listed, and offset and limit page the
	 * result, which comes with a count.
	 */
	void getInheritPersons(final EntityId parentEntityId, final InheritsRole inheritsRole, final boolean directlyOnly, final int offset, final int limit, final AsyncCallback<ListAndCount<PersonTeaserModel>> callback);

	void getRandomMembers(final EntityId entityId, final AsyncCallback<ImmutableList<PersonTeaserModel>> callback);

	/**
	 * filter is free text matched within one role. rowCount plays the part that limit plays in the
	 * other paged calls.
	 */
	void getEntityMembersByFilter(final EntityId entityId, final RoleOrInheritedRole role, final String filter, final int offset, final int rowCount, final AsyncCallback<ListAndCount<EntityMembership>> callback);

	void deleteCoAdmins(final EntityId entityId, final ImmutableSet<PersonId> coAdminIds, final AsyncCallback<Void> callback);

	void makeAdmin(final EntityId parentEntity, final PersonId personId, final AsyncCallback<Void> callback);

	/**
	 * Takes a plain Set, while deleteCoAdmins takes an ImmutableSet. Per entity, the result maps
	 * each MakeCoAdminStatusKey to an Integer.
	 */
	void makeCoAdmins(final EntityId currentEntity, final Set<PersonId> entityMembers, final AsyncCallback<FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<MakeCoAdminStatusKey, Integer>>> callback);

	void makeCoAdminWithMeAsAdminFallback(final EntityId currentEntity, final ImmutableSet<PersonId> newAdmins, final AsyncCallback<Void> callback);

	void removeMembersFromEntity(final EntityId entityId, final ImmutableSet<PersonId> memberIds, final AsyncCallback<Void> callback);

	/**
	 * Returns EntityInfo, not Void, so the caller gets the entity's data back from the join
	 * itself.
	 */
	void joinEntity(final EntityId entityId, final AsyncCallback<EntityInfo> callback);

	void leaveEntity(final EntityId entityId, final AsyncCallback<Void> callback);

	void deleteJoinRequest(final EntityId entityId, final AsyncCallback<Void> callback);

	/**
	 * Single-entity invite that carries the default component types. The next method invites to
	 * many entities at once and takes an optional EntityType instead.
	 */
	void inviteAllSelectedPersonsToEntity(final ImmutableSet<Person> persons, final EntityId entityId, final String memberRole, final ImmutableSet<ComponentType> defaultComponentTypes, final AsyncCallback<FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<InvitationResultKey, String>>> callback);

	void inviteAllSelectedPersonsToEntities(final ImmutableSet<Person> persons, final ImmutableSet<EntityId> entityIds, final String memberRole, @Nullable EntityType entityType, final AsyncCallback<FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<InvitationResultKey, String>>> callback);

	void acceptInvitation(final EntityId entityId, final AsyncCallback<Void> callback);

	void acceptJoinRequest(final PersonId personId, final EntityId targetId, final AsyncCallback<Void> callback);

	void declineJoinRequest(final PersonId personId, final EntityId targetId, final AsyncCallback<Void> callback);

	void getJoinChildEntityViewData(final EntityId parentEntity, final EntityType childEntityType, final int offset, final int pageSize, final AsyncCallback<JoinChildEntityViewData> callback);

	void getEntityMembershipInfo(final EntityId entityId, final AsyncCallback<EntityMembershipInfo> callback);

	/**
	 * Returns the same EntityMembershipInfo type that getEntityMembershipInfo reads, so the caller
	 * gets the state after the change without a second call.
	 */
	void joinOrDisjoinEntityAndReturnEntityMembershipInfo(final EntityId entityId, final AsyncCallback<EntityMembershipInfo> callback);

	void getMyMemberStatus(final EntityId entityId, final AsyncCallback<MyMemberStatus> callback);

	void sendMessageToEntityMembers(final EntityId entityId, final ImmutableSet<EntityMemberRole> memberRoles, final String subject, final String message, final AsyncCallback<Void> callback);

	/**
	 * An ImmutableMultiset, so the count of each EntityMemberRole is its number of occurrences.
	 */
	void getEntityMemberSizeByStatusAndRole(final EntityId entityId, final AsyncCallback<ImmutableMultiset<EntityMemberRole>> callback);

	void getAdminsByEntityId(final EntityId entityId, final int offset, final int limit, final AsyncCallback<ListAndCount<PersonTeaserModel>> callback);

	/**
	 * Overloaded by email address string or by PersonId. GWT requires the synchronous interface to
	 * declare both overloads with the same parameters.
	 */
	void getEntityAdminTransferModel(final String personEmail, final AsyncCallback<EntityAdminTransferModel> callback);

	void getEntityAdminTransferModel(final PersonId personId, final AsyncCallback<EntityAdminTransferModel> callback);

	void getEmailModelForFeedbackEmailToAdmins(final EntityId entityId, final AsyncCallback<EmailModel> callback);

	/**
	 * This call and the other event attendance changes take an optional VisibleActionSet and
	 * return an EventMembershipChangeResult.
	 */
	void eventAttend(final EntityId entityId, @Nullable VisibleActionSet visibleActionSet, final AsyncCallback<EventMembershipChangeResult> callback);

	void eventMaybeAttend(final EntityId entityId, @Nullable VisibleActionSet visibleActionSet, final AsyncCallback<EventMembershipChangeResult> callback);

	void eventDontAttend(final EntityId entityId, @Nullable VisibleActionSet visibleActionSet, final AsyncCallback<EventMembershipChangeResult> callback);

	void eventLeave(final EntityId entityId, @Nullable VisibleActionSet visibleActionSet, final AsyncCallback<EventMembershipChangeResult> callback);

	/**
	 * Moves the given persons to the list of newRole within one event.
	 */
	void eventMovePersonsToList(final EntityId entityId, final ImmutableSet<PersonId> personIds, final EntityMemberRole newRole, final AsyncCallback<Void> callback);

	/**
	 * Takes a plain Set of ids, like moveToMemberList, while eventMovePersonsToList takes an
	 * ImmutableSet.
	 */
	void eventRemovePersonsFromEvent(final EntityId linkId, final Set<PersonId> memberIds, final AsyncCallback<Void> callback);

	void rejectInvitation(final EntityId eventEntityId, @Nullable VisibleActionSet visibleActionSet, final AsyncCallback<EventMembershipChangeResult> callback);

	void moveToMemberList(final EntityId entityId, final Set<PersonId> set, final AsyncCallback<Void> callback);

	/**
	 * MemberWorkflowMigrationOption has no import, so it is a type of this same package.
	 */
	void migrateEntityWorkflowMemberRolesFor(final ImmutableSet<EntityType> entityTypes, final MemberWorkflowMigrationOption option, final AsyncCallback<Void> callback);

	/**
	 * Returned as an ImmutableListMultimap keyed by RoleOrInheritedRole, so direct and inherited
	 * admins come back grouped in one call.
	 */
	void getAllEntityAdmins(final EntityId entityId, final AsyncCallback<ImmutableListMultimap<RoleOrInheritedRole, EntityMembership>> callback);

	/**
	 * Returns a set, so each member id appears once.
	 */
	void getAllEntityMemberIds(final EntityId entityId, final AsyncCallback<ImmutableSet<PersonId>> callback);
}
