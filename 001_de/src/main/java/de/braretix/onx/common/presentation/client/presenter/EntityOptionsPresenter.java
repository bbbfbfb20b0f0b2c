/*
 * Builds an entity's membership and event buttons in an options view from a set of allowed actions
 * and the viewer's member status. showOptionsForEntity takes both from the loaded entity. Several
 * click handlers instead redraw through updateAllowedActions, using the actions and status the
 * server returns in an EventMembershipChangeResult. Each redraw clears the view, asks the login
 * manager whether someone is logged in, and then adds event or membership buttons according to the
 * entity's member workflow. Click handlers return promises that call the member client service and
 * then fire JoinEntityEvent, refresh history or redirect to a survey; errors go to
 * Promise.DEFAULT_ERROR_HANDLER.
 */
package de.braretix.onx.common.presentation.client.presenter;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Optional;
import com.google.gwt.event.dom.client.ClickEvent;

import de.braretix.onx.authorization.presentation.client.LoginManager;
import de.braretix.onx.common.presentation.client.AsyncClickHandler;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.model.JsPromise;
import de.braretix.onx.common.presentation.client.model.Promise;
import de.braretix.onx.common.presentation.client.ui.DoLeaveEntityOrEventClickHandler;
import de.braretix.onx.common.presentation.client.ui.EntityOptionsView;
import de.braretix.onx.common.presentation.client.ui.components.JoinEntityCallback;
import de.braretix.onx.common.presentation.client.ui.components.JoinEntityEvent;
import de.braretix.onx.common.presentation.client.ui.overlaynotifications.OverlayNotificationClientFactory;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.model.action.VisibleActionSet;
import de.braretix.onx.components.presentation.client.ui.WaitingListOverlayNotificationPresenter;
import de.braretix.onx.container.presentation.client.EntityClientFactory;
import de.braretix.onx.container.presentation.client.EntityMemberClientFactory;
import de.braretix.onx.container.presentation.shared.model.EventMembershipChangeResult;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityDetailsPublicData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.MyMemberStatus;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Shows the membership and event options allowed for an entity.
 */
@ParametersAreNonnullByDefault
public class EntityOptionsPresenter
{

    /**
     * Supplies the other factories plus the login manager, event manager, history manager, survey
     * and overlay factories used by the handlers.
     */
    private final ClientFactory _clientFactory;

    private final EntityClientFactory _entityFactory;

    /**
     * Its clientService() performs every membership call: join, leave, invitations, join requests
     * and event attendance.
     */
    private final EntityMemberClientFactory _entityMemberClientFactory;

    /**
     * Fetched once in the constructor and reused by every redraw, so all calls to
     * showAllowedActions draw into the same view.
     */
    private final EntityOptionsView _view;

    public EntityOptionsPresenter(final ClientFactory clientFactory)
    {
        _clientFactory = clientFactory;
        _entityFactory = clientFactory.entityFactory();
        _entityMemberClientFactory = clientFactory.entityMemberClientFactory();
        // The entity factory is read from the client factory first and then used here to obtain
        // the view, so the constructor's order matters.
        _view = _entityFactory.getEntityOptionsView();
    }

    @Nonnull
    public EntityOptionsView getView()
    {
        return _view;
    }

    /**
     * Shows the options allowed for the given {@link EntityDetailsPublicData}.
     */
    public void showOptionsForEntity(final EntityDetailsPublicData entity,
            @Nullable final EntityVersionClientModel entityVersion)
    {
        // Initial drawing uses the actions and status stored on the entity; later redraws use
        // server results instead.
        showAllowedActions(entity, entityVersion, entity.getMay(), entity.getMyMemberStatus());
    }

    /**
     * Update the allowed actions after performing an action that changes the membership.
     */
    private void updateAllowedActions(final EntityDetailsPublicData entity,
            @Nullable final EntityVersionClientModel entityVersion, final EventMembershipChangeResult result)
    {
        // Uses the server's fresh action set and member status; the entity object itself is not
        // updated, so a later showOptionsForEntity on it would draw the older state.
        showAllowedActions(entity, entityVersion, result.getActions(), result.getMemberStatus());
    }

