package de.braretix.onx.workstream.business;

import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.workstream.shared.model.FeedId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The feed of an app as an item, for the authorization checks on it.
 */
@ParametersAreNonnullByDefault
public final class FeedItem implements Item<FeedId> {

	private final FeedId _id;

	/**
	 * Only the id is wrapped; nothing about the feed is loaded.
	 */
	public FeedItem(final FeedId id) {
		_id = id;
	}

	@Nonnull
	@Override
	public FeedId getId() {
		return _id;
	}
}
