/*
 * Handles the server side of entity recommendations: recommending entities to persons,
 * recommending one entity as a task, adding persons as members or event participants, and building
 * setup data for those dialogs. Each public method first gets the current user's authorization
 * context from the session provider and passes it to the business services, which make the actual
 * changes. The bulk methods load the entities and filter them by the required action. They then
 * run the service once for each allowed entity and collect either localized count messages or an
 * error message per entity into a FailedAndSuccessfulActionsDetails result. Rejected input is
 * raised as an I18nServiceException carrying a localized text.
 */
package de.braretix.onx.container.presentation.server;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import de.braretix.gwt.i18n.dynamic.server.I18nMessagesFactory;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.BasePersonIndependentAuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.common.business.InternalLinkService;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.i18n.I18nServiceException;
import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.container.business.EntityDetailsService;
import de.braretix.onx.container.business.EntityEventWorkflowService;
import de.braretix.onx.container.business.EntityMemberWorkflowService;
import de.braretix.onx.container.business.EntityRecommendationService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.presentation.shared.EntityRecommendationController;
import de.braretix.onx.container.presentation.shared.model.AddMemberOperation;
import de.braretix.onx.container.presentation.shared.model.EntityRecommendationPersonModel;
import de.braretix.onx.container.presentation.shared.util.AddMemberOperationActionVisitor;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.AddMemberResultKey;
import de.braretix.onx.container.shared.model.AddMemberSetupData;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityInviteOrRecommendSetupData;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.FailedAndSuccessfulActionsDetails;
import de.braretix.onx.container.shared.model.Identifiables;
import de.braretix.onx.container.shared.model.InvitationResultKey;
import de.braretix.onx.container.shared.model.MemberChangeOptions;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.server.model.EntityItem;
import de.braretix.onx.multiwiki.business.MultiWikiService;
import de.braretix.onx.person.business.FriendsService;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.tasks.business.TaskService;
import de.braretix.onx.tasks.shared.model.TaskId;
import de.braretix.onx.util.shared.NullPermeableFunction;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implements all recommendation based functionalities of entities
 */
@Service
@ParametersAreNonnullByDefault
public class EntityRecommendationControllerImpl implements EntityRecommendationController {

    /**
     * All thirteen collaborators are final and set only by the constructor, so the controller
     * keeps no per-request state and every call works only with its own arguments and the
     * session's authorization context.
     */
    private final SessionAuthorizationContextProvider _authorizationContextProvider;
    private final EntityService _entityService;
    private final EntityDetailsService _entityDetailsService;
    private final I18nService _i18nService;
    private final EntityRecommendationService _entityRecommendationService;
    private final FriendsService _friendsService;
    private final EntityMemberWorkflowService _entityMemberWorkflowService;
    private final EntityEventWorkflowService _entityEventWorkflowService;
    private final MultiWikiService _multiWikiService;
    private final Settings _settings;
    private final InternalLinkService _internalLinkService;
    private final ProfileTeaserService _profileTeaserService;
    private final TaskService _taskService;

    /**
     * Spring injects all services through this constructor, and it only assigns them to the
     * fields.
     */
    @Autowired
    public EntityRecommendationControllerImpl(final EntityRecommendationService entityRecommendationService,
            final EntityService entityService, final EntityDetailsService entityDetailsService,
            final SessionAuthorizationContextProvider authorizationContextProvider, final I18nService i18nService,
            final FriendsService friendsService, final EntityMemberWorkflowService entityMemberWorkflowService,
            final EntityEventWorkflowService entityEventWorkflowService, final MultiWikiService multiWikiService, Settings settings,
            final InternalLinkService internalLinkService, final ProfileTeaserService profileTeaserService, final TaskService taskService) {

        _authorizationContextProvider = authorizationContextProvider;
        _entityService = entityService;
        _entityDetailsService = entityDetailsService;
        _i18nService = i18nService;
        _entityRecommendationService = entityRecommendationService;
        _friendsService = friendsService;
        _entityMemberWorkflowService = entityMemberWorkflowService;
        _entityEventWorkflowService = entityEventWorkflowService;
        _multiWikiService = multiWikiService;
        _settings = settings;
        _internalLinkService = internalLinkService;
        _profileTeaserService = profileTeaserService;
        _taskService = taskService;
    }

