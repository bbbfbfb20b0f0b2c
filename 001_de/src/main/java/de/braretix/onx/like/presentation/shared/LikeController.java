package de.braretix.onx.like.presentation.shared;

import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.common.shared.model.ListAndCountAndIndex;
import de.braretix.onx.container.shared.model.FailedAndSuccessfulActionsDetails;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.like.shared.model.LikeStatus;
import de.braretix.onx.like.shared.model.SubscriptionState;
import de.braretix.onx.like.shared.model.SubscriptionStatus;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * GWT RPC service exposed under URL. Every call acts for the user of the current session.
 */
@GWTRequestMapping(LikeController.URL)
@ParametersAreNonnullByDefault
public interface LikeController extends RemoteService {

    /**
     * Relative path under which the RPC endpoint is mapped.
     */
    final static String URL = "/like";

    /**
     * Sets the like state and returns its new value
     *
     * @param model
     * @param like
     * @return
     */
    @Nonnull
    LikeStatus setLikeAndSubscription(ItemId model, boolean like);

    /**
     * Returns the current like state for the given objects
     *
     * @param models
     * @return
     * @throws NotLoggedInException
     */
    @Nonnull
    Map<ItemId, LikeStatus> getLikes(ImmutableSet<ItemId> models);

    /**
     * Returns the current like state for the given object
     *
     * @param model
     * @return
     * @throws NotLoggedInException
     */
    @CheckForNull
    LikeStatus getLike(ItemId model);

    /**
     * Gets all likers for the given model object
     *
     * @param id of the model object
     * @param offset
     * @param limit
     * @return
     */
    @Nonnull
    ListAndCountAndIndex<PersonTeaserModel> getAllLikers(ItemId id, int offset, int limit);

    /**
     * Sets one subscription state for many items at once. Per-item outcomes are reported as failed
     * or successful instead of the whole call failing.
     */
    @Nonnull
    FailedAndSuccessfulActionsDetails<ItemId, SubscriptionStatus> setSubscriptionsState(ImmutableSet<ItemId> ids, SubscriptionState state);

}
