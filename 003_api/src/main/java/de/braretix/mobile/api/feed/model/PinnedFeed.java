package de.braretix.mobile.api.feed.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.joda.time.DateTime;

/**
 * Pinned feed from server.
 */
@ParametersAreNonnullByDefault
public class PinnedFeed extends Feed {
    private final DateTime _hideDate;

    /**
     * Copies id, posts and allowed from the given feed through the getters, so later changes to
     * that feed object's fields are not reflected here.
     */
    public PinnedFeed(final Feed feed, @Nullable final DateTime hideDate) {
        super(feed.getId(), feed.getPosts(), feed.getAllowed());
        _hideDate = hideDate;
    }

    /**
     * @return date when the feed gets hidden, or <code>null</code> if none
     *         is set.
     */
    @CheckForNull
    public DateTime getHideDate() {
        return _hideDate;
    }
}
