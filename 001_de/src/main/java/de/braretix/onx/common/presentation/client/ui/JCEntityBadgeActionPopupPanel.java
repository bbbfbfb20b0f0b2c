/*
 * Shows a dropdown of actions for one entity search-result badge, opened by a vertical-ellipsis
 * anchor that the caller places through the action panel. Construction asks EntityMediator for the
 * allowed actions asynchronously and shows a spinner in the action panel until the reply. A
 * non-empty reply is stored in _may, puts the anchor in the panel and rebuilds the link list group
 * by group. Each link hides the popup and calls a client service. On success it refreshes _may,
 * either by asking the server again or by taking the action set carried in the result, which
 * rebuilds the list.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.github.gwtbootstrap.client.ui.NavList;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.model.Promise;
import de.braretix.onx.common.presentation.client.ui.components.JoinEntityCallback;
import de.braretix.onx.common.presentation.client.ui.components.JoinEntityEvent;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.model.action.StaticItemAction;
import de.braretix.onx.common.shared.model.action.VisibleActionSet;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.components.presentation.client.ui.ShowPopupUtils;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.EntityMemberClientFactory;
import de.braretix.onx.container.presentation.client.ui.NameEntityAdminPopup;
import de.braretix.onx.container.presentation.shared.model.EventMembershipChangeResult;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.like.shared.model.SubscriptionState;
import de.braretix.onx.like.shared.model.SubscriptionStatus;
import de.braretix.onx.searchnew.shared.model.EntitySearchResultBadgeModel;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An auto-hiding popup whose body is a NavList of action links. Callers embed getActionPanel() in
 * the badge and may query hasActions().
 */
public class JCEntityBadgeActionPopupPanel extends JCPopupPanel
{
    /**
     * Style class added to the anchor when it is clicked and removed by the close handler, so the
     * anchor can look pressed while the menu is up.
     */
    private static final String OPEN_STYLE = "open";
    private final ClientFactory _clientFactory;
    private final EntityMemberClientFactory _entityMemberClientFactory;
    /**
     * Source of the id, type, member workflow and version used by every service call and by the
     * link set that is built.
     */
    private final EntitySearchResultBadgeModel _badge;
    /**
     * Menu links. updateLinks clears and refills it, and hasActions reads its size.
     */
    private final NavList _content = new NavList();
    /**
     * Panel handed to the caller. It holds the spinner while a request is pending, the anchor once
     * actions are known, or nothing when the allowed set is empty.
     */
    private final SimplePanel _actionContainer = new SimplePanel();
    private final EntityConstants _entityConstants;
    /**
     * Built lazily by getActionAnchor on the first non-empty reply, so it is null until then. The
     * close handler checks for that.
     */
    private JCIconOnlyAnchor _actionAnchor;
    /**
     * Starts as an empty set so that contains checks are harmless before the first reply. Each
     * reply replaces it as a whole rather than merging into it.
     */
    private Set<Action> _may = ImmutableSet.of();

    public JCEntityBadgeActionPopupPanel(@Nonnull final EntitySearchResultBadgeModel badge,
        @Nonnull final ClientFactory clientFactory)
    {
        // Passes true to the JCPopupPanel constructor. Together with the auto-hide partner
        // registered on the anchor, this governs how outside clicks close the menu.
        super(true);
        _badge = badge;
        // Labels come from constants chosen by the badge's entity type, so the same link reads
        // differently per type.
        _entityConstants = I18nMediator.getEntityConstantsByEntityType(_badge.getType());
        _clientFactory = clientFactory;
        _entityMemberClientFactory = clientFactory.entityMemberClientFactory();

        // The list is attached once here. Later rebuilds only clear and refill it.
        add(_content);

        // Starts the first asynchronous fetch. Until its reply arrives the list is empty and
        // hasActions returns false.
        updateAllowedActions();

        // Runs on every close, whether by auto-hide or by a link's own hide() call, so the open
        // style never outlives the menu.
        addCloseHandler(new CloseHandler<PopupPanel>()
        {
            @Override
            public void onClose(final CloseEvent<PopupPanel> popupPanelCloseEvent)
            {
                if (_actionAnchor != null)
                {
                    _actionAnchor.removeStyleName(OPEN_STYLE);
                }
            }
        });
    }

