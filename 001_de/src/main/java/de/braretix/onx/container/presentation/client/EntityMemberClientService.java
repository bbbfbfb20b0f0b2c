/*
 * Client-side contract for membership operations on entities: joining, leaving, invitations, join
 * requests, admin and co-admin changes, event attendance, member queries and member messaging.
 * Every operation is asynchronous. All but one report through an `AsyncCallback`, while
 * `deleteJoinRequest` returns a `Promise`. Under `@ParametersAreNonnullByDefault`, parameters are
 * non-null unless marked `@Nullable`.
 */
package de.braretix.onx.container.presentation.client;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.model.Promise;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.VisibleActionSet;
import de.braretix.onx.common.shared.model.component.ComponentType;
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

import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface EntityMemberClientService
{

  /**
   * Most mutating operations take both the entity id and its `EntityType`, so implementations
   * receive the type without looking it up.
   */
  void acceptInvitation( EntityId entityId, EntityType entityType, AsyncCallback<Void> callback );

  void acceptJoinRequest( PersonId selectedRequester, EntityId entityId, EntityType entityType,
    AsyncCallback<Void> asyncCallback );

  void declineJoinRequest( PersonId selectedRequester, EntityId entityId, EntityType entityType,
    AsyncCallback<Void> asyncCallback );

  void deleteCoAdmins( EntityId _entityId, EntityType _entityType, ImmutableSet<PersonId> coAdminIdsToDelete,
    AsyncCallback<Void> asyncCallback );

  /**
   * The only operation returning a `Promise` instead of taking a callback; callers chain on the
   * result rather than pass a callback.
   */
  Promise<Void, Throwable> deleteJoinRequest( EntityId _entityId, EntityType _entityType );

  void removeMembersFromEntity( EntityId _entityId, EntityType _entityType, ImmutableSet<PersonId> selectedMemberIds,
    AsyncCallback<Void> asyncCallback );

  /**
   * Paged query; offset comes before limit and the result carries the page together with a total
   * count.
   */
  void getAdminsByEntityId( final EntityId entityId, final int offset, final int limit,
    AsyncCallback<ListAndCount<PersonTeaserModel>> asyncCallback );

  /**
   * Takes separate paging parameters per `RoleOrInheritedRole`, so one request can page several
   * role lists independently.
   */
  void getEntityMemberConfiguratorInfo( EntityId entityId,
    ImmutableMap<RoleOrInheritedRole, EntityMemberPagerParams> pagerParams,
    AsyncCallback<EntityMemberConfiguratorInfo> asyncCallBack );

  /**
   * The result is a multiset, so the count of each `EntityMemberRole` is its multiplicity in the
   * returned set.
   */
  void getEntityMemberSizeByStatusAndRole( EntityId entityId,
    AsyncCallback<ImmutableMultiset<EntityMemberRole>> callback );

  /**
   * Paged, filtered list for a single role, using the same offset-then-limit order as the other
   * paged queries.
   */
  void getEntityMembersByFilter( EntityId entityId, RoleOrInheritedRole role, String filterString, int offset,
    int limit, AsyncCallback<ListAndCount<EntityMembership>> asyncCallBack );

  void getEntityMembershipInfo( EntityId entityId, AsyncCallback<EntityMembershipInfo> callback );

  /**
   * Argument order here is limit then offset, the reverse of the other paged methods; swapping
   * them at a call site compiles silently because both are `int`.
   */
  void getJoinChildEntityViewData( EntityId entity, EntityType entityType, int limit, int offset,
    AsyncCallback<JoinChildEntityViewData> asyncCallback );

  void getMyMemberStatus( EntityId entityId, AsyncCallback<MyMemberStatus> asyncCallback );

  void getRandomMembers( EntityId entityId, AsyncCallback<ImmutableList<PersonTeaserModel>> asyncCallback );

  /**
   * Invites a set of persons to one entity. The result is keyed by `EntityId`, each entry mapping
   * an `InvitationResultKey` to a string.
   */
  void inviteAllSelectedPersonsToEntity( ImmutableSet<Person> selectedPersons, EntityId entityId,
    EntityType entityTypeToJoin, String body, ImmutableSet<ComponentType> componentTypes,
    AsyncCallback<FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<InvitationResultKey, String>>> asyncCallback );

  /**
   * Multi-entity variant. `entityTypeToJoin` may be null and, unlike the single-entity variant,
   * there is no component-type argument.
   */
  void inviteAllSelectedPersonsToEntities( final ImmutableSet<Person> persons,
    final ImmutableSet<EntityId> selectedEntityIds, final String body, final @Nullable EntityType entityTypeToJoin,
    final AsyncCallback<FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<InvitationResultKey, String>>> callback );

  void joinEntity( EntityId entityId, EntityType entityType, AsyncCallback<EntityInfo> callback );

  /**
   * Returns the membership info after the change, so callers need no second query to refresh their
   * view.
   */
  void joinOrDisjoinEntityAndReturnEntityMembershipInfo( EntityId entityId,
    AsyncCallback<EntityMembershipInfo> asyncCallback );

  void leaveEntity( EntityId entityId, EntityType entityType, AsyncCallback<Void> callback );

  void makeAdmin( EntityId _entityId, EntityType _entityType, PersonId selectedMemberId,
    AsyncCallback<Void> asyncCallback );

  /**
   * Accepts any `Set`, not only `ImmutableSet`. Per-entity outcomes are reported as counts per
   * `MakeCoAdminStatusKey`.
   */
  void makeCoAdmins( EntityId _entityId, EntityType _entityType, Set<PersonId> selectedPersonsAsCoAdmins,
    final AsyncCallback<FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<MakeCoAdminStatusKey, Integer>>> callback );

  void makeCoAdminWithMeAsAdminFallback( EntityId _entityId, EntityType _entityType,
    ImmutableSet<PersonId> coAdminIdToAdd, AsyncCallback<Void> asyncCallback );

  void sendMessageToEntityMembers( final EntityId entityId, final ImmutableSet<EntityMemberRole> targetRoles,
    final String subject, final String plainBody, final AsyncCallback<Void> callback );

  /**
   * Overloaded lookup: this one is keyed by an address string that the parameter name expects
   * already trimmed and lower-cased, the other by `PersonId`.
   */
  void getEntityAdminTransferModel( final String entityAdminAddressTrimmedLowerCase,
    final AsyncCallback<EntityAdminTransferModel> callback );

  void getEntityAdminTransferModel( PersonId ownerId, AsyncCallback<EntityAdminTransferModel> callback );

  void getEmailModelForFeedbackEmailToAdmins( final EntityId entityId,
    final AsyncCallback<EmailModel> asyncCallback );

  /**
   * The boolean excludes the entity itself from the inherited persons, the opposite sense of
   * `includeOwnEntity` in `EntityMediator`'s inheritance queries.
   */
  void getInheritPersons( EntityId id, InheritsRole role, boolean excludeOwnEntity, int offset, int limit,
    AsyncCallback<ListAndCount<PersonTeaserModel>> asyncCallback );

  /**
   * The event attendance calls and `rejectInvitation` share one shape: a nullable
   * `VisibleActionSet` of pre-accepted actions and an `EventMembershipChangeResult` in the
   * callback.
   */
  void eventAttend( EntityId entityId, EntityType entityType, @Nullable VisibleActionSet preAcceptedActions,
    AsyncCallback<EventMembershipChangeResult> callback );

  void eventMaybeAttend( EntityId entityId, EntityType entityType, @Nullable VisibleActionSet preAcceptedActions,
    AsyncCallback<EventMembershipChangeResult> callback );

  void eventDontAttend( EntityId entityId, EntityType entityType, @Nullable VisibleActionSet preAcceptedActions,
    AsyncCallback<EventMembershipChangeResult> callback );

  void eventLeave( EntityId entityId, EntityType entityType, @Nullable VisibleActionSet preAcceptedActions,
    AsyncCallback<EventMembershipChangeResult> asyncCallback );

  /**
   * Moves several persons at once into the list of the given role.
   */
  void eventMovePersonsToList( EntityId entity, EntityType entityType, ImmutableSet<PersonId> persons,
    EntityMemberRole role, AsyncCallback<Void> asyncCallback );

  void rejectInvitation( EntityId entityId, EntityType entityType, @Nullable VisibleActionSet preAcceptedActions,
    AsyncCallback<EventMembershipChangeResult> asyncCallback );

  void eventRemovePersonsFromEvent( EntityId _entityId, EntityType _entityType, Set<PersonId> ids,
    AsyncCallback<Void> asyncCallback );

  void moveToMemberList( EntityId entityId, EntityType entityType, Set<PersonId> persons,
    AsyncCallback<Void> asyncCallback );

  /**
   * Works on entity types, not on a single entity; it applies the chosen migration option to every
   * selected type.
   */
  void migrateEntityWorkflowMemberRolesFor( final ImmutableSet<EntityType> selectedEntityTypes,
    final MemberWorkflowMigrationOption memberWorkflowMigrationOption, AsyncCallback<Void> callback );

  /**
   * Result is grouped by `RoleOrInheritedRole`, so direct and inherited admins arrive as separate
   * keys.
   */
  void getAllEntityAdmins( final EntityId entityId,
    AsyncCallback<ImmutableListMultimap<RoleOrInheritedRole, EntityMembership>> callback );

  /**
   * Returns ids only, with no paging, unlike the filtered member queries above.
   */
  void getAllEntityMemberIds( final EntityId entityId, AsyncCallback<ImmutableSet<PersonId>> callback );

}
