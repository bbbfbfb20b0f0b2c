/*
 * Client-side proxy for the remote entity version service at the path "/entity/version". Read
 * calls forward the caller's callback unchanged. Calls that change data (start, accept or cancel a
 * release, restore, archive, delete) wrap the callback in a DelegatingCallback subclass whose
 * handleSuccess posts events to the client factory's event manager, so other screens can refresh.
 * The remote proxy and its URL are set in the constructor, before any call is made.
 */
package de.braretix.onx.container.presentation.client;

import com.ellebex.toro.common.presentation.ui.DelegatingCallback;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.EntityVersionDetailsClientModel;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.presentation.shared.EntityVersionController;
import de.braretix.onx.container.presentation.shared.EntityVersionControllerAsync;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityVersionId;
import de.braretix.onx.container.shared.model.EntityVersionReleaseClientModel;
import de.braretix.onx.container.shared.model.EntityVersionReviewData;
import de.braretix.onx.validation.shared.model.JucoConstraintViolation;

import javax.annotation.Nonnull;

public class EntityVersionControllerAsyncImpl implements EntityVersionControllerAsync {

    /**
     * On success, posts an EntityVersionChangedEvent with the returned version and then an
     * EntityChangedEvent for that version's entity id, with null as the second argument.
     */
    private final class EntityVersionChangedEventInterceptor extends DelegatingCallback<EntityVersionClientModel> {

        public EntityVersionChangedEventInterceptor(@Nonnull final AsyncCallback<EntityVersionClientModel> asyncCallback) {
            super(asyncCallback);
        }


        @Override
        protected void handleSuccess(final EntityVersionClientModel result) {
            _clientFactory.eventManager().handleEvent(
                    new EntityVersionChangedEvent(result));
            _clientFactory.eventManager().handleEvent(
                    new EntityChangedEvent(result.getEntityId(), null));
        }

    }

    /**
     * A delete returns only the entity id, so no version event can be built; only an
     * EntityChangedEvent for that entity is posted.
     */
    private final class EntityVersionDeletedEventInterceptor
            extends DelegatingCallback<EntityId> {

        public EntityVersionDeletedEventInterceptor(
                @Nonnull final AsyncCallback<EntityId> asyncCallback) {
            super(asyncCallback);
        }


        @Override
        public void handleSuccess(final EntityId result) {
            _clientFactory.eventManager().handleEvent(
                    new EntityChangedEvent(result, null));
        }
    }

    /**
     * Posts the same two events, in the same order, as the version-changed interceptor, but is
     * used for review decisions (accept and cancel).
     */
    private final class EntityVersionReviewChangedInterceptor
            extends DelegatingCallback<EntityVersionClientModel> {

        public EntityVersionReviewChangedInterceptor(@Nonnull final AsyncCallback<EntityVersionClientModel> asyncCallback) {
            super(asyncCallback);
        }


        @Override
        protected void handleSuccess(final EntityVersionClientModel result) {
            _clientFactory.eventManager().handleEvent(
                    new EntityVersionChangedEvent(result));
            _clientFactory.eventManager().handleEvent(
                    new EntityChangedEvent(result.getEntityId(), null));
        }
    }
    /**
     * GWT RPC proxy that performs the actual server calls; every method in this class delegates to
     * it.
     */
    private final EntityVersionControllerAsync _controller;

    /**
     * Used only by the interceptors, to reach the event manager.
     */
    private final ClientFactory _clientFactory;


    public EntityVersionControllerAsyncImpl(final ClientFactory clientFactory) {
        // GWT.create produces the generated asynchronous proxy for the service interface.
        this._controller = GWT.create(EntityVersionController.class);
        // Points the proxy at its endpoint; without this step calls would go to the default
        // service URL.
        UrlUtil.setRemoteServiceUrl(this._controller,"/entity/version");
        this._clientFactory = clientFactory;
    }


    @Override
    public void startReleaseProcess(final EntityVersionReleaseClientModel releaseData,
            final AsyncCallback<EntityVersionClientModel> callback) {
        // Starting a release changes the version's state, so the callback is wrapped to announce
        // the change.
        this._controller.startReleaseProcess(releaseData,
                new EntityVersionChangedEventInterceptor(callback));
    }