    /**
     * Returns the same panel for the life of the popup. Its content changes as requests start and
     * finish.
     */
    @Nonnull
    public SimplePanel getActionPanel()
    {
        return _actionContainer;
    }

    /**
     * Creates the anchor only once. Later calls return the same instance, so the click handler and
     * auto-hide partner are registered a single time however many replies arrive.
     */
    @Nonnull
    private JCIconOnlyAnchor getActionAnchor()
    {
        if (_actionAnchor == null)
        {
            _actionAnchor = new JCIconOnlyAnchor();
            _actionAnchor.setIcon(IconType.ELLIPSIS_VERTICAL);
            _actionAnchor.setIconSize(IconSize.LARGE);
            _actionAnchor.addClickHandler(new ClickHandler()
            {
                @Override
                public void onClick(final ClickEvent event)
                {
                    // Shows or hides this popup positioned against the anchor, then marks the
                    // anchor open.
                    ShowPopupUtils.toggleRelativeTo(JCEntityBadgeActionPopupPanel.this, getWidget(), _actionAnchor);
                    _actionAnchor.addStyleName(OPEN_STYLE);
                }
            });
            // Registers the anchor's element as an auto-hide partner so a click on the anchor is
            // not treated as an outside click that closes the popup.
            addAutoHidePartner(_actionAnchor.getElement());
        }
        return _actionAnchor;
    }

    /**
     * Rebuilds the menu in a fixed order: workflow-specific links, admin links, subscription
     * links, then recommend and archive. The order of these calls is the order the user sees. A
     * workflow other than MEMBER or EVENT contributes no workflow links.
     */
    private void updateLinks()
    {
        _content.clear();

        switch (_badge.getMemberWorkflow())
        {
            case MEMBER:
                addMembershipActions();
                break;

            case EVENT:
                addEventActions();
                break;
        }
        addAdministrativeActions();
        addSubscriptionActions();
        addEntityActions();
    }

    /**
     * Shared refresh path used by the constructor and by most success callbacks. The spinner
     * replaces the anchor while the server computes the new allowed set.
     */
    private void updateAllowedActions()
    {
        _actionContainer.setWidget(new WaitSpinner());
        EntityMediator.getInstance().getAllowedEntitySearchActions(_badge.getId(),
            new ErrorHandlingAsyncCallback<ImmutableSet<Action>>()
            {
                @Override
                public void handleSuccess(final @Nullable ImmutableSet<Action> result)
                {
                    updateAllowedActions(result);
                }
            });
    }

    /**
     * Entry point for any newly known action set, whether fetched or returned by an event service
     * call. An empty set empties the action panel and returns before updateLinks, so the list
     * keeps its previous links. A non-empty set shows the anchor and rebuilds the list.
     */
    private void updateAllowedActions(@Nullable final ImmutableSet<Action> allowedActions)
    {
        _may = allowedActions;
        if (CollectionUtil.isEmpty(_may))
        {
            _actionContainer.setWidget(null);
            return;
        }

        _actionContainer.setWidget(getActionAnchor());
        updateLinks();
    }

