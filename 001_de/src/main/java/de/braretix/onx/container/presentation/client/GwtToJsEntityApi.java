/*
 * Publishes a window-level JavaScript object, gwtApi, whose functions let page scripts get a
 * version-compare history token, open the next review step of an entity version, run an entity
 * option action, obtain a feedback mailto link as a promise, and copy the current page address.
 * The object is installed once, when INSTANCE is initialized through create and init. IDs arrive
 * from JavaScript as strings and are parsed first; an unparsable ID is logged, rejected or ends
 * the flow before any service is called. Server work goes through the shared client factory with
 * asynchronous callbacks that open popups or fire client events on success.
 */
package de.braretix.onx.container.presentation.client;

import com.ellebex.toro.account.presentation.ui.PersonalStartPageHandler;
import com.ellebex.toro.client.Toro;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.client.ui.MessagePopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.LoadingDialog;
import com.ellebex.toro.util.client.LoggingUtil;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.common.base.Enums;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import de.braretix.gwt.user.client.ui.CopyToClipboardIcon;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.model.JsPromise;
import de.braretix.onx.common.presentation.client.model.Promise;
import de.braretix.onx.common.presentation.client.ui.components.EntityReleaseProcessPopup;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.container.presentation.client.presenter.EntityReleaseStatePopupPresenter;
import de.braretix.onx.container.presentation.client.ui.WriteMessageToEntityMembersWidget;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.DeleteEntityReferenceException;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.EntityVersionId;
import de.braretix.onx.container.shared.model.EntityVersionReviewData;
import de.braretix.onx.container.shared.model.ReleaseProcessStatus;
import de.braretix.onx.container.shared.model.db.EmailModel;
import de.braretix.onx.person.presentation.client.ui.ReviewsView;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Exposes global API for interaction with JavaScript objects (e.g. entity presentation component)
 */
@ParametersAreNonnullByDefault
public class GwtToJsEntityApi extends JavaScriptObject {

    /**
     * Initializing this field installs window.gwtApi. create and init touch no other static field,
     * so it does not matter that CLIENT_FACTORY is assigned after it; the installed functions read
     * CLIENT_FACTORY only when JavaScript calls them later.
     */
    public static final GwtToJsEntityApi INSTANCE = create();
    /**
     * Shared factory that supplies every handler below with its history manager, entity and
     * version controllers, event manager, formatters and services.
     */
    private static final ClientFactory CLIENT_FACTORY = ClientFactoryImpl.INSTANCE;

    /**
     * A JavaScriptObject subtype needs a protected no-argument constructor; instances are obtained
     * only through create, never with new.
     */
    protected GwtToJsEntityApi() {
    }

    /**
     * @param action Action name
     * @return Optional required action
     */
    @CheckForNull
    private static Action parseEntityOptionsAction(final String action) {
        // Looks the name up in StaticEntityAction first and then in StaticAction, matching
        // constant names exactly. Enums.getIfPresent returns absent instead of throwing, so a name
        // found in neither enum yields null. If a name exists in both enums, the
        // StaticEntityAction constant wins.
        final Optional<StaticEntityAction> staticEntityAction = Enums.getIfPresent(StaticEntityAction.class, action);
        if (staticEntityAction.isPresent()) {
            return staticEntityAction.get();
        }

        final Optional<StaticAction> staticAction = Enums.getIfPresent(StaticAction.class, action);
        if (staticAction.isPresent()) {
            return staticAction.get();
        }
        return null;
    }

    /**
     * Compare versions entity action
     *
     * @param entityId Entity ID
     */
    @CheckForNull
    public static String getVersionCompareHistoryToken(final String entityId) {
        // Backs gwtApi.versionCompare: the JavaScript caller receives the ENTITY_VERSION_COMPARE
        // token for the parsed entity, or null when parsing fails.
        final EntityId id = EntityId.parse(entityId);
        if (id == null) {
            LoggingUtil.error("GwtToJsEntityApi", "EntityId not defined or invalid.");
            return null;
        }
        return CLIENT_FACTORY.historyManager().createHistoryItem(HistoryToken.ENTITY_VERSION_COMPARE, id);
    }

