package de.braretix.onx.like.business;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.ListAndCountAndIndex;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticItemAction;
import de.braretix.onx.container.shared.model.FailedAndSuccessfulActionsDetails;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.like.shared.model.LikeStatus;
import de.braretix.onx.like.shared.model.SubscriptionState;
import de.braretix.onx.like.shared.model.SubscriptionStatus;
import de.braretix.onx.mail.business.MailManager;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Likes and subscriptions of the items, in memory. Liking an item subscribes the person to it,
 * unliking unsubscribes him; a subscription can also be set on its own, and ended from a
 * notification mail by the person's unsubscribe token of the item.
 */
@Service
@ParametersAreNonnullByDefault
public class LikeService {

	private static final Logger LOG = LoggerFactory.getLogger(LikeService.class);
	/** How many of the other likers an item's like status names. */
	private static final int RECENT_LIKERS = 3;
	private static final ImmutableSet<StaticItemAction> LIKE_ACTIONS = ImmutableSet.of(StaticItemAction.LIKE_SUBSCRIBE,
			StaticItemAction.UNLIKE_UNSUBSCRIBE);

	private final ProfileTeaserService _profileTeaserService;
	private final PersonService _personService;
	private final MailManager _mailManager;
	/** The likers of each item, in the order they liked it. */
	private final ConcurrentMap<ItemId, Set<PersonId>> _likers = new ConcurrentHashMap<>();
	/** The explicit subscription states of each item by person. */
	private final ConcurrentMap<ItemId, Map<PersonId, SubscriptionState>> _subscriptions = new ConcurrentHashMap<>();
	/** Unsubscribe tokens: token to the item and the person. */
	private final ConcurrentMap<String, Subscriber> _tokens = new ConcurrentHashMap<>();

	/** A person following an item. */
	private static final class Subscriber {
		private final ItemId _itemId;
		private final PersonId _personId;

		Subscriber(final ItemId itemId, final PersonId personId) {
			_itemId = itemId;
			_personId = personId;
		}

		@Override
		public boolean equals(final Object obj) {
			// Compares both item and person; getUnsubscribeToken relies on this to find an
			// existing token for the pair.
			return obj instanceof Subscriber && ((Subscriber) obj)._itemId.equals(_itemId)
					&& ((Subscriber) obj)._personId.equals(_personId);
		}

		@Override
		public int hashCode() {
			// Uses the same two fields as equals, so equal subscribers share a hash.
			return _itemId.hashCode() * 31 + _personId.hashCode();
		}
	}

	@Autowired
	public LikeService(final ProfileTeaserService profileTeaserService, final PersonService personService,
			final MailManager mailManager) {
		_profileTeaserService = profileTeaserService;
		_personService = personService;
		_mailManager = mailManager;
	}

	/**
	 * Likes (and subscribes) or unlikes (and unsubscribes) the item for the user.
	 */
	public void setLikeAndSubscription(final ItemId id, final boolean like, final AuthorizationContext authCtx) {
		// The action is checked before any change is made.
		authCtx.check(id, like ? StaticItemAction.LIKE_SUBSCRIBE : StaticItemAction.UNLIKE_UNSUBSCRIBE);
		final PersonId userId = authCtx.getUserId();
		// The synchronized LinkedHashSet keeps the liking order and ignores duplicates, so liking
		// twice keeps the first position. Readers that copy it lock on the set itself.
		final Set<PersonId> likers = _likers.computeIfAbsent(id, key -> Collections.synchronizedSet(new LinkedHashSet<>()));
		if (like) {
			likers.add(userId);
		} else {
			likers.remove(userId);
		}
		// Unliking records UNSUBSCRIBED rather than removing the entry, so
		// getExplicitSubscriptionStatus still reports it as the user's own choice.
		subscriptionsOf(id).put(userId, like ? SubscriptionState.SUBSCRIBED : SubscriptionState.UNSUBSCRIBED);
	}