    private void showAllowedActions(final EntityDetailsPublicData entity,
            @Nullable final EntityVersionClientModel entityVersion, final java.util.Set<? extends Action> may,
            final MyMemberStatus memberStatus)
    {

        // Texts are looked up per entity type, so the same button kind can carry different labels
        // for different types.
        final EntityConstants entityConstants = _entityFactory.entityConstants(entity.getType());

        // Clearing happens before the login check, so buttons from the previous state are removed
        // even though the new ones arrive only when the callback answers.
        _view.resetButtons();

        // Both branches call updateButtons with the same arguments and differ only in the
        // logged-in flag.
        _clientFactory.loginManager().isLoggedIn(new LoginManager.LoginCallback()
        {

            @Override
            public void isLoggedIn(final PersonId personId)
            {

                updateButtons(entity, entityVersion, entityConstants, may, true, memberStatus);
            }

            @Override
            public void isNotLoggedIn()
            {
                updateButtons(entity, entityVersion, entityConstants, may, false, memberStatus);
            }
        });

    }

    /**
     * Buttons depend on the member workflow: EVENT gets event buttons, MEMBER gets membership
     * buttons, and any other workflow gets none from this switch.
     */
    private void updateButtons(final EntityDetailsPublicData entity, @Nullable final EntityVersionClientModel entityVersion,
            final EntityConstants entityConstants, final Set<? extends Action> may, final boolean isLoggedIn,
            @Nullable final MyMemberStatus currentStatus)
    {
        switch (entity.getMemberWorkflow())
        {
            case EVENT:
                addEventButtons(entity, entityVersion, entityConstants, may, isLoggedIn, currentStatus);
                break;
            case MEMBER:
                addMembershipButtons(entity, entityVersion, entityConstants, may, isLoggedIn);
                break;
            default:
                break;
        }
        // The subscribe button depends only on login, not on the workflow or the allowed actions,
        // and is added after the workflow buttons.
        if (isLoggedIn)
        {
            _view.addEntitySubscribeButton(entity);
        }
    }

    /**
     * Adds nothing at all for a logged-out viewer. For a logged-in one it sets the status label
     * first and then one button per allowed event action.
     */
    private void addEventButtons(final EntityDetailsPublicData entity,
            @Nullable final EntityVersionClientModel entityVersion, final EntityConstants entityConstants,
            final Set<? extends Action> may, final boolean isLoggedIn, final MyMemberStatus currentStatus)
    {

        if (isLoggedIn)
        {
            addEventStatusButton(entityConstants, currentStatus);
            if (may.contains(StaticEntityAction.EVENT_ATTEND))
            {
                // Only the attend handler gets the overlay notification factory, because its
                // result is also shown as a waiting-list notification.
                _view.addChangeMembershipOption(EntityOptionsView.NO_ICON, entityConstants.attendEvent(),
                        EntityOptionsView.NO_TOOLTIP, new AttendEventClickHandler(entity, entityVersion,
                                _clientFactory.overlayNotificationClientFactory(), _clientFactory.eventManager()));
            }
            if (may.contains(StaticEntityAction.EVENT_MAYBE_ATTEND))
            {
                _view.addChangeMembershipOption(EntityOptionsView.NO_ICON, entityConstants.maybeAttendEvent(),
                        EntityOptionsView.NO_TOOLTIP, new MaybeAttendEventClickHandler(entity, entityVersion,
                                _clientFactory.eventManager()));
            }
            if (may.contains(StaticEntityAction.EVENT_DONT_ATTEND))
            {
                _view.addChangeMembershipOption(EntityOptionsView.NO_ICON, entityConstants.dontAttendEvent(),
                        EntityOptionsView.NO_TOOLTIP, new DontAttendEventClickHandler(entity, entityVersion,
                                _clientFactory.eventManager()));
            }
            // ENTITY_LEAVE is shown as rejecting the invitation when ENTITY_ACCEPT_INVITE is also
            // allowed, otherwise as a plain leave. For example, {ENTITY_LEAVE,
            // ENTITY_ACCEPT_INVITE} gives the reject button and {ENTITY_LEAVE} alone gives the
            // leave button.
            if (may.contains(StaticEntityAction.ENTITY_LEAVE))
            {
                if (may.contains(StaticEntityAction.ENTITY_ACCEPT_INVITE))
                {
                    _view.addChangeMembershipOption(EntityOptionsView.NO_ICON,
                            entityConstants.rejectInvitationToEvent(), EntityOptionsView.NO_TOOLTIP,
                            new RejectEventInvitationClickHandler(entity, entityVersion));
                }
                else
                {
                    _view.addChangeMembershipOption(EntityOptionsView.NO_ICON, entityConstants.leaveEntity(),
                            EntityOptionsView.NO_TOOLTIP, new LeaveEntityClickHandler(entity));
                }
            }
        }
    }

