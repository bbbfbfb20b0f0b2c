/*
 * Client-side facade for entity membership operations that forwards each call to an asynchronous
 * GWT RPC proxy bound to the "/entityMember" endpoint. Read-only lookups pass the caller's
 * callback through unchanged. Calls that change membership, roles, invitations or event attendance
 * instead wrap the callback in a FireEventAsyncCallbackWrapper together with a new
 * EntityDeletedOrMemberRoleChangedEvent built from the entity id and type. On those wrapped
 * methods the EntityType parameter only builds that event and is not sent to the server. The proxy
 * is created once per instance, and the constructor points it at its URL before any method can use
 * it.
 */
package de.braretix.onx.container.presentation.client;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.model.JsPromise;
import de.braretix.onx.common.presentation.client.model.Promise;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.VisibleActionSet;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.container.presentation.shared.EntityMemberController;
import de.braretix.onx.container.presentation.shared.EntityMemberControllerAsync;
import de.braretix.onx.container.presentation.shared.MemberWorkflowMigrationOption;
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
import de.braretix.onx.searchnew.presentation.client.FireEventAsyncCallbackWrapper;

import java.util.Set;

import javax.annotation.Nullable;

public final class EntityMemberClientServiceImpl implements EntityMemberClientService {
	/**
	 * Created by GWT deferred binding from the synchronous EntityMemberController interface; every
	 * public method of this class delegates to this one proxy.
	 */
	private final EntityMemberControllerAsync _service = GWT.create(EntityMemberController.class);

	public EntityMemberClientServiceImpl() {
		// Sets the endpoint on the proxy, so it has to run before the first request, since every
		// call below goes through _service.
		UrlUtil.setRemoteServiceUrl(_service, "/entityMember");
	}

	@Override
	public void getRandomMembers(final EntityId id, final AsyncCallback<ImmutableList<PersonTeaserModel>> callback) {
		// Reads are forwarded with the caller's callback as is; no change event is attached.
		_service.getRandomMembers(id, callback);
	}

	@Override
	public void getEntityMembersByFilter(final EntityId entityId,
			final RoleOrInheritedRole entityRole, final String filter,
			final int offset, final int limit,
			final AsyncCallback<ListAndCount<EntityMembership>> callback) {
		// The offset and limit values page the filtered list, and the ListAndCount result carries
		// that page together with a count.
		_service.getEntityMembersByFilter(entityId, entityRole, filter, offset, limit, callback);
	}

	@Override
	public void getEntityMemberConfiguratorInfo(final EntityId id,
			final ImmutableMap<RoleOrInheritedRole, EntityMemberPagerParams> params,
			final AsyncCallback<EntityMemberConfiguratorInfo> callback) {
		// The map gives separate paging parameters for each role or inherited role key, all sent
		// in the one request.
		_service.getEntityMemberConfiguratorInfo(id, params, callback);
	}