	/**
	 * The like status of each item as the user sees it.
	 */
	@Nonnull
	public <I extends ItemId> ImmutableMap<I, LikeStatus> getLikes(final Set<I> ids, final AuthorizationContext authCtx) {
		final ImmutableMap.Builder<I, LikeStatus> result = ImmutableMap.builder();
		// Iterates a snapshot of the ids passed in.
		for (final I id : ImmutableSet.copyOf(ids)) {
			final Set<PersonId> likers = _likers.get(id);
			final boolean doILike = likers != null && likers.contains(authCtx.getUserId());
			// The count includes the user himself; only the named recent likers leave him out.
			final int count = likers == null ? 0 : likers.size();
			final ImmutableSet<Action> may = authCtx.may(id, LIKE_ACTIONS);
			final List<PersonId> others = new ArrayList<>();
			if (likers != null) {
				// Iterating a synchronized set needs the set's own lock; otherwise a concurrent
				// like could throw ConcurrentModificationException.
				synchronized (likers) {
					others.addAll(likers);
				}
			}
			others.remove(authCtx.getUserId());
			// Reversed so the latest likers come first. Likers a,b,c,d,e with user c give e,d,b,a,
			// and RECENT_LIKERS names e,d,b.
			Collections.reverse(others);
			final ImmutableList<PersonTeaserModel> recent = ImmutableList.copyOf(_profileTeaserService
					.getPersonTeasersByIds(others.subList(0, Math.min(RECENT_LIKERS, others.size())), authCtx).values());
			result.put(id, new LikeStatus(doILike, count, may, recent));
		}
		return result.build();
	}

	/**
	 * A page of the persons who like the item, the latest first.
	 */
	@Nonnull
	public ListAndCountAndIndex<PersonTeaserModel> getAllLikers(final ItemId id, final int offset, final int limit,
			final AuthorizationContext authCtx) {
		authCtx.check(id, StaticItemAction.LIKE_SUBSCRIBE);
		final Set<PersonId> likers = _likers.get(id);
		final List<PersonId> all = new ArrayList<>();
		if (likers != null) {
			synchronized (likers) {
				all.addAll(likers);
			}
		}
		Collections.reverse(all);
		// The start is clamped: offset -5 gives 0, and offset 20 on 12 likers gives 12 and an
		// empty page.
		final int from = Math.min(Math.max(0, offset), all.size());
		// A negative limit gives an empty page; limit 5 from 10 with 12 likers gives 10 to 12.
		final int to = Math.min(all.size(), from + Math.max(0, limit));
		final ImmutableList<PersonTeaserModel> page = ImmutableList.copyOf(_profileTeaserService
				.getPersonTeasersByIds(all.subList(from, to), authCtx).values());
		// The total counts all likers, and the index is the clamped start, not the raw offset.
		return new ListAndCountAndIndex<>(page, all.size(), from);
	}

	/**
	 * The subscription states that the user set himself (by liking or choosing), by item; items he
	 * never chose are left out.
	 */
	@Nonnull
	public ImmutableMap<ItemId, SubscriptionStatus> getExplicitSubscriptionStatus(final Iterable<? extends ItemId> ids,
			final AuthorizationContext authCtx) {
		final ImmutableMap.Builder<ItemId, SubscriptionStatus> result = ImmutableMap.builder();
		for (final ItemId id : ImmutableSet.copyOf(ids)) {
			final Map<PersonId, SubscriptionState> states = _subscriptions.get(id);
			// Only explicit entries count; a user who never liked or chose is left out rather than
			// reported as unsubscribed.
			final SubscriptionState state = states == null ? null : states.get(authCtx.getUserId());
			if (state != null) {
				result.put(id, withMay(new SubscriptionStatus(state, true), id, authCtx));
			}
		}
		return result.build();
	}

	/**
	 * Sets the user's subscription of each item; an item he may not follow fails alone.
	 */
	@Nonnull
	public FailedAndSuccessfulActionsDetails<ItemId, SubscriptionStatus> setSubscriptionState(final ImmutableSet<ItemId> ids,
			final SubscriptionState state, final AuthorizationContext authCtx) {
		final FailedAndSuccessfulActionsDetails.Builder<ItemId, SubscriptionStatus> result = FailedAndSuccessfulActionsDetails
				.getBuilder();
		// A subscribed state needs the like action, and any other state needs the unlike action.
		final Action action = state.isSubscribed() ? StaticItemAction.LIKE_SUBSCRIBE : StaticItemAction.UNLIKE_UNSUBSCRIBE;
		// Each item is checked on its own; a refused item gets an error, and the rest still go
		// ahead.
		for (final ItemId id : ids) {
			if (authCtx.may(id, action)) {
				subscriptionsOf(id).put(authCtx.getUserId(), state);
				result.addDetails(id, withMay(new SubscriptionStatus(state, true), id, authCtx));
			} else {
				result.addErrorMessage(id, "may not " + action + " " + id);
			}
		}
		return result.build();
	}