    /**
     * Maps the event status to a status label; only ATTENDING gets an icon, and any status not
     * listed sets no label in this call.
     */
    private void addEventStatusButton(final EntityConstants entityConstants, final MyMemberStatus currentStatus)
    {
        switch (currentStatus.getEventStatus())
        {
            case ATTENDING:
                _view.setCurrentEventMembership(IconType.OK, entityConstants.youAreAttending());
                break;
            case ON_WAITINGLIST:
                _view.setCurrentEventMembership(null, entityConstants.onWaitinglistOfEvent());
                break;
            case NOT_ATTENDING:
                _view.setCurrentEventMembership(null, entityConstants.youAreNotAttending());
                break;
            case MAYBE_ATTENDING:
                _view.setCurrentEventMembership(null, entityConstants.youAreUndecided());
                break;
            default:
                break;
        }

    }

    /**
     * Join and join-request buttons need a logged-in viewer; the invitation, leave and
     * remove-request buttons depend only on the allowed actions.
     */
    private void addMembershipButtons(final EntityDetailsPublicData entity,
            @Nullable final EntityVersionClientModel entityVersion, final EntityConstants entityConstants,
            final Set<? extends Action> may, final boolean isLoggedIn)
    {

        if (isLoggedIn && may.contains(StaticEntityAction.ENTITY_JOIN))
        {
            // The same handler class serves joins and join requests; it tells them apart from the
            // captured action set.
            _view.addChangeMembershipOption(EntityOptionsView.NO_ICON, entityConstants.joinEntity(),
                    EntityOptionsView.NO_TOOLTIP, new JoinButtonClickHandler(entity, may));
        }

        if (isLoggedIn && may.contains(StaticEntityAction.ENTITY_JOIN_REQUEST))
        {
            // add asking for membership option
            _view.addChangeMembershipOption(EntityOptionsView.NO_ICON, entityConstants.sendJoinRequest(),
                    EntityOptionsView.NO_TOOLTIP, new JoinButtonClickHandler(entity, may));
        }

        // An invitation takes precedence over plain membership, so the leave option appears here
        // only when no invitation can be accepted.
        if (may.contains(StaticEntityAction.ENTITY_ACCEPT_INVITE))
        {
            final boolean mayRejectInvitation = may.contains(StaticEntityAction.ENTITY_LEAVE);
            // With ENTITY_LEAVE allowed the normal accept text is used and a decline button
            // follows; without it the acceptDeclinedInvitation text is used and no decline button
            // is added.
            final String title =
                    mayRejectInvitation ? entityConstants.acceptInvitationOption() : entityConstants
                            .acceptDeclinedInvitation();
            _view.addChangeMembershipOption(EntityOptionsView.NO_ICON, title, EntityOptionsView.NO_TOOLTIP,
                    new AcceptInviteClickHandler(entity));
            if (mayRejectInvitation)
            {
                _view.addChangeMembershipOption(EntityOptionsView.NO_ICON, entityConstants.declineInvite(),
                        EntityOptionsView.NO_TOOLTIP, new RejectInvitationClickHandler(entity, entityVersion));
            }
        }
        else if (may.contains(StaticEntityAction.ENTITY_LEAVE))
        {
            // The member label itself is the leave button, with an OK icon and a tooltip that says
            // clicking leaves.
            _view.addChangeMembershipOption(Optional.of(IconType.OK), entityConstants.youAreMember(),
                    Optional.of(entityConstants.clickToLeaveEntity()), new LeaveEntityClickHandler(entity));
        }

        // Checked on its own, so this button can appear next to any of the buttons above.
        if (may.contains(StaticEntityAction.ENTITY_REMOVE_JOIN_REQUEST))
        {
            // The promise settles when the delete call finishes; the buttons are not redrawn
            // afterwards.
            final AsyncClickHandler<Void, Throwable> clickHandler =
                    (final ClickEvent event) -> _entityMemberClientFactory.clientService()
                            .deleteJoinRequest(entity.getId(), entity.getType()).error(Promise.DEFAULT_ERROR_HANDLER);
            _view.addChangeMembershipOption(EntityOptionsView.NO_ICON, entityConstants.removeJoinEntityRequest(),
                    EntityOptionsView.NO_TOOLTIP, clickHandler);
        }
    }