    @Override
    public FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<InvitationResultKey, String>> recommendEntitiesToSelectedPersons(
            final ImmutableSet<Person> selectedPersons, final ImmutableSet<EntityId> entityIds, final String recommendationMessage,
            final ImmutableSet<ComponentType> selectedEditorTypes) {

        final AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();

        // Turns the selected persons into their ids and drops null ids, so persons without an id
        // are silently ignored; as a set, duplicate ids collapse to one recipient.
        final ImmutableSet<PersonId> personIds = FluentIterable.from(selectedPersons).transform(new Function<Person, PersonId>() {
            @Override
            public PersonId apply(final Person selectedPerson) {
                return selectedPerson.getId();
            }
        }).filter(Predicates.notNull()).toSet();

        // If no usable id remains, for example when every selected person had a null id, the call
        // fails before any entity is loaded.
        if (CollectionUtil.isEmpty(personIds)) {
            final I18nMessagesFactory factory = new I18nMessagesFactory();
            throw new I18nServiceException(factory.getMessage(factory.createProxy(BasicConstants.class).pleaseSelectAtLeastOnePerson()));
        }

        // The class-level annotation declares parameters non-null, so the message length is read
        // without a null check; it is compared against the limit from the controller interface.
        if (recommendationMessage.length() > MAX_RECOMMENDATION_MESSAGE_LENGTH) {
            final I18nMessagesFactory factory = new I18nMessagesFactory();
            throw new I18nServiceException(factory.getMessage(factory.createProxy(BasicConstants.class).recommendationMessageLengthExceeded()));
        }
        // Editor types belong to one specific entity, so choosing them is only accepted when
        // exactly one entity is recommended; with two entity ids and a non-empty editor type set
        // the call is rejected.
        if (entityIds.size() > 1 && !CollectionUtil.isEmpty(selectedEditorTypes)) {
            final I18nMessagesFactory factory = new I18nMessagesFactory();
            throw new I18nServiceException(
                    factory.getMessage(factory.createProxy(BasicConstants.class).noEntitySpecificComponentsWhenRecommendingMultipleEntities()));
        }

        // The builder collects, per entity id, either a map of success messages or an error
        // message, and build() turns it into the value the client receives.
        final FailedAndSuccessfulActionsDetails.Builder<EntityId, ImmutableMap<InvitationResultKey, String>> result = FailedAndSuccessfulActionsDetails.getBuilder();
        // Only entities returned by getByIds are processed below, so an id that loads no entity
        // gets no entry at all in the result.
        final Map<EntityId, DBEntity> entities = _entityService.getByIds(entityIds);
        // Permission is checked once for the whole id set instead of once per entity inside the
        // loop.
        final ImmutableSet<EntityId> allowedIds = authorizationContext.filterAllowedIds(entityIds, StaticEntityAction.ENTITY_RECOMMEND);

        for (final DBEntity entity : entities.values()) {
            // Messages are looked up per entity type and in the user's locale, because the wording
            // differs between entity types.
            final EntityMessages entityMessages = _i18nService.getEntityMessagesByEntityType(entity.getType(), authorizationContext.getLocale());
            if (allowedIds.contains(entity.getId())) {
                // The service returns one result key per person, so the multiset's counts tell how
                // many recommendations were sent and how many were skipped.
                final ImmutableMultiset<InvitationResultKey> personsWithRecommendation = _entityRecommendationService.recommendEntityToPersons(
                        entity.getId(), personIds, authorizationContext, recommendationMessage, selectedEditorTypes);
                result.addDetails(entity.getId(), getSuccessfulRecommendationMessages(personsWithRecommendation, entityMessages));
            } else {
                if (!personIds.isEmpty()) {
                    // Denied entities get one error text that includes the number of intended
                    // recipients, for example 3 for three selected persons.
                    result.addErrorMessage(entity.getId(), entityMessages.notAllowedToSendRecommendationToUsers(personIds.size()));
                }
            }
        }
        return result.build();
    }