    @Override
    public void getCurrentEntityVersion(final EntityId entityId,
            final AsyncCallback<EntityVersionClientModel> callback) {
        // Plain pass-through: reads change nothing, so no events are posted.
        this._controller.getCurrentEntityVersion(entityId, callback);
    }


    @Override
    public void getVersionDetails(final EntityId entityId, final int limit,
            final int offset,
            final AsyncCallback<ListAndCount<EntityVersionDetailsClientModel>> callback) {
        // Parameters go through in limit-then-offset order, the opposite of getMyDrafts; callers
        // must match each signature.
        this._controller.getVersionDetails(entityId, limit, offset, callback);
    }


    @Override
    public void updateReadDateByEntityVersionId(final EntityVersionId id,
            final AsyncCallback<Void> callback) {
        this._controller.updateReadDateByEntityVersionId(id, callback);
    }


    @Override
    public void getVersionReviewData(final EntityVersionId entityVersionId,
            final AsyncCallback<EntityVersionReviewData> callback) {
        this._controller.getVersionReviewData(entityVersionId, callback);
    }


    @Override
    public void acceptRelease(final EntityVersionId versionId, final DateWithoutTimezone newReleaseDate,
            final DateWithoutTimezone newExpirationDate,
            final AsyncCallback<EntityVersionClientModel> callback) {
        // Accepting may set new release and expiration dates, and on success the review
        // interceptor posts version and entity change events.
        this._controller.acceptRelease(versionId, newReleaseDate,
                newExpirationDate,
                new EntityVersionReviewChangedInterceptor(callback));
    }


    @Override
    public void cancelReleaseProcess(final EntityVersionId versionId, final String declineMessage,
            final AsyncCallback<EntityVersionClientModel> callback) {
        // Cancelling with a decline message is also a review decision, so it uses the same
        // interceptor as acceptRelease.
        this._controller.cancelReleaseProcess(versionId, declineMessage,
                new EntityVersionReviewChangedInterceptor(callback));
    }


    @Override
    public void getWikiCompareData(final EntityVersionId firstVersion, final EntityVersionId secondVersionId,
            final AsyncCallback<String> callback) {
        this._controller.getWikiCompareData(firstVersion, secondVersionId, callback);
    }


    @Override
    public void getWikiVersionAsHtmlString(final EntityVersionId versionId,
            final AsyncCallback<String> callback) {
        this._controller.getWikiVersionAsHtmlString(versionId, callback);
    }


    @Override
    public void deleteVersion(final EntityVersionId versionId,
            final AsyncCallback<EntityId> callback) {
        // On success the server result is the owning entity's id, which the delete interceptor
        // uses for its event.
        this._controller.deleteVersion(versionId,
                new EntityVersionDeletedEventInterceptor(callback));
    }


    @Override
    public void restoreVersion(final EntityVersionId versionId,
            final AsyncCallback<EntityVersionClientModel> callback) {
        // Restoring yields a version model, so the general version-changed interceptor fits.
        this._controller.restoreVersion(versionId,
                new EntityVersionChangedEventInterceptor(callback));
    }


    @Override
    public void getMyDrafts(final int offset, final int limit,
            final AsyncCallback<ListAndCount<EntityBadge>> callback) {
        // Offset comes before limit here, unlike getVersionDetails.
        this._controller.getMyDrafts(offset, limit, callback);
    }


    @Override
    public void getMyDraftCount(final AsyncCallback<Integer> callback) {
        this._controller.getMyDraftCount(callback);
    }


    @Override
    public void validate(final EntityVersionReviewData validationModel,
            final AsyncCallback<ImmutableSet<JucoConstraintViolation>> callback) {
        this._controller.validate(validationModel, callback);
    }


    @Override
    public void archiveVersion(final EntityId entityId, final EntityVersionId entityVersionId,
            final AsyncCallback<EntityVersionClientModel> callback) {
        // Both ids are sent, and the archived version is announced through the version-changed
        // interceptor.
        this._controller.archiveVersion(entityId, entityVersionId, new EntityVersionChangedEventInterceptor(callback));
    }
}