    /**
     * Holds the allowed actions as they were when the button was built, not as they are at click
     * time.
     */
    private final class JoinButtonClickHandler implements AsyncClickHandler<Void, Throwable>
    {
        private final EntityDetailsPublicData _entity;
        private final Set<? extends Action> _may;

        private JoinButtonClickHandler(@Nonnull final EntityDetailsPublicData entity,
                @Nonnull final Set<? extends Action> may)
        {
            _entity = entity;
            _may = may;
        }

        @Override
        public Promise<Void, Throwable> onClick(final ClickEvent event)
        {
            // Example: may = {ENTITY_JOIN_REQUEST} gives joinRequest = true, while may =
            // {ENTITY_JOIN} gives false. Both cases call the same joinEntity service method.
            final boolean joinRequest = !_may.contains(StaticEntityAction.ENTITY_JOIN);
            // Built before the call so that it can handle the returned EntityInfo as soon as the
            // promise resolves.
            final JoinEntityCallback<EntityInfo> joinEntityCallback =
                    new JoinEntityCallback<>(_clientFactory, joinRequest, _entity);
            return JsPromise
                    .<EntityInfo, Throwable>create((resolve, reject) -> _entityMemberClientFactory.clientService().joinEntity(_entity.getId(),
                            _entity.getType(), JsPromise.createPromiseAsyncCallback(resolve, reject)))
                    .then((entity) -> {
                        joinEntityCallback.onSuccess(entity);

                        // Only a direct join fires JoinEntityEvent and the survey check; a join
                        // request does neither.
                        if (!joinRequest)
                        {
                            // Here the event carries the EntityInfo returned by the server, not
                            // the entity the button was built for.
                            _clientFactory.eventManager().handleEvent(new JoinEntityEvent(entity));

                            _clientFactory.surveyClientFactory().redirectToSurveyOnNewMembershipIfNecessary(_entity);
                        }
                        return null;
                    }, Promise.DEFAULT_ERROR_HANDLER);
        }
    }

    /**
     * Static because it uses no presenter state; the text comes from I18nMediator and the leave
     * itself is done by DoLeaveEntityOrEventClickHandler.
     */
    private static final class LeaveEntityClickHandler implements AsyncClickHandler<Void, Throwable>
    {
        private final EntityDetailsPublicData _entity;

        public LeaveEntityClickHandler(@Nonnull final EntityDetailsPublicData entity)
        {
            _entity = entity;
        }

        @Override
        public JsPromise<Void, Throwable> onClick(final ClickEvent event)
        {

            // The promise settles in three ways: confirming leads to resolve or reject through the
            // callback, and declining resolves with null at once.
            return JsPromise.create((resolve, reject) -> {
                // Bridges the leave handler's success or failure into the promise's resolve or
                // reject.
                final ErrorHandlingAsyncCallback<Void> callback = new ErrorHandlingAsyncCallback<Void>()
                {

                    @Override
                    public void handleSuccess(final Void result)
                    {
                        resolve.call(result);

                    }

                    @Override
                    public void handleFailure(final Throwable cause)
                    {
                        reject.call(cause);
                    }
                };

                final String text = I18nMediator.getEntityConstantsByEntityType(_entity.getType())
                        .realyWantToLeaveEntity();
                // The popup has YES and NO buttons; the leave call runs only from the YES handler.
                ConfirmPopup.makeConfirmPopup(text,
                        new DoLeaveEntityOrEventClickHandler(_entity, callback), (e) -> resolve.call(null),
                        ConfirmPopup.ButtonType.YES_NO).show();
            });

        }
    }