    /**
     * Builds at most two messages from the counts. For example, RECOMMENDED three times and
     * ALREADY_RECOMMENDED once give xRecommendationsWereSent(3) and oneRecommendationWasSkipped().
     * A count of zero adds no key, and keys other than these two are ignored.
     */
    @Nonnull
    private ImmutableMap<InvitationResultKey, String> getSuccessfulRecommendationMessages(
            final ImmutableMultiset<InvitationResultKey> numberOfRecommendations, final EntityMessages entityMessages) {
        final int alreadyRecommended = numberOfRecommendations.count(InvitationResultKey.ALREADY_RECOMMENDED);
        final int recommended = numberOfRecommendations.count(InvitationResultKey.RECOMMENDED);
        final ImmutableMap.Builder<InvitationResultKey, String> messagesBuilder = ImmutableMap.builder();
        // The singular and plural cases use different message methods, so a count of one is
        // handled apart from larger counts.
        if (recommended == 1) {
            messagesBuilder.put(InvitationResultKey.RECOMMENDED, entityMessages.oneRecommendationWasSent());
        } else if (recommended > 1) {
            messagesBuilder.put(InvitationResultKey.RECOMMENDED, entityMessages.xRecommendationsWereSent(recommended));
        }

        if (alreadyRecommended == 1) {
            messagesBuilder.put(InvitationResultKey.ALREADY_RECOMMENDED, entityMessages.oneRecommendationWasSkipped());
        } else if (alreadyRecommended > 1) {
            messagesBuilder.put(InvitationResultKey.ALREADY_RECOMMENDED, entityMessages.xRecommendationsWereSkipped(alreadyRecommended));
        }
        return messagesBuilder.build();
    }

    /**
     * The authorization context is handed to the service, which decides on permission and on what
     * exactly is removed.
     */
    @Override
    public void removeRecommendation(final EntityId entityId) {
        final AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();

        _entityRecommendationService.removeRecommendation(entityId, authorizationContext);
    }

    /**
     * Tells the dialog whether the user has contacts and which extra content may be chosen. The
     * selected entity may be null, for example when no single entity is chosen; then both flags
     * stay false and the details stay null.
     */
    @Override
    public EntityInviteOrRecommendSetupData getInviteOrRecommendSetupData(final EntityId selectedEntity) {
        final AuthorizationContext authContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // The user counts as having contacts when the friend count is above zero.
        final boolean hasContacts = _friendsService.getFriendCount(authContext.getUserId(), authContext) > 0;
        EntityDetails entityDetails = null;
        boolean maySelectHtmlContent = false;
        boolean maySelectMultiWiki = false;
        if (selectedEntity != null) {
            maySelectHtmlContent = authContext.may(selectedEntity, StaticEntityAction.ENTITY_SELECT_HTML_CONTENT);
            // Entity details and the multi-wiki flag are loaded only when the HTML content
            // permission is granted, so a user without it never receives the details through this
            // call.
            if (maySelectHtmlContent) {
                entityDetails = _entityDetailsService.getDetailsById(selectedEntity, authContext);
                maySelectMultiWiki = _multiWikiService.isFirstMultiWikiSectionVisible(selectedEntity, authContext);
            }
        }
        return new EntityInviteOrRecommendSetupData(hasContacts, maySelectHtmlContent, maySelectMultiWiki, entityDetails);
    }

    @Override
    public AddMemberSetupData getAddMemberSetupData() {
        final AuthorizationContext authContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        final boolean hasContacts = _friendsService.getFriendCount(authContext.getUserId(), authContext) > 0;
        return new AddMemberSetupData(hasContacts);
    }

