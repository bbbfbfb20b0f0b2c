/*
 * Adapts the like RPC controller for client code: reads pass straight through to the remote calls,
 * while writes add side effects after success. A like change is tracked through the analytics
 * service and announced as a LikeStatusChangedEvent. A subscription change for a single item is
 * sent as a one-element batch, and its per-item result is unwrapped for the caller. All calls
 * share one RPC proxy created in the constructor.
 */
package de.braretix.onx.like.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.ListAndCountAndIndex;
import de.braretix.onx.components.presentation.client.ui.HolmesService;
import de.braretix.onx.container.presentation.client.MyEntitySubscriptionsChangedEvent;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.FailedAndSuccessfulActionsDetails;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.like.presentation.client.events.LikeStatusChangedEvent;
import de.braretix.onx.like.presentation.shared.LikeController;
import de.braretix.onx.like.presentation.shared.LikeControllerAsync;
import de.braretix.onx.like.shared.model.LikeStatus;
import de.braretix.onx.like.shared.model.SubscriptionState;
import de.braretix.onx.like.shared.model.SubscriptionStatus;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LikeClientServiceImpl implements LikeClientService {

    private final ClientFactory _clientFactory;
    private final LikeControllerAsync _asyncController;

    public LikeClientServiceImpl(
            ClientFactory clientFactory) {
        this._clientFactory = clientFactory;
        // GWT.create builds the RPC proxy, and its endpoint is set to "/like" before any call is
        // made, so every method here talks to that path.
        _asyncController = GWT.create(LikeController.class);
        UrlUtil.setRemoteServiceUrl(this._asyncController, "/like");
    }

    @Override
    public void getAllLikers(
            ItemId itemId,
            int offset,
            int limit,
            AsyncCallback<ListAndCountAndIndex<PersonTeaserModel>> callback) {
        _asyncController.getAllLikers(itemId, offset, limit, callback);
    }


    @Override
    public void getLikes(ImmutableSet<ItemId> ids, AsyncCallback<Map<ItemId, LikeStatus>> callback) {
        this._asyncController.getLikes(ids, callback);
    }

    @Override
    public void getLike(ItemId id, AsyncCallback<LikeStatus> callback) {
        this._asyncController.getLike(id, callback);
    }

    /**
     * Takes no callback from the caller; failures are left to ErrorHandlingAsyncCallback, and the
     * tracking and event below happen only on success.
     */
    @Override
    public void setLikeAndSubscription(final ItemId itemId, final boolean like) {
        this._asyncController.setLikeAndSubscription(itemId, like, new ErrorHandlingAsyncCallback<LikeStatus>() {
            @Override
            public void handleSuccess(LikeStatus likeStatus) {
                HolmesService holmes = _clientFactory.getHolmes();
                // The tracked payload, named PAGE_LIKE, records the action LIKE or UNLIKE together
                // with the item's string id and type.
                String action = like ? "LIKE" : "UNLIKE";
                holmes.track(holmes.createPayload("PAGE_LIKE")
                                .set("action", action)
                                .set("itemId", itemId.asString())
                                .set("itemType", itemId.getType()));
                _clientFactory.eventManager().handleEvent(
                        new LikeStatusChangedEvent(itemId, likeStatus));
            }
        });
    }

    @Override
    public void setSubscriptionsState(
            final ItemId itemId,
            final EntityType entityType,
            final SubscriptionState state,
            final AsyncCallback<SubscriptionStatus> callback) {
        // The server call takes a set, so the single item is wrapped in a one-element ImmutableSet
        // and its own entry is read back from the result details.
        this._asyncController.setSubscriptionsState(ImmutableSet.of(itemId), state,
                new AsyncCallback<FailedAndSuccessfulActionsDetails<ItemId, SubscriptionStatus>>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        callback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(
                            FailedAndSuccessfulActionsDetails<ItemId, SubscriptionStatus> result) {
                        // Map.get yields null when the item has no entry in the details, so the
                        // callback must accept a null status. The caller's callback runs before
                        // the subscriptions-changed event, and that event is fired only for ENTITY
                        // items.
                        callback.onSuccess(result.getDetails().get(itemId));
                        if (ItemType.ENTITY.equals(itemId.getType())) {
                            _clientFactory.eventManager().handleEvent(
                                    new MyEntitySubscriptionsChangedEvent(entityType));
                        }
                    }
                });
    }

}