    /**
     * After a successful accept it fires JoinEntityEvent, refreshes the current history token and
     * checks for a survey, instead of redrawing the buttons.
     */
    @ParametersAreNonnullByDefault
    private class AcceptInviteClickHandler implements AsyncClickHandler<Void, Throwable>
    {
        private final EntityDetailsPublicData _entity;

        AcceptInviteClickHandler(final EntityDetailsPublicData entity)
        {

            _entity = entity;
        }

        @Override
        public Promise<Void, Throwable> onClick(final ClickEvent event)
        {
            return JsPromise
                    .<Void, Throwable>create((resolve, reject) -> _entityMemberClientFactory.clientService().acceptInvitation(
                            _entity.getId(), _entity.getType(), JsPromise.createPromiseAsyncCallback(resolve, reject)))
                    .then((result) -> {

                        _clientFactory.eventManager().handleEvent(new JoinEntityEvent(_entity));
                        // acceptInvitation returns no new action set, so the page state is
                        // reloaded through history rather than by updateAllowedActions.
                        _clientFactory.historyManager().refreshCurrentToken();

                        _clientFactory.surveyClientFactory().redirectToSurveyOnNewMembershipIfNecessary(_entity);
                        return result;
                    }, Promise.DEFAULT_ERROR_HANDLER);
        }
    }

    /**
     * Used in the MEMBER workflow; the server's result replaces the shown buttons.
     */
    @ParametersAreNonnullByDefault
    private class RejectInvitationClickHandler implements AsyncClickHandler<Void, Throwable>
    {
        private final EntityDetailsPublicData _entity;

        private final EntityVersionClientModel _entityVersion;

        RejectInvitationClickHandler(final EntityDetailsPublicData entity,
                @Nullable final EntityVersionClientModel entityVersion)
        {
            _entity = entity;
            _entityVersion = entityVersion;
        }

        @Override
        public Promise<Void, Throwable> onClick(final ClickEvent event)
        {
            // The call takes the entity id and type plus VisibleActionSet.OPTIONS_MODULE, and its
            // result feeds updateAllowedActions.
            return JsPromise.<EventMembershipChangeResult, Throwable>create((resolve, reject) -> _entityMemberClientFactory.clientService().rejectInvitation(
                    _entity.getId(), _entity.getType(), VisibleActionSet.OPTIONS_MODULE,
                    JsPromise.createPromiseAsyncCallback(resolve, reject))).then((result) -> {
                        updateAllowedActions(_entity, _entityVersion, result);
                        return null;
                    }, Promise.DEFAULT_ERROR_HANDLER);
        }
    }

    /**
     * On success the order is: redraw from the result, show the waiting-list notification, fire
     * JoinEntityEvent, then check for a survey.
     */
    @ParametersAreNonnullByDefault
    private class AttendEventClickHandler implements AsyncClickHandler<Void, Throwable>
    {
        private final EntityDetailsPublicData _entity;
        private final EntityVersionClientModel _entityVersion;
        private final OverlayNotificationClientFactory _overlayNotificationClientFactory;
        private final EventManager _eventManager;

        public AttendEventClickHandler(final EntityDetailsPublicData entity,
                @Nullable final EntityVersionClientModel entityVersion,
                final OverlayNotificationClientFactory overlayNotificationClientFactory,
                final EventManager eventManager)
        {
            _entity = entity;
            _entityVersion = entityVersion;
            _overlayNotificationClientFactory = overlayNotificationClientFactory;
            _eventManager = eventManager;
        }

        @Override
        public Promise<Void, Throwable> onClick(final ClickEvent event)
        {

            return JsPromise
                    .<EventMembershipChangeResult, Throwable>create((resolve, reject) -> _entityMemberClientFactory.clientService().eventAttend(_entity.getId(),
                            _entity.getType(), VisibleActionSet.OPTIONS_MODULE,
                            JsPromise.createPromiseAsyncCallback(resolve, reject)))
                    .then((result) -> {
                        updateAllowedActions(_entity, _entityVersion, result);

                        // A new notification presenter is created on every successful click, and
                        // it receives the full result.
                        new WaitingListOverlayNotificationPresenter(_overlayNotificationClientFactory)
                                .displayOverlayNotificatonForResult(_entity, result);

                        _eventManager.handleEvent(new JoinEntityEvent(_entity));

                        _clientFactory.surveyClientFactory().redirectToSurveyOnNewMembershipIfNecessary(_entity);
                        return null;
                    }, Promise.DEFAULT_ERROR_HANDLER);
        }
    }

