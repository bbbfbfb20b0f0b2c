package de.braretix.onx.videolink.shared.server.model;

import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.videolink.shared.model.DBVideolink;
import de.braretix.onx.videolink.shared.model.VideolinkId;

import javax.annotation.Nonnull;

/**
 * A loaded video link as an {@link Item}, for the authorization checks.
 */
public class VideolinkItem implements Item<VideolinkId> {

	private final DBVideolink _videolink;

	public VideolinkItem(@Nonnull final DBVideolink videolink) {
		_videolink = videolink;
	}

	@Override
	@Nonnull
	public VideolinkId getId() {
		// Read from the link at each call; the link must be stored already, as an unstored link
		// has no id.
		return _videolink.getId();
	}
}