    /**
     * Works like the recommendation method, but the required permission and the role depend on the
     * chosen operation. Each allowed entity gets count messages, and each denied one gets an error
     * naming the number of persons, the entity name and its type.
     */
    @Override
    public FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<AddMemberResultKey, String>> addMember(final AddMemberOperation operation,
            final ImmutableSet<EntityId> entityIds, final ImmutableSet<Person> persons) {
        final AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();

        // Persons with a null id are dropped and duplicate ids collapse, exactly as for
        // recommendations.
        final ImmutableSet<PersonId> personIds = FluentIterable.from(persons).transform(new Function<Person, PersonId>() {
            @Override
            public PersonId apply(final Person selectedPerson) {
                return selectedPerson.getId();
            }
        }).filter(Predicates.notNull()).toSet();

        if (CollectionUtil.isEmpty(personIds)) {
            final I18nMessagesFactory factory = new I18nMessagesFactory();
            throw new I18nServiceException(factory.getMessage(factory.createProxy(BasicConstants.class).pleaseSelectAtLeastOnePerson()));
        }

        final FailedAndSuccessfulActionsDetails.Builder<EntityId, ImmutableMap<AddMemberResultKey, String>> result = FailedAndSuccessfulActionsDetails.getBuilder();
        final Map<EntityId, DBEntity> entities = _entityService.getByIds(entityIds);
        // The visitor maps the operation to the action that must be allowed. The entities are
        // wrapped as items so that the item-based filter can check them.
        final Iterable<EntityItem> allowed = authorizationContext.filterAllowedItems(
                FluentIterable.from(entities.values()).transform(EntityItem.FROM_DBENTITY), operation.accept(AddMemberOperationActionVisitor.INSTANCE));
        // Reduces the allowed items to their ids so that the loop below can test each loaded
        // entity by id.
        final ImmutableSet<EntityId> allowedIds = FluentIterable.from(allowed).transform(Identifiables.toId()).toSet();

        for (final DBEntity entity : entities.values()) {
            final EntityMessages entityMessages = _i18nService.getEntityMessagesByEntityType(entity.getType(), authorizationContext.getLocale());

            final EntityId entityId = entity.getId();
            if (allowedIds.contains(entityId)) {
                // Applies the operation to all persons for this one entity; the result has one key
                // per person.
                final ImmutableMultiset<AddMemberResultKey> opResult = executeAddMemberOperation(entityId, operation, personIds, authorizationContext);
                result.addDetails(entityId, getAdMemberMessages(opResult, entityMessages));
            } else {
                if (personIds.size() > 0) {
                    result.addErrorMessage(entityId,
                            entityMessages.notAllowedAddUsers(personIds.size(), entity.getName(), entity.getType()));
                }
            }
        }
        return result.build();
    }

    /**
     * Picks the workflow service and role for the operation. Plain membership goes through the
     * member workflow with default change options built from the context. The four event answers
     * go through the event workflow with the matching event role. Both return one result key per
     * person.
     */
    @Nonnull
    private ImmutableMultiset<AddMemberResultKey> executeAddMemberOperation(final EntityId entityId, final AddMemberOperation operation,
            final ImmutableSet<PersonId> personIds, final AuthorizationContext authorizationContext) {
        return operation.accept(new AddMemberOperation.Visitor<ImmutableMultiset<AddMemberResultKey>>() {
            @Override
            public ImmutableMultiset<AddMemberResultKey> visitMember() {
                return _entityMemberWorkflowService.managerAssignRoleToPerson(entityId, personIds, EntityMemberRole.MEMBER,
                        MemberChangeOptions.buildDefaultWith(authorizationContext), authorizationContext);
            }

            @Override
            public ImmutableMultiset<AddMemberResultKey> visitWaitingList() {
                return _entityEventWorkflowService.managerAssignRoleToPerson(entityId, personIds, EntityMemberRole.EVENT_IS_ON_WAITINGLIST,
                        authorizationContext);
            }

            @Override
            public ImmutableMultiset<AddMemberResultKey> visitAttending() {
                return _entityEventWorkflowService.managerAssignRoleToPerson(entityId, personIds, EntityMemberRole.EVENT_IS_ATTENDING,
                        authorizationContext);
            }

            @Override
            public ImmutableMultiset<AddMemberResultKey> visitMaybeAttending() {
                return _entityEventWorkflowService.managerAssignRoleToPerson(entityId, personIds, EntityMemberRole.EVENT_IS_MAYBE_ATTENDING,
                        authorizationContext);
            }

            @Override
            public ImmutableMultiset<AddMemberResultKey> visitNotAttending() {
                return _entityEventWorkflowService.managerAssignRoleToPerson(entityId, personIds, EntityMemberRole.EVENT_IS_NOT_ATTENDING,
                        authorizationContext);
            }
        });
    }

