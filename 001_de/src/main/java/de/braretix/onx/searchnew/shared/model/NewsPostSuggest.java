package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.ItemId;

/**
 * A suggestion of a news post.
 */
public class NewsPostSuggest extends SuggestModel<ItemId, NewsPostSuggest> {

	@Override
	public <R> R visit(final SearchSuggestModelVisitor<R> visitor) {
		return visitor.visitNewsPost(this);
	}
}