    /**
     * One callback serves both subscription links. On success it hides the popup and fetches the
     * allowed set again, because subscribing changes which of the two links applies.
     */
    private void addSubscriptionActions()
    {
        final AsyncCallback<SubscriptionStatus> callback = new ErrorHandlingAsyncCallback<SubscriptionStatus>()
        {
            @Override
            public void handleSuccess(final SubscriptionStatus result)
            {
                JCEntityBadgeActionPopupPanel.this.hide();
                updateAllowedActions();
            }
        };

        final boolean subscribeVisible;
        final boolean unsubscribeVisible;
        {
            // The two checks are independent, so both links appear if the server allows both
            // actions.
            subscribeVisible = _may.contains(StaticItemAction.LIKE_SUBSCRIBE);
            unsubscribeVisible = _may.contains(StaticItemAction.UNLIKE_UNSUBSCRIBE);
        }

        if (subscribeVisible)
        {
            addSubscribeLink(callback);
        }
        if (unsubscribeVisible)
        {
            addUnsubscribeLink(callback);
        }
    }

    /**
     * Sends SUBSCRIBED for the badge. Unlike most other links, this one does not hide the popup on
     * click; the shared callback hides it after success.
     */
    private void addSubscribeLink(@Nonnull final AsyncCallback<SubscriptionStatus> callback)
    {
        final JCNavWidget subscribeLink = new JCNavWidget();
        subscribeLink.setIcon(IconType.THUMBS_UP);
        subscribeLink.setTextAndTitle(I18nMediator.LIKE.subscribe());
        subscribeLink.setVisible(true);
        subscribeLink.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent event)
            {
                _clientFactory.likeClientFactory()
                    .getClientService()
                    .setSubscriptionsState(_badge.getId(), _badge.getType(), SubscriptionState.SUBSCRIBED, callback);
            }
        });
        _content.add(subscribeLink);
    }

    /**
     * Mirror of addSubscribeLink that sends UNSUBSCRIBED through the same shared callback.
     */
    private void addUnsubscribeLink(@Nonnull final AsyncCallback<SubscriptionStatus> callback)
    {
        final JCNavWidget unsubscribeLink = new JCNavWidget();
        unsubscribeLink.setIcon(IconType.REMOVE_SIGN);
        unsubscribeLink.setTextAndTitle(I18nMediator.LIKE.unsubscribe());
        unsubscribeLink.setVisible(true);
        unsubscribeLink.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent event)
            {
                _clientFactory.likeClientFactory()
                    .getClientService()
                    .setSubscriptionsState(
                        _badge.getId(),
                        _badge.getType(),
                        SubscriptionState.UNSUBSCRIBED,
                        callback);

            }
        });
        _content.add(unsubscribeLink);
    }

    /**
     * Builds the links for the member workflow. Accepting an invitation takes precedence over
     * leaving: with {ENTITY_ACCEPT_INVITE, ENTITY_LEAVE} only the accept link is added. Join, join
     * request, remove request and invite are each checked on their own.
     */
    private void addMembershipActions()
    {
        if (_may.contains(StaticEntityAction.ENTITY_JOIN))
        {
            _content.add(createJoinEntityLink());
        }
        if (_may.contains(StaticEntityAction.ENTITY_JOIN_REQUEST))
        {
            _content.add(createJoinRequestLink());
        }

        if (_may.contains(StaticEntityAction.ENTITY_ACCEPT_INVITE))
        {
            _content.add(createAcceptInvitationLink());
        }
        else if (_may.contains(StaticEntityAction.ENTITY_LEAVE))
        {
            _content.add(createLeaveEntityLink());
        }

        if (_may.contains(StaticEntityAction.ENTITY_REMOVE_JOIN_REQUEST))
        {
            _content.add(createRemoveJoinRequestLink());
        }
        if (_may.contains(StaticEntityAction.ENTITY_INVITE))
        {
            _content.add(createInviteLink());
        }
    }

    /**
     * Builds the links for the event workflow. Attend, don't attend and maybe are independent.
     * ENTITY_LEAVE together with ENTITY_ACCEPT_INVITE yields a reject-invitation link instead of a
     * leave link. ENTITY_ACCEPT_INVITE alone adds nothing here. Inviting is gated by EVENT_INVITE
     * but reuses the member invite link.
     */
    private void addEventActions()
    {
        if (_may.contains(StaticEntityAction.EVENT_ATTEND))
        {
            _content.add(createAttendEventLink());
        }
        if (_may.contains(StaticEntityAction.EVENT_DONT_ATTEND))
        {
            _content.add(createDontAttendEventLink());
        }
        if (_may.contains(StaticEntityAction.EVENT_MAYBE_ATTEND))
        {
            _content.add(createMaybeAttendEventLink());
        }
        if (_may.contains(StaticEntityAction.ENTITY_LEAVE))
        {
            if (_may.contains(StaticEntityAction.ENTITY_ACCEPT_INVITE))
            {
                _content.add(createRejectInvitationLink());
            }
            else
            {
                _content.add(createLeaveEntityLink());
            }
        }
        if (_may.contains(StaticEntityAction.EVENT_INVITE))
        {
            _content.add(createInviteLink());
        }
    }

    /**
     * Adds the admin and co-admin links, each gated by its own action.
     */
    private void addAdministrativeActions()
    {
        if (_may.contains(StaticEntityAction.ENTITY_MAKE_ADMIN))
        {
            _content.add(createMakeAdminLink());
        }
        if (_may.contains(StaticEntityAction.ENTITY_MAKE_COADMIN))
        {
            _content.add(createMakeCoAdminLink());
        }
    }

    /**
     * Archive needs both the permission and a non-null version, because the archive call is keyed
     * by the version's id.
     */
    private void addEntityActions()
    {
        if (_may.contains(StaticEntityAction.ENTITY_RECOMMEND))
        {
            _content.add(createRecommendLink());
        }

        final EntityVersionClientModel entityVersion = _badge.getVersion();
        if (_may.contains(StaticEntityAction.ENTITY_ARCHIVE) && entityVersion != null)
        {
            _content.add(createArchiveLink(entityVersion));
        }
    }

    /**
     * Hides the popup, archives the given version of the badge's entity, and re-fetches the
     * allowed actions once the server returns the archived version.
     */
    @Nonnull
    private JCNavWidget createArchiveLink(@Nonnull final EntityVersionClientModel entityVersion)
    {
        final JCNavWidget archiveLink = new JCNavWidget();
        archiveLink.setIcon(IconType.HDD);
        archiveLink.setTextAndTitle(I18nMediator.ENTITY_VERSION_CONSTANTS.archive());
        archiveLink.setVisible(true);
        archiveLink.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent event)
            {
                hide();
                _clientFactory.entityVersionFactory()
                    .controller()
                    .archiveVersion(_badge.getId(), entityVersion.getId(),
                        new ErrorHandlingAsyncCallback<EntityVersionClientModel>()
                        {
                            @Override
                            public void handleSuccess(final EntityVersionClientModel result)
                            {
                                updateAllowedActions();
                            }
                        });
            }
        });
        return archiveLink;
    }

    /**
     * Opens the co-admin naming popup, centered, then loads its person pager. Unlike the admin
     * link, it does not override runOnSuccess, so this panel does not re-fetch its actions
     * afterwards.
     */
    @Nonnull
    private JCNavWidget createMakeCoAdminLink()
    {
        final JCNavWidget makeCoAdminLink = new JCNavWidget();
        makeCoAdminLink.setIcon(IconType.ASTERISK);
        makeCoAdminLink.setTextAndTitle(_entityConstants.makeCoAdmin());
        makeCoAdminLink.setVisible(true);
        makeCoAdminLink.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent event)
            {
                hide();
                final NameEntityAdminPopup popup = new NameEntityAdminPopup(
                    NameEntityAdminPopup.AdminOrCoAdmin.COADMIN, _badge);
                popup.center();
                popup.updatePersonPager();
            }
        });
        return makeCoAdminLink;
    }

    /**
     * Opens the admin naming popup. Its runOnSuccess override re-fetches the allowed actions,
     * because naming a new admin changes what the current user may do.
     */
    @Nonnull
    private JCNavWidget createMakeAdminLink()
    {
        final JCNavWidget makeAdminLink = new JCNavWidget();
        makeAdminLink.setIcon(IconType.TROPHY);
        makeAdminLink.setTextAndTitle(_entityConstants.makeAdmin());
        makeAdminLink.setVisible(true);
        makeAdminLink.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent event)
            {
                hide();
                final NameEntityAdminPopup popup = new NameEntityAdminPopup(
                    NameEntityAdminPopup.AdminOrCoAdmin.ADMIN, _badge)
                {
                    @Override
                    protected void runOnSuccess()
                    {
                        updateAllowedActions();
                    }
                };
                // The popup is centered first and its person pager is loaded afterwards.
                popup.center();
                popup.updatePersonPager();
            }
        });
        return makeAdminLink;
    }

    /**
     * Hides the menu and opens the invite presenter for the badge, calling show with an empty set.
     * It is shared by the member and event workflows.
     */
    @Nonnull
    private JCNavWidget createInviteLink()
    {
        final JCNavWidget inviteLink = new JCNavWidget();
        inviteLink.setIcon(IconType.PLUS);
        inviteLink.setTextAndTitle(_entityConstants.inviteToEntity());
        inviteLink.setVisible(true);
        inviteLink.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent event)
            {
                hide();
                _clientFactory.entityRecommendationClientFactory()
                    .createEntityInvitePresenter(_badge, null, null)
                    .show(ImmutableSet.of());
            }
        });
        return inviteLink;
    }

    /**
     * Hides the menu and opens the recommendation presenter for the badge, calling show with an
     * empty set.
     */
    @Nonnull
    private JCNavWidget createRecommendLink()
    {
        final JCNavWidget recommendLink = new JCNavWidget();
        recommendLink.setIcon(IconType.HAND_RIGHT);
        recommendLink.setTextAndTitle(_entityConstants.recommend());
        recommendLink.setVisible(true);
        recommendLink.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent event)
            {
                hide();
                _clientFactory.entityRecommendationClientFactory()
                    .createEntityRecommendationPresenter(_badge)
                    .show(ImmutableSet.of());
            }
        });
        return recommendLink;
    }

    /**
     * A direct join. It passes false to the shared handler.
     */
    @Nonnull
    private JCNavWidget createJoinEntityLink()
    {
        final JCNavWidget joinEntityLink = new JCNavWidget();
        joinEntityLink.setIcon(IconType.SIGNIN);
        joinEntityLink.setTextAndTitle(_entityConstants.joinEntity());
        joinEntityLink.setVisible(true);
        joinEntityLink.addClickHandler(getJoinEntityClickHandler(false));
        return joinEntityLink;
    }

    /**
     * A join request. It uses the same service call as a direct join and passes true so that
     * JoinEntityCallback treats the outcome as a request.
     */
    @Nonnull
    private JCNavWidget createJoinRequestLink()
    {
        final JCNavWidget joinRequestLink = new JCNavWidget();
        joinRequestLink.setIcon(IconType.SIGNIN);
        joinRequestLink.setTextAndTitle(_entityConstants.sendJoinRequest());
        joinRequestLink.setVisible(true);
        joinRequestLink.addClickHandler(getJoinEntityClickHandler(true));
        return joinRequestLink;
    }

    /**
     * Builds the click handler for both join links; only the flag given to JoinEntityCallback
     * differs. In runAfter, a JoinEntityEvent built from the returned info is published only when
     * the result is non-null. The actions are re-fetched either way.
     */
    @Nonnull
    private ClickHandler getJoinEntityClickHandler(final boolean joinRequest)
    {
        return new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent event)
            {
                hide();
                _entityMemberClientFactory.clientService()
                    .joinEntity(_badge.getId(), _badge.getType(), new JoinEntityCallback<EntityInfo>(_clientFactory,
                        joinRequest, _badge)
                    {
                        @Override
                        protected void runAfter(@Nullable final EntityInfo result)
                        {
                            if (result != null)
                            {
                                _clientFactory.eventManager().handleEvent(new JoinEntityEvent(result));
                            }
                            updateAllowedActions();
                        }
                    });
            }
        };
    }

    /**
     * Leaving goes through a yes/no confirmation. DoLeaveEntityOrEventClickHandler receives the
     * badge and the callback, and a successful leave re-fetches the allowed actions.
     */
    @Nonnull
    private JCNavWidget createLeaveEntityLink()
    {
        final JCNavWidget leaveEntityLink = new JCNavWidget();
        leaveEntityLink.setIcon(IconType.SIGNOUT);
        leaveEntityLink.setTextAndTitle(_entityConstants.leaveEntity());
        leaveEntityLink.setVisible(true);
        leaveEntityLink.addClickHandler(event -> {
            hide();
            final ErrorHandlingAsyncCallback<Void> leaveEntityCallback = new ErrorHandlingAsyncCallback<Void>()
            {
                @Override
                public void handleSuccess(final Void result)
                {
                    updateAllowedActions();
                }
            };
            ConfirmPopup.makeConfirmPopup(_entityConstants.realyWantToLeaveEntity(),
                new DoLeaveEntityOrEventClickHandler(_badge, leaveEntityCallback), null, ConfirmPopup.ButtonType.YES_NO)
                .show();
        });
        return leaveEntityLink;
    }

    /**
     * Uses the Promise-based service API. The success branch re-fetches the actions and passes the
     * result through, and failures go to Promise.DEFAULT_ERROR_HANDLER.
     */
    @Nonnull
    private JCNavWidget createRemoveJoinRequestLink()
    {
        final JCNavWidget removeJoinRequestLink = new JCNavWidget();
        removeJoinRequestLink.setIcon(IconType.SIGNOUT);
        removeJoinRequestLink.setTextAndTitle(_entityConstants.removeJoinEntityRequest());
        removeJoinRequestLink.setVisible(true);
        removeJoinRequestLink.addClickHandler(e -> {
            hide();
            _entityMemberClientFactory.clientService()
                .deleteJoinRequest(_badge.getId(), _badge.getType())
                .then(result -> {
                    updateAllowedActions();
                    return result;
                }, Promise.DEFAULT_ERROR_HANDLER);
        });
        return removeJoinRequestLink;
    }

    /**
     * On a successful accept it publishes a JoinEntityEvent built from the badge itself, since the
     * call returns no entity info, and then re-fetches the actions.
     */
    @Nonnull
    private JCNavWidget createAcceptInvitationLink()
    {
        final JCNavWidget acceptInvitationLink = new JCNavWidget();
        acceptInvitationLink.setTextAndTitle(_entityConstants.acceptInvitationOption());
        acceptInvitationLink.setIcon(IconType.SIGNIN);
        acceptInvitationLink.setVisible(true);
        acceptInvitationLink.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent clickEvent)
            {
                hide();
                _entityMemberClientFactory.clientService()
                    .acceptInvitation(_badge.getId(), _badge.getType(), new ErrorHandlingAsyncCallback<Void>()
                    {
                        @Override
                        public void handleSuccess(final Void result)
                        {
                            _clientFactory.eventManager().handleEvent(new JoinEntityEvent(_badge));
                            updateAllowedActions();
                        }
                    });
            }
        });
        return acceptInvitationLink;
    }

    /**
     * Used only in the event workflow when the user has a pending invitation. The call names
     * VisibleActionSet.SEARCH_BADGES, and the returned result's actions are applied directly
     * without a second fetch.
     */
    @Nonnull
    private JCNavWidget createRejectInvitationLink()
    {
        final JCNavWidget actionLink = new JCNavWidget();
        actionLink.setIcon(IconType.SIGNOUT);
        actionLink.setTextAndTitle(_entityConstants.rejectInvitationToEvent());
        actionLink.setVisible(true);
        actionLink.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent clickEvent)
            {
                hide();
                _entityMemberClientFactory.clientService()
                    .rejectInvitation(_badge.getId(), _badge.getType(), VisibleActionSet.SEARCH_BADGES,
                        new ErrorHandlingAsyncCallback<EventMembershipChangeResult>()
                        {
                            @Override
                            public void handleSuccess(final EventMembershipChangeResult result)
                            {
                                // Hands the new action set straight to updateAllowedActions, which
                                // shows or hides the anchor and rebuilds the list.
                                updateAllowedActions(result.getActions());
                            }
                        });
            }
        });
        return actionLink;
    }

    /**
     * Marks the user as attending. Like the other event replies, the result carries the badge's
     * new action set, which is applied directly.
     */
    @Nonnull
    private JCNavWidget createAttendEventLink()
    {
        final JCNavWidget actionLink = new JCNavWidget();
        actionLink.setIcon(IconType.CHECK);
        actionLink.setTextAndTitle(_entityConstants.attendEvent());
        actionLink.setVisible(true);
        actionLink.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent clickEvent)
            {
                hide();
                _entityMemberClientFactory.clientService()
                    .eventAttend(_badge.getId(), _badge.getType(), VisibleActionSet.SEARCH_BADGES,
                        new ErrorHandlingAsyncCallback<EventMembershipChangeResult>()
                        {
                            @Override
                            public void handleSuccess(final EventMembershipChangeResult result)
                            {
                                updateAllowedActions(result.getActions());
                            }
                        });
            }
        });
        return actionLink;
    }

    /**
     * Marks the user as not attending, with SEARCH_BADGES naming the action set to return.
     */
    @Nonnull
    private JCNavWidget createDontAttendEventLink()
    {
        final JCNavWidget actionLink = new JCNavWidget();
        actionLink.setIcon(IconType.REMOVE);
        actionLink.setTextAndTitle(_entityConstants.dontAttendEvent());
        actionLink.setVisible(true);
        actionLink.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent clickEvent)
            {
                hide();
                _entityMemberClientFactory.clientService()
                    .eventDontAttend(_badge.getId(), _badge.getType(), VisibleActionSet.SEARCH_BADGES,
                        new ErrorHandlingAsyncCallback<EventMembershipChangeResult>()
                        {
                            @Override
                            public void handleSuccess(final EventMembershipChangeResult result)
                            {
                                updateAllowedActions(result.getActions());
                            }
                        });
            }
        });
        return actionLink;
    }

    /**
     * Records a tentative attendance, again applying the action set from the result rather than
     * fetching it.
     */
    @Nonnull
    private JCNavWidget createMaybeAttendEventLink()
    {
        final JCNavWidget actionLink = new JCNavWidget();
        actionLink.setIcon(IconType.QUESTION_SIGN);
        actionLink.setTextAndTitle(_entityConstants.maybeAttendEvent());
        actionLink.setVisible(true);
        actionLink.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent clickEvent)
            {
                hide();
                _entityMemberClientFactory.clientService()
                    .eventMaybeAttend(_badge.getId(), _badge.getType(), VisibleActionSet.SEARCH_BADGES,
                        new ErrorHandlingAsyncCallback<EventMembershipChangeResult>()
                        {
                            @Override
                            public void handleSuccess(final EventMembershipChangeResult result)
                            {
                                updateAllowedActions(result.getActions());
                            }
                        });
            }
        });
        return actionLink;
    }

    /**
     * Counts only the current links, so it reflects the last rebuild. It is false until the first
     * non-empty reply arrives, and an empty reply later does not clear the list.
     */
    public boolean hasActions()
    {
        return _content.getWidgetCount() > 0;
    }
}