    /**
     * Callback for the current-version lookup. The release process popup opens only if the version
     * being acted on still equals the entity's current version. Its type, time zone, last
     * published expiration date, review permission and maximum active days come from the review
     * data fetched in the earlier step. Failures fall to the default handling of
     * ErrorHandlingAsyncCallback.
     */
    @Nonnull
    private static AsyncCallback<EntityVersionClientModel> getStartReleasePopupCallback(
        final EntityVersionId entityVersionId,
        final EntityVersionReviewData reviewData,
        final ReviewsView.PopupClosedCallback closeHandler)
    {
        return new ErrorHandlingAsyncCallback<>() {
            @Override
            public void handleSuccess(final EntityVersionClientModel currentVersion) {
                if (entityVersionId.equals(currentVersion.getId())) {
                    final EntityReleaseProcessPopup popup =
                        new EntityReleaseProcessPopup(
                            currentVersion,
                            reviewData.getToReview().getType(),
                            reviewData.getToReview().getTimeZone(),
                            reviewData.getExpirationDateLastPublishedVersion(),
                            reviewData.mayReview(),
                            reviewData.getMaxDaysAsActiveVersion(),
                            CLIENT_FACTORY,
                            closeHandler);
                    // center positions and shows the popup; closeHandler is handed on, so closing
                    // it runs the token refresh set up in handleEntityVersionAction.
                    popup.center();
                } else {
                    // The version is no longer the current one
                    closeHandler.onClose(false);
                }
            }
        };
    }

