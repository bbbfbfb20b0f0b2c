/*
 * A news post suggestion whose visit calls the visitor's news post method, letting callers branch
 * on kind without casts.
 */
package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.NewsPostId;

/**
 * A suggestion of a news post.
 */
public class NewsPostSuggest extends SuggestModel<NewsPostId, NewsPostSuggest> {

	@Override
	public <R> R visit(final SearchSuggestModelVisitor<R> visitor) {
		return visitor.visitNewsPost(this);
	}
}
