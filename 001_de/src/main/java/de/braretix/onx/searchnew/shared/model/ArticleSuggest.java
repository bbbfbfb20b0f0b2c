/*
 * Declares no fields beyond the ItemId key type; visit routes article suggestions to the visitor's
 * visitArticle method.
 */
package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.ItemId;

/**
 * A suggestion of a wiki article.
 */
public class ArticleSuggest extends SuggestModel<ItemId, ArticleSuggest> {

	@Override
	public <R> R visit(final SearchSuggestModelVisitor<R> visitor) {
		return visitor.visitArticle(this);
	}
}
