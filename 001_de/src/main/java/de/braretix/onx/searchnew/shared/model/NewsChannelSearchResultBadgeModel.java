/*
 * Carries a news channel's id in a search result badge; visit hands the badge to the visitor's
 * news channel method, so callers branch without casts.
 */
package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.NewsChannelId;
import javax.annotation.CheckForNull;

/**
 * The search result badge of a news channel.
 */
public class NewsChannelSearchResultBadgeModel extends SearchResultBadgeModel<NewsChannelId, NewsChannelSearchResultBadgeModel> {

	private NewsChannelId _id;

	@Override
	public <R> R visit(final SearchResultBadgeVisitor<R> visitor) {
		return visitor.visitNewsChannel(this);
	}

	@Override
	@CheckForNull
	public NewsChannelId getId() {
		// Null until setId is called.
		return _id;
	}

	public void setId(final NewsChannelId id) {
		_id = id;
	}
}