	@Override
	public void deleteCoAdmins(final EntityId entityId, final EntityType entityType,
			final ImmutableSet<PersonId> persons, final AsyncCallback<Void> callback) {
		// The entityType argument is not sent to the server; it only goes into the event. The
		// event's third argument is false in every event this class creates.
		_service.deleteCoAdmins(entityId, persons, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(entityId, entityType, false), callback));
	}

	@Override
	public void removeMembersFromEntity(final EntityId entityId, final EntityType entityType,
			final ImmutableSet<PersonId> persons, final AsyncCallback<Void> callback) {
		_service.removeMembersFromEntity(entityId, persons, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(entityId, entityType, false), callback));
	}

	@Override
	public void makeAdmin(final EntityId id, final EntityType entityType,
			final PersonId personId, final AsyncCallback<Void> callback) {
		_service.makeAdmin(id, personId, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(id, entityType, false), callback));
	}

	@Override
	public void makeCoAdminWithMeAsAdminFallback(final EntityId entityId, final EntityType entityType,
			final ImmutableSet<PersonId> newCoAdmins, final AsyncCallback<Void> callback) {
		// Same wrapping as the other role changes; the set of new co-admins is forwarded unchanged
		// together with the entity id.
		_service.makeCoAdminWithMeAsAdminFallback(entityId, newCoAdmins, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(entityId, entityType, false), callback));
	}

	@Override
	public void makeCoAdmins(final EntityId id, final EntityType entityType,
			final Set<PersonId> personIds,
			final AsyncCallback<FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<MakeCoAdminStatusKey, Integer>>> callback) {
		// Accepts any Set rather than an ImmutableSet; the result reports, per entity, a map from
		// MakeCoAdminStatusKey to an Integer.
		_service.makeCoAdmins(id, personIds, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(id, entityType, false), callback));
	}

	@Override
	public Promise<Void, Throwable> deleteJoinRequest(final EntityId id, final EntityType entityType) {
		// Unlike the callback methods, this one returns a Promise. JsPromise.create supplies
		// resolve and reject, createPromiseAsyncCallback turns them into an AsyncCallback, and
		// that callback is wrapped with the change event like the others. The request is sent from
		// inside the lambda given to JsPromise.create.
		return JsPromise.create((resolve, reject) -> _service.deleteJoinRequest(id, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(id, entityType, false), JsPromise.createPromiseAsyncCallback(resolve, reject))));
	}

	@Override
	public void joinEntity(final EntityId id, final EntityType entityType,
			final AsyncCallback<EntityInfo> callback) {
		// The server's EntityInfo result reaches the caller through the wrapper, which also
		// carries the change event for this entity.
		_service.joinEntity(id, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(id, entityType, false), callback));
	}

	@Override
	public void leaveEntity(final EntityId id, final EntityType entityType,
			final AsyncCallback<Void> callback) {
		_service.leaveEntity(id, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(id, entityType, false), callback));
	}

	@Override
	public void inviteAllSelectedPersonsToEntity(
			final ImmutableSet<Person> selectedPersons, final EntityId entityId,
			final EntityType entityType, final String inviteMessage, final ImmutableSet<ComponentType> selectedEditorTypes,
			final AsyncCallback<FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<InvitationResultKey, String>>> callback) {
		// Single-entity invite: entityType builds the change event, while inviteMessage and
		// selectedEditorTypes go to the server.
		_service.inviteAllSelectedPersonsToEntity(selectedPersons, entityId, inviteMessage, selectedEditorTypes,
				new FireEventAsyncCallbackWrapper<>(new EntityDeletedOrMemberRoleChangedEvent(entityId, entityType, false), callback));
	}

	@Override
	public void inviteAllSelectedPersonsToEntities(final ImmutableSet<Person> selectedPersons,
			final ImmutableSet<EntityId> entityId, final String inviteMessage, @Nullable final EntityType type,
			final AsyncCallback<FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<InvitationResultKey, String>>> callback) {
		// The variant over several entities attaches no change event and forwards the optional
		// type to the server; the @Nullable annotation allows null here.
		_service.inviteAllSelectedPersonsToEntities(selectedPersons, entityId, inviteMessage, type, callback);
	}

	@Override
	public void acceptInvitation(final EntityId id, final EntityType entityType,
			final AsyncCallback<Void> callback) {
		_service.acceptInvitation(id, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(id, entityType, false), callback));
	}

	@Override
	public void acceptJoinRequest(final PersonId memberId, final EntityId entityId,
			final EntityType entityType, final AsyncCallback<Void> callback) {
		// memberId names the person whose request is accepted, but the event is keyed only by the
		// entity id and type, not by that person.
		_service.acceptJoinRequest(memberId, entityId, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(entityId, entityType, false), callback));
	}

	@Override
	public void declineJoinRequest(final PersonId memberId, final EntityId entityId,
			final EntityType entityType, final AsyncCallback<Void> callback) {
		_service.declineJoinRequest(memberId, entityId, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(entityId, entityType, false), callback));
	}

	@Override
	public void getMyMemberStatus(final EntityId entityId, final AsyncCallback<MyMemberStatus> callback) {
		_service.getMyMemberStatus(entityId, callback);
	}

	@Override
	public void sendMessageToEntityMembers(
			final EntityId entityId, final ImmutableSet<EntityMemberRole> toMemberOfRoles,
			final String subject, final String message, final AsyncCallback<Void> callback) {
		// Recipients are chosen by the role set, which is forwarded as is; no change event is
		// attached.
		_service.sendMessageToEntityMembers(entityId, toMemberOfRoles, subject, message, callback);
	}

	@Override
	public void getEntityMemberSizeByStatusAndRole(final EntityId id,
			final AsyncCallback<ImmutableMultiset<EntityMemberRole>> callback) {
		// The multiset holds one count per EntityMemberRole, so count(role) yields how many
		// entries carry that role.
		_service.getEntityMemberSizeByStatusAndRole(id, callback);
	}

	@Override
	public void getJoinChildEntityViewData(final EntityId entityId,
			final EntityType entityTypeOfMembership, final int offset, final int limit,
			final AsyncCallback<JoinChildEntityViewData> callback) {
		// entityTypeOfMembership, offset and limit go to the server unchanged, with no clamping or
		// validation on the client.
		_service.getJoinChildEntityViewData(entityId, entityTypeOfMembership, offset, limit, callback);
	}

	@Override
	public void getEntityMembershipInfo(final EntityId id,
			final AsyncCallback<EntityMembershipInfo> callback) {
		_service.getEntityMembershipInfo(id, callback);
	}

	@Override
	public void joinOrDisjoinEntityAndReturnEntityMembershipInfo(final EntityId id,
			final AsyncCallback<EntityMembershipInfo> callback) {
		// The updated EntityMembershipInfo goes straight to the callback; unlike joinEntity and
		// leaveEntity, no change event is attached here.
		_service.joinOrDisjoinEntityAndReturnEntityMembershipInfo(id, callback);
	}

	@Override
	public void getAdminsByEntityId(final EntityId entityId,
			final int offset, final int limit,
			final AsyncCallback<ListAndCount<PersonTeaserModel>> callback) {
		_service.getAdminsByEntityId(entityId, offset, limit, callback);
	}

	@Override
	public void getEntityAdminTransferModel(final String password,
			final AsyncCallback<EntityAdminTransferModel> callback) {
		// The two overloads fetch the transfer model either by a password string or by a PersonId,
		// and Java picks one by the static argument type.
		_service.getEntityAdminTransferModel(password, callback);
	}

	@Override
	public void getEntityAdminTransferModel(final PersonId personId,
			final AsyncCallback<EntityAdminTransferModel> callback) {
		_service.getEntityAdminTransferModel(personId, callback);
	}

	@Override
	public void getEmailModelForFeedbackEmailToAdmins(final EntityId entityId, final AsyncCallback<EmailModel> callback) {
		_service.getEmailModelForFeedbackEmailToAdmins(entityId, callback);
	}

	@Override
	public void getInheritPersons(final EntityId entityId, final InheritsRole inheritsRole, final boolean activeOnly,
			final int offset, final int limit, final AsyncCallback<ListAndCount<PersonTeaserModel>> callback) {
		// The activeOnly flag together with offset and limit are forwarded unchanged, and the
		// result pairs a page of person teasers with a count.
		_service.getInheritPersons(entityId, inheritsRole, activeOnly, offset, limit, callback);
	}

	@Override
	public void eventAttend(EntityId entityId, EntityType entityType, final VisibleActionSet actionSet,
			final AsyncCallback<EventMembershipChangeResult> callback) {
		// Shared shape of eventAttend, eventDontAttend, eventMaybeAttend and eventLeave: the
		// VisibleActionSet goes to the server, the result is an EventMembershipChangeResult, and
		// the change event rides on the wrapped callback.
		_service.eventAttend(entityId, actionSet, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(entityId, entityType, false), callback));
	}

	@Override
	public void eventDontAttend(final EntityId entityId, EntityType entityType, final VisibleActionSet actionSet,
			final AsyncCallback<EventMembershipChangeResult> callback) {
		_service.eventDontAttend(entityId, actionSet, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(entityId, entityType, false), callback));
	}

	@Override
	public void eventMaybeAttend(final EntityId entityId, EntityType entityType, final VisibleActionSet actionSet,
			final AsyncCallback<EventMembershipChangeResult> callback) {
		_service.eventMaybeAttend(entityId, actionSet, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(entityId, entityType, false), callback));
	}

	@Override
	public void eventLeave(final EntityId entityId, EntityType entityType, final VisibleActionSet actionSet,
			final AsyncCallback<EventMembershipChangeResult> callback) {
		_service.eventLeave(entityId, actionSet, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(entityId, entityType, false), callback));
	}

	@Override
	public void eventMovePersonsToList(final EntityId entityId, EntityType entityType,
			final ImmutableSet<PersonId> persons, final EntityMemberRole statusToAssign,
			final AsyncCallback<Void> callback) {
		// statusToAssign is forwarded as the role for every person in the set.
		_service.eventMovePersonsToList(entityId, persons, statusToAssign, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(entityId, entityType, false), callback));
	}

	@Override
	public void eventRemovePersonsFromEvent(final EntityId entityId, EntityType entityType,
			final Set<PersonId> personIds, final AsyncCallback<Void> callback) {
		_service.eventRemovePersonsFromEvent(entityId, personIds, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(entityId, entityType, false), callback));
	}

	@Override
	public void rejectInvitation(EntityId entityId, EntityType entityType, VisibleActionSet actionSet, final AsyncCallback<EventMembershipChangeResult> callback) {
		// Returns an EventMembershipChangeResult like the attendance calls and carries the same
		// change event.
		_service.rejectInvitation(entityId, actionSet, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(entityId, entityType, false), callback));
	}

	@Override
	public void moveToMemberList(EntityId entityId, EntityType entityType, Set<PersonId> persons, AsyncCallback<Void> callback) {
		_service.moveToMemberList(entityId, persons, new FireEventAsyncCallbackWrapper<>(
				new EntityDeletedOrMemberRoleChangedEvent(entityId, entityType, false), callback));
	}

	@Override
	public void migrateEntityWorkflowMemberRolesFor(final ImmutableSet<EntityType> entityTypes,
			final MemberWorkflowMigrationOption migrationOption, final AsyncCallback<Void> callback) {
		// A bulk operation across entity types; no change event is attached, since there is no
		// single entity id here to build one.
		_service.migrateEntityWorkflowMemberRolesFor(entityTypes, migrationOption, callback);
	}

	@Override
	public void getAllEntityAdmins(final EntityId entityId,
			final AsyncCallback<ImmutableListMultimap<RoleOrInheritedRole, EntityMembership>> callback) {
		// Admins come back grouped in a list multimap keyed by direct or inherited role.
		_service.getAllEntityAdmins(entityId, callback);
	}

	@Override
	public void getAllEntityMemberIds(final EntityId id, final AsyncCallback<ImmutableSet<PersonId>> asyncCallback) {
		_service.getAllEntityMemberIds(id, asyncCallback);
	}
}
