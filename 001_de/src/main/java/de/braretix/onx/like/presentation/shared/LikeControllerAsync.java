/*
 * Server calls for likes, answered through GWT callbacks. Setting a like returns the new status,
 * and reads serve one item, many items or a page of likers.
 */
package de.braretix.onx.like.presentation.shared;

import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.ListAndCountAndIndex;
import de.braretix.onx.container.shared.model.FailedAndSuccessfulActionsDetails;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.like.shared.model.LikeStatus;
import de.braretix.onx.like.shared.model.SubscriptionState;
import de.braretix.onx.like.shared.model.SubscriptionStatus;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.util.Map;

/**
 * GWT async counterpart of LikeController: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface LikeControllerAsync {

	/**
	 * The callback receives the item's like status after the change.
	 */
	void setLikeAndSubscription(final ItemId model, final boolean like, final AsyncCallback<LikeStatus> callback);

	void getLikes(final ImmutableSet<ItemId> models, final AsyncCallback<Map<ItemId, LikeStatus>> callback);

	void getLike(final ItemId model, final AsyncCallback<LikeStatus> callback);

	/**
	 * Offset and limit select the page of likers to return.
	 */
	void getAllLikers(final ItemId id, final int offset, final int limit, final AsyncCallback<ListAndCountAndIndex<PersonTeaserModel>> callback);

	/**
	 * Applies one state to a set of items; the result reports per item id which ones failed and
	 * which succeeded, with their new status.
	 */
	void setSubscriptionsState(final ImmutableSet<ItemId> ids, final SubscriptionState state, final AsyncCallback<FailedAndSuccessfulActionsDetails<ItemId, SubscriptionStatus>> callback);
}