    /**
     * Callback for the review data that picks the next popup from the version status. For
     * ARCHIVED, DECLINED, RELEASED, PUBLISHED and DRAFT it reloads the entity's current version
     * before anything opens; for IN_REVIEW it shows the release state popup at once. A status that
     * fromStatusIfExists cannot map closes the flow with false. A mapped status not listed reaches
     * default, which opens nothing and does not call the close handler.
     */
    @Nonnull
    private static AsyncCallback<EntityVersionReviewData> getNextReviewStepCallback(
        final EntityVersionId entityVersionId,
        final ReviewsView.PopupClosedCallback closeHandler)
    {
        return new ErrorHandlingAsyncCallback<>() {
            @Override
            public void handleSuccess(final EntityVersionReviewData reviewData) {
                final ReleaseProcessStatus staticStatus =
                    ReleaseProcessStatus.fromStatusIfExists(reviewData.getVersionStatus());
                if (staticStatus == null) {
                    closeHandler.onClose(false);
                    return;
                }
                switch (staticStatus) {
                    case ARCHIVED:
                    case DECLINED:
                    case RELEASED:
                    case PUBLISHED:
                    case DRAFT:
                        // Looks up by the ID of the entity under review, not by the version ID;
                        // getStartReleasePopupCallback then compares the returned version with
                        // entityVersionId.
                        CLIENT_FACTORY.entityVersionFactory()
                            .controller()
                            .getCurrentEntityVersion(reviewData.getToReview().getId(),
                                getStartReleasePopupCallback(entityVersionId, reviewData, closeHandler));
                        break;
                    case IN_REVIEW:
                        final EntityReleaseStatePopupPresenter presenter =
                            new EntityReleaseStatePopupPresenter(
                                CLIENT_FACTORY.entityVersionFactory(),
                                CLIENT_FACTORY.dateFormatter(),
                                reviewData,
                                closeHandler);
                        presenter.show();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Opens the popup for the next review step of the given entity version.
     *
     * @param entityVersionIdString ID of the entity version
     */
    public static void handleEntityVersionAction(final String entityVersionIdString) {
        // Backs gwtApi.entityVersionAction. The chain is getVersionReviewData, then
        // getNextReviewStepCallback, and for most statuses getCurrentEntityVersion followed by
        // getStartReleasePopupCallback.
        final EntityVersionId entityVersionId = EntityVersionId.parse(entityVersionIdString);
        // Ignores its success flag: each path that calls it, including an unparsable ID, refreshes
        // the current history token and so reloads the current page.
        final ReviewsView.PopupClosedCallback closeHandler = success ->
            CLIENT_FACTORY.historyManager().refreshCurrentToken();
        if (entityVersionId != null) {
            CLIENT_FACTORY.entityVersionFactory()
                .controller()
                .getVersionReviewData(entityVersionId, getNextReviewStepCallback(entityVersionId, closeHandler));
        } else {
            closeHandler.onClose(false);
        }
    }

    /**
     * Handle Entity Option Action
     * <p>
     * Entity options are actions that can be performed on entity.
     * <p>
     * See the list of {@link StaticEntityAction} values
     *
     * @param entityId Entity ID
     * @param action Entity action to be performed
     */
    public static void handleEntityOptionAction(final String entityId, final String action) {
        // Backs gwtApi.entityOptionsAction. The ID and the action name are both checked
        // synchronously, and either failure logs and returns before the entity details are
        // requested.
        final EntityId id = EntityId.parse(entityId);
        if (id == null) {
            LoggingUtil.error("GwtToJsEntityApi", "EntityId not defined or invalid.");
            return;
        }

        final Action parsedAction = parseEntityOptionsAction(action);
        if (parsedAction == null) {
            LoggingUtil.error("GwtToJsEntityApi", "Action '" + action + "' unknown.");
            return;
        }

        // The action runs only after the details promise resolves; a rejection goes to
        // Promise.DEFAULT_ERROR_HANDLER. The boolean from handleAction is discarded, so a
        // StaticAction name or an unhandled entity action has no visible effect after loading.
        CLIENT_FACTORY.entityFactory()
            .mediator()
            .getDetailsById(id)
            .then(entity -> {
                handleAction(entity, parsedAction);
                // Returns the entity unchanged so that the promise keeps its value for any later
                // step.
                return entity;
            }, Promise.DEFAULT_ERROR_HANDLER);
    }

    /**
     * Asks for confirmation using the entity type's own constants. Only after the user confirms
     * does it show a loading dialog and call deleteEntity. On success it fires
     * EntityDeletedOrMemberRoleChangedEvent with the flag true, navigates to the personal start
     * page and restores the default style when needed. The dialog is hidden on both success and
     * failure.
     */
    private static void showDeleteEntityConfirmPopup(final EntityDetails entity) {
        final EntityConstants entityConstants = CLIENT_FACTORY.entityFactory().entityConstants(entity.getType());
        ConfirmPopup.makeConfirmPopup(entityConstants.realyWantToDeleteEntity(), new ClickHandler() {
            @Override
            public void onClick(final ClickEvent clickEvent) {
                final EntityId entityId = entity.getId();
                final LoadingDialog dialog = new LoadingDialog();
                dialog.show();
                EntityMediator.getInstance().deleteEntity(entityId, new ErrorHandlingAsyncCallback<>() {
                    @Override
                    public void handleSuccess(final Void result) {
                        CLIENT_FACTORY
                            .eventManager()
                            .handleEvent(new EntityDeletedOrMemberRoleChangedEvent(entityId, entity.getType(), true));
                        History.newItem(PersonalStartPageHandler.token());
                        final EntityMediator entityMediator = EntityMediator.getInstance();
                        // Both the current layout entity and the current entity are checked; a
                        // match with either one resets the style.
                        if (entityId.equals(entityMediator.getCurrentLayoutEntityId())
                            || entityId.equals(entityMediator.getCurrentEntityId()))
                        {
                            // reset entity style
                            Toro.switchToDefaultEntityStyle();
                        }
                        dialog.hide();
                    }

                    @Override
                    public void handleFailure(final Throwable cause) {
                        // Hidden before the error is handled, so the loading dialog closes on
                        // every failure path.
                        dialog.hide();
                        // Reference failures get their own popup; any other cause falls back to
                        // the default handling of ErrorHandlingAsyncCallback.
                        if (!handleDeleteEntityError(entityConstants, cause)) {
                            super.handleFailure(cause);
                        }
                    }
                });
            }
        }).show();
    }

    /**
     * Returns true only for DeleteEntityReferenceException. In that case it fills the shared
     * message popup with a notice and the referencing entities, shown as links or labels; clicking
     * a link hides the popup. A false result tells the caller to use generic error handling.
     */
    private static boolean handleDeleteEntityError(final EntityConstants entityConstants, final Throwable cause) {
        if (cause instanceof DeleteEntityReferenceException) {
            final MessagePopup popup = WidgetUtil.getFakeSingletonMessageBox();
            final DeleteEntityReferenceException refEx = (DeleteEntityReferenceException) cause;
            final FlowPanel panel = new FlowPanel();
            panel.add(new Label(entityConstants.deleteNotPossibleAssigmentAvailable()));
            panel.add(EntityUtils.createEntityNameLinksOrLabels(refEx.getReferences(), new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    popup.hide();
                }
            }));
            if (popup != null) {
                popup.setType(1);
                popup.setMessage(panel);
                popup.show();
            }
            return true;
        }
        return false;
    }

    /**
     * Only StaticEntityAction values are dispatched. A StaticAction accepted by
     * parseEntityOptionsAction returns false here.
     */
    private static boolean handleAction(final EntityDetails entity, final Action action) {
        if (action instanceof StaticEntityAction) {
            return handleStaticEntityAction(entity, (StaticEntityAction) action);
        } else {
            // Not implemented
            return false;
        }
    }

    /**
     * Each listed case opens its UI and returns true. ENTITY_ARCHIVE returns false without any
     * call when the entity has no version. Otherwise it archives that version and fires
     * EntityChangedEvent after success. Any other constant returns false.
     */
    private static boolean handleStaticEntityAction(final EntityDetails entity, final StaticEntityAction action) {
        switch (action) {
            case ENTITY_RECOMMEND_AS_TASK:
                CLIENT_FACTORY
                    .entityRecommendationClientFactory()
                    .createEntityRecommendationAsTaskPresenter(entity)
                    .show();
                return true;
            case ENTITY_RECOMMEND:
                CLIENT_FACTORY
                    .entityRecommendationClientFactory()
                    .createEntityRecommendationPresenter(entity)
                    .show(ImmutableSet.of());
                return true;
            case ENTITY_SEND_NEWSLETTER:
                new WriteMessageToEntityMembersWidget(entity).show();
                return true;
            case ENTITY_DELETE:
                showDeleteEntityConfirmPopup(entity);
                return true;
            case ENTITY_ARCHIVE:
                final EntityVersionClientModel entityVersion = entity.getVersion();
                if (entityVersion == null) {
                    return false;
                }
                CLIENT_FACTORY
                    .entityVersionFactory()
                    .controller()
                    .archiveVersion(entity.getId(), entityVersion.getId(), new ErrorHandlingAsyncCallback<>() {
                        @Override
                        public void handleSuccess(final EntityVersionClientModel result) {
                            CLIENT_FACTORY.eventManager().handleEvent(new EntityChangedEvent(entity.getId(), entity.getType()));
                        }
                    });
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds a mailto link for sending feedback to the admins of the given entity.
     * @param entityId Entity ID
     * @return JsPromise resolving to the mailto link
     */
    @Nonnull
    public static JsPromise<String, String> getSendFeedbackUrl(final String entityId) {
        // Backs gwtApi.sendFeedbackUrl and wraps the service call in a JsPromise, so JavaScript
        // can await the link. An unparsable ID rejects at once with a fixed message.
        return JsPromise.<String, String>create((resolve, reject) -> {
            final EntityId id = EntityId.parse(entityId);
            if (id == null) {
                reject.call("EntityId not defined or invalid.");
                return;
            }

            CLIENT_FACTORY
                .entityMemberClientFactory()
                .clientService()
                .getEmailModelForFeedbackEmailToAdmins(id, new ErrorHandlingAsyncCallback<>() {
                    @Override
                    public void handleSuccess(final EmailModel link) {
                        if (link == null) {
                            return;
                        }

                        final StringBuilder mailToLink = new StringBuilder();
                        mailToLink.append("mailto:");
                        // Recipients are joined with ';' as given; subject and body are encoded as
                        // URI components (a space becomes %20). Example: participants a@x, b@x give
                        // "mailto:a@x;b@x?subject=S&body=B".
                        Joiner.on(";").appendTo(mailToLink, link.getParticipants());
                        mailToLink.append("?subject=").append(URL.encodePathSegment(link.getSubject())).append("&body=")
                            .append(URL.encodePathSegment(link.getBody()));

                        resolve.call(mailToLink.toString());
                    }

                    @Override
                    public void handleFailure(final Throwable cause) {
                        // The default error reporting runs first, and reject then passes the
                        // exception message to the JavaScript caller.
                        super.handleFailure(cause);
                        reject.call(cause.getMessage());
                    }
                });

        });
    }

    /**
     * Backs gwtApi.copyAddress. It builds a CopyToClipboardIcon from the address text provider and
     * labels and runs its copy action immediately; the icon is never added to a panel.
     */
    public static void handleCopyAddress() {
        new CopyToClipboardIcon(
            CopyToClipboardIcon.COPY_ADDRESS_TEXT_PROVIDER,
            I18nMediator.BASIC_CONSTANTS.copyAddressToClipboard(),
            I18nMediator.BASIC_CONSTANTS.currentPageAddress()
            ).handleCopyToClipboard();
    }

    /**
     * Assigns window.gwtApi and replaces any earlier object. The JSNI method references must match
     * the Java signatures exactly, so renaming a method or changing its parameters requires
     * editing them here. Four functions are wrapped in $entry. sendFeedbackUrl calls its static
     * method directly and returns the promise.
     */
    public final native void init() /*-{
        $wnd.gwtApi = {
            versionCompare: $entry(@de.braretix.onx.container.presentation.client.GwtToJsEntityApi::getVersionCompareHistoryToken(Ljava/lang/String;)),
            entityVersionAction: $entry(@de.braretix.onx.container.presentation.client.GwtToJsEntityApi::handleEntityVersionAction(Ljava/lang/String;)),

            entityOptionsAction: $entry(@de.braretix.onx.container.presentation.client.GwtToJsEntityApi::handleEntityOptionAction(Ljava/lang/String;Ljava/lang/String;)),

            sendFeedbackUrl: function(entityId) {
                return @de.braretix.onx.container.presentation.client.GwtToJsEntityApi::getSendFeedbackUrl(Ljava/lang/String;)(entityId);
            },

            copyAddress: $entry(@de.braretix.onx.container.presentation.client.GwtToJsEntityApi::handleCopyAddress())
        };
    }-*/;

    @Nonnull
    private static GwtToJsEntityApi create() {
        // createObject yields an empty JavaScript object that is cast to this overlay type. The
        // object stays empty, because init writes to $wnd and not to this.
        final GwtToJsEntityApi result = JavaScriptObject.createObject().cast();
        result.init();
        return result;
    }
}
