/*
 * Client-side access to likes and subscriptions: a page of likers for one item, like statuses for
 * a set of items or a single item, setting a like, and setting the subscription state.
 */
package de.braretix.onx.like.presentation.client.ui;

import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.ListAndCountAndIndex;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.like.shared.model.LikeStatus;
import de.braretix.onx.like.shared.model.SubscriptionState;
import de.braretix.onx.like.shared.model.SubscriptionStatus;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.util.Map;

/**
 * LikeClientService, with the methods its implementations and callers use.
 */
public interface LikeClientService {

	void getAllLikers(ItemId itemId, int offset, int limit, AsyncCallback<ListAndCountAndIndex<PersonTeaserModel>> callback);

	void getLikes(ImmutableSet<ItemId> ids, AsyncCallback<Map<ItemId, LikeStatus>> callback);

	void getLike(ItemId id, AsyncCallback<LikeStatus> callback);

	/**
	 * No callback is taken, so the caller gets no result or failure back from this call.
	 */
	void setLikeAndSubscription(final ItemId itemId, final boolean like);

	/**
	 * Takes one item plus its entity type and reports the single resulting status, unlike the
	 * controller's version for a set of ids.
	 */
	void setSubscriptionsState(final ItemId itemId, final EntityType entityType, final SubscriptionState state, final AsyncCallback<SubscriptionStatus> callback);
}
