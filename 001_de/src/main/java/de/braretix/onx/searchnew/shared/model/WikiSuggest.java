/*
 * Wiki suggestion keyed by item id; visit passes it to visitWiki and returns that result.
 */
package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.ItemId;

/**
 * A suggestion of a wiki.
 */
public class WikiSuggest extends SuggestModel<ItemId, WikiSuggest> {

	@Override
	public <R> R visit(final SearchSuggestModelVisitor<R> visitor) {
		return visitor.visitWiki(this);
	}
}
