package de.braretix.onx.common.shared.model.action;

import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * The places of the client that show actions on an entity; each names the actions it can show, so
 * the server only checks those.
 */
public enum VisibleActionSet {

	/** The action popup of an entity badge in search results and lists. */
	SEARCH_BADGES(ImmutableSet.<Action>of(StaticEntityAction.ENTITY_JOIN, StaticEntityAction.ENTITY_JOIN_REQUEST,
			StaticEntityAction.ENTITY_REMOVE_JOIN_REQUEST, StaticEntityAction.ENTITY_ACCEPT_INVITE,
			StaticEntityAction.ENTITY_LEAVE, StaticEntityAction.EVENT_ATTEND, StaticEntityAction.EVENT_MAYBE_ATTEND,
			StaticEntityAction.EVENT_DONT_ATTEND, StaticItemAction.LIKE_SUBSCRIBE, StaticItemAction.UNLIKE_UNSUBSCRIBE)),

	/** The options module on an entity's page. */
	OPTIONS_MODULE(ImmutableSet.<Action>builder().addAll(SEARCH_BADGES.getActions())
			.add(StaticEntityAction.ENTITY_MODIFY, StaticEntityAction.ENTITY_INVITE, StaticEntityAction.EVENT_INVITE,
					StaticEntityAction.ENTITY_RECOMMEND, StaticEntityAction.ENTITY_SEND_NEWSLETTER,
					StaticEntityAction.ENTITY_ARCHIVE, StaticEntityAction.ENTITY_EXPORT_MEMBERS)
			.build());

	/**
	 * OPTIONS_MODULE reads SEARCH_BADGES while it is built, which works only because SEARCH_BADGES
	 * is declared above it.
	 */
	private final ImmutableSet<Action> _actions;

	/**
	 * The sets drop actions listed twice and keep the order of first listing.
	 */
	VisibleActionSet(final ImmutableSet<Action> actions) {
		_actions = actions;
	}

	/**
	 * The actions this place can show.
	 */
	@Nonnull
	public ImmutableSet<Action> getActions() {
		// The shared set, which nobody can change.
		return _actions;
	}
}