    /**
     * Unlike the recommendation messages, each message method gets the plain count. For example,
     * two ALREADY_MEMBER and five MEMBER_ADDED give memberSkipped(2) and membersSuccesfulAdded(5);
     * a count of zero adds no key.
     */
    @Nonnull
    private ImmutableMap<AddMemberResultKey, String> getAdMemberMessages(final ImmutableMultiset<AddMemberResultKey> opResult,
            final EntityMessages entityMessages) {
        final ImmutableMap.Builder<AddMemberResultKey, String> result = ImmutableMap.builder();

        final int skipped = opResult.count(AddMemberResultKey.ALREADY_MEMBER);
        if (skipped > 0) {
            result.put(AddMemberResultKey.ALREADY_MEMBER, entityMessages.memberSkipped(skipped));
        }

        final int success = opResult.count(AddMemberResultKey.MEMBER_ADDED);
        if (success > 0) {
            result.put(AddMemberResultKey.MEMBER_ADDED, entityMessages.membersSuccesfulAdded(success));
        }
        return result.build();
    }

    /**
     * Creates one parent task for the current user, then one child task per receiver that points
     * to that parent. For configured entity types, the receivers are also put on the member list.
     */
    @Override
    public void recommendEntityAsTask(
            final EntityId entityId, final String title, final String description, final ImmutableSet<PersonId> receivers) {

        final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // The permission is checked before any entity data is read or any task is created.
        authCtx.check(entityId, StaticEntityAction.ENTITY_RECOMMEND_AS_TASK);
        final PersonId loggedInUserId = authCtx.getUserId();

        // The entity info is passed through InvalidIdServiceException.check before its name and
        // type are used for the tasks.
        final EntityInfo entityInfo = InvalidIdServiceException.check(_entityService.getInfoById(entityId, authCtx));
        String entityName = entityInfo.getName();
        // The link is built as a path and stored in every task together with the entity name.
        String entityUrl = _internalLinkService.getEntityUrl(entityId, InternalLinkService.LinkType.PATH);
        // The parent task has the logged-in user as both sender and receiver and no parent task of
        // its own. Its id ties the receivers' tasks together.
        final TaskId parentTaskId = _taskService.createRecommendationTask(loggedInUserId, loggedInUserId, title, description, null, entityName, entityUrl);
        // With an empty receiver set only the parent task is created. If the logged-in user is
        // among the receivers, that user also gets a child task in addition to the parent.
        for (final PersonId receiver: receivers) {
            _taskService.createRecommendationTask( loggedInUserId, receiver, title, description,
                    parentTaskId, entityName, entityUrl);
        }
        // TODO We have to check, if we add too many people!!! Maybe only manager??
        if (_settings.entityTypesToAddUsersAsMembersOnRecommendationTask().contains(entityInfo.getType())) {
            // Runs only when the entity's type is listed in the settings, and it runs after all
            // tasks have been created.
            _entityMemberWorkflowService.addUnallowedUsersToMemberList(entityId, receivers, authCtx);
        }

    }

    /**
     * Returns one model per person that has a teaser, each flagged with whether that person may
     * read the entity's details. Ids that yield no teaser do not appear in the result.
     */
    @Override
    public ImmutableMap<PersonId, EntityRecommendationPersonModel> getPersonsAndVisiblities(final EntityId entityId,
            final Set<PersonId> personIds) {
        final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // The teaser keys, not the requested ids, are used from here on, so persons without a
        // teaser are never checked for permission.
        final ImmutableMap<PersonId, PersonTeaserModel> teasers = _profileTeaserService.getPersonTeasersByIds(personIds, authCtx);
        final BasePersonIndependentAuthorizationContext piAuthCtx = authCtx.getPersonIndependentAuthorizationContext();

        // groupByAllowed splits the persons by whether the action is allowed, and only the group
        // stored under TRUE is kept.
        final ImmutableSet<PersonId> allowed = piAuthCtx.groupByAllowed(entityId, StaticEntityAction.ENTITY_READ_DETAILS, teasers.keySet()).get(
                Boolean.TRUE);
        // Maps.transformValues returns a lazy view, and copying it into an ImmutableMap builds
        // every model once, here, while the allowed set is at hand.
        return ImmutableMap.copyOf(Maps.transformValues(teasers, new NullPermeableFunction<PersonTeaserModel, EntityRecommendationPersonModel>() {
            @Override
            protected EntityRecommendationPersonModel applySafe(PersonTeaserModel input) {
                return new EntityRecommendationPersonModel(input, allowed.contains(input.getId()));
            }
        }));

    }

}
