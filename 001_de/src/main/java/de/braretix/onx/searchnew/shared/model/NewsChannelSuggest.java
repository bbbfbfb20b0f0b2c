/*
 * A news channel suggestion whose visit calls the visitor's news channel method, letting callers
 * branch on kind without casts.
 */
package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.NewsChannelId;

/**
 * A suggestion of a news channel.
 */
public class NewsChannelSuggest extends SuggestModel<NewsChannelId, NewsChannelSuggest> {

	@Override
	public <R> R visit(final SearchSuggestModelVisitor<R> visitor) {
		return visitor.visitNewsChannel(this);
	}
}