    /**
     * Redraws and fires JoinEntityEvent just like attending, but shows no notification and does
     * not check for a survey.
     */
    @ParametersAreNonnullByDefault
    private class MaybeAttendEventClickHandler implements AsyncClickHandler<Void, Throwable>
    {
        private final EntityDetailsPublicData _entity;
        private final EntityVersionClientModel _entityVersion;
        private final EventManager _eventManager;

        public MaybeAttendEventClickHandler(final EntityDetailsPublicData entity,
                @Nullable final EntityVersionClientModel entityVersion, final EventManager eventManager)
        {
            _entity = entity;
            _entityVersion = entityVersion;
            _eventManager = eventManager;
        }

        @Override
        public Promise<Void, Throwable> onClick(final ClickEvent event)
        {
            return JsPromise.<EventMembershipChangeResult, Throwable>create((resolve, reject) -> _entityMemberClientFactory.clientService().eventMaybeAttend(
                    _entity.getId(), _entity.getType(), VisibleActionSet.OPTIONS_MODULE,
                    JsPromise.createPromiseAsyncCallback(resolve, reject))).then((result) -> {
                        updateAllowedActions(_entity, _entityVersion, result);

                        _eventManager.handleEvent(new JoinEntityEvent(_entity));
                        return null;
                    }, Promise.DEFAULT_ERROR_HANDLER);
        }
    }

    /**
     * Also fires JoinEntityEvent after a successful change, even though the change is to not
     * attending.
     */
    @ParametersAreNonnullByDefault
    private class DontAttendEventClickHandler implements AsyncClickHandler<Void, Throwable>
    {
        private final EntityDetailsPublicData _entity;
        private final EntityVersionClientModel _entityVersion;
        private final EventManager _eventManager;

        public DontAttendEventClickHandler(final EntityDetailsPublicData entity,
                @Nullable final EntityVersionClientModel entityVersion, final EventManager eventManager)
        {
            _entity = entity;
            _entityVersion = entityVersion;
            _eventManager = eventManager;
        }

        @Override
        public Promise<Void, Throwable> onClick(final ClickEvent event)
        {
            return JsPromise.<EventMembershipChangeResult, Throwable>create((resolve, reject) -> _entityMemberClientFactory.clientService().eventDontAttend(
                    _entity.getId(), _entity.getType(), VisibleActionSet.OPTIONS_MODULE,
                    JsPromise.createPromiseAsyncCallback(resolve, reject))).then((result) -> {
                        updateAllowedActions(_entity, _entityVersion, result);

                        _eventManager.handleEvent(new JoinEntityEvent(_entity));
                        return null;
                    }, Promise.DEFAULT_ERROR_HANDLER);
        }
    }

    /**
     * Makes the same rejectInvitation call as RejectInvitationClickHandler and redraws the same
     * way, but is used for the EVENT workflow's reject button.
     */
    @ParametersAreNonnullByDefault
    private class RejectEventInvitationClickHandler implements AsyncClickHandler<Void, Throwable>
    {
        private final EntityDetailsPublicData _entity;
        private final EntityVersionClientModel _entityVersion;

        public RejectEventInvitationClickHandler(final EntityDetailsPublicData entity,
                @Nullable final EntityVersionClientModel entityVersion)
        {
            _entity = entity;
            _entityVersion = entityVersion;
        }

        @Override
        public Promise<Void, Throwable> onClick(final ClickEvent event)
        {
            return JsPromise.<EventMembershipChangeResult, Throwable>create((resolve, reject) -> _entityMemberClientFactory.clientService().rejectInvitation(
                    _entity.getId(), _entity.getType(), VisibleActionSet.OPTIONS_MODULE,
                    JsPromise.createPromiseAsyncCallback(resolve, reject))).then((result) -> {
                        updateAllowedActions(_entity, _entityVersion, result);
                        return null;
                    }, Promise.DEFAULT_ERROR_HANDLER);
        }
    }

}
