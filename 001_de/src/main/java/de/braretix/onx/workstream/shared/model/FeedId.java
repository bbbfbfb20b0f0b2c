package de.braretix.onx.workstream.shared.model;

import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.container.shared.model.ItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.model.StringItemId;

import javax.annotation.Nonnull;

/**
 * Id of the feed of an app (the social app's feed is the stream of all posts a user may read); string form
 * {@code FEED,appId}.
 */
public class FeedId extends StringItemId {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected FeedId() {
	}

	public FeedId(@Nonnull final AppId appId) {
		// Only the app's id string is stored, so getAppId builds a new AppId from it on each call
		// instead of returning the one passed in.
		super(appId.getId());
	}

	/** The app whose feed this is. */
	@Nonnull
	public AppId getAppId() {
		return new AppId(getId());
	}

	@Override
	@Nonnull
	public ItemType getType() {
		return ItemType.FEED;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