	/**
	 * Sets on the status whether the user may follow the item and stop following it.
	 */
	@Nonnull
	private static SubscriptionStatus withMay(final SubscriptionStatus status, final ItemId id, final AuthorizationContext authCtx) {
		// The status is changed in place and returned.
		status.setMaySubscribe(authCtx.may(id, StaticItemAction.LIKE_SUBSCRIBE));
		status.setMayUnsubscribe(authCtx.may(id, StaticItemAction.UNLIKE_UNSUBSCRIBE));
		return status;
	}

	/**
	 * The token that ends the person's subscription of the item, for the link in a notification
	 * mail; the same token each time.
	 */
	@Nonnull
	public String getUnsubscribeToken(final ItemId id, final PersonId personId) {
		final Subscriber subscriber = new Subscriber(id, personId);
		// Reuses an earlier token for the same item and person, so links in older mails stay
		// valid.
		for (final Map.Entry<String, Subscriber> token : _tokens.entrySet()) {
			if (token.getValue().equals(subscriber)) {
				return token.getKey();
			}
		}
		// A random UUID, unrelated to the item and person ids.
		final String token = UUID.randomUUID().toString();
		_tokens.put(token, subscriber);
		return token;
	}

	/**
	 * Mails the news of the item to each person who follows it with mails, but not to the one who
	 * made the news; each mail ends with the link that ends his subscription. A mail that can not be
	 * sent is logged.
	 */
	public void mailSubscribers(final ItemId id, final PersonId authorId, final String subject, final String text) {
		final Map<PersonId, SubscriptionState> states = _subscriptions.get(id);
		if (states == null) {
			return;
		}
		for (final Map.Entry<PersonId, SubscriptionState> state : states.entrySet()) {
			final DBPerson person = _personService.getPersonById(state.getKey());
			// Skips anyone not in the SUBSCRIBED state, the author of the news, and ids with no
			// person.
			if (state.getValue() != SubscriptionState.SUBSCRIBED || state.getKey().equals(authorId) || person == null) {
				continue;
			}
			// A failing mail is logged and the loop goes on, so one bad address does not stop the
			// rest.
			try {
				_mailManager.send(person.getEmail(), subject, text + "\n\nTo get no more mails about it: "
						+ _mailManager.link("/unsubscribe?token=" + getUnsubscribeToken(id, state.getKey())) + "\n");
			} catch (final RuntimeException e) {
				LOG.warn("no mail about {} to {}: {}", id, state.getKey(), e.getMessage());
			}
		}
	}

	/**
	 * Ends the subscription that the token of a notification mail stands for.
	 *
	 * @return the person unsubscribed, null if the token is unknown
	 */
	@CheckForNull
	public PersonId unsubscribeByToken(@Nullable final String token) {
		final Subscriber subscriber = token == null ? null : _tokens.get(token);
		if (subscriber == null) {
			return null;
		}
		// Sets UNSUBSCRIBED and keeps the token, so a second use returns the same person again.
		subscriptionsOf(subscriber._itemId).put(subscriber._personId, SubscriptionState.UNSUBSCRIBED);
		return subscriber._personId;
	}

	@Nonnull
	private Map<PersonId, SubscriptionState> subscriptionsOf(final ItemId id) {
		// The per-item map is concurrent, so mailSubscribers can iterate it while others
		// subscribe.
		return _subscriptions.computeIfAbsent(id, key -> new ConcurrentHashMap<>());
	}

	/**
	 * The items that the person follows by his own choice (by liking or choosing a subscribed
	 * state).
	 */
	@Nonnull
	public ImmutableSet<ItemId> getSubscribedItemIds(final PersonId personId) {
		final ImmutableSet.Builder<ItemId> result = ImmutableSet.builder();
		// Scans every item that ever had a subscription state.
		for (final Map.Entry<ItemId, Map<PersonId, SubscriptionState>> entry : _subscriptions.entrySet()) {
			final SubscriptionState state = entry.getValue().get(personId);
			// Uses isSubscribed, whereas mailSubscribers mails only the SUBSCRIBED state.
			if (state != null && state.isSubscribed()) {
				result.add(entry.getKey());
			}
		}
		return result.build();
	}
}
