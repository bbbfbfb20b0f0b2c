/*
 * Search result badge for a wiki, carrying its item id; visit hands this badge to the visitor's
 * visitWiki and returns that call's result.
 */
package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.ItemId;
import javax.annotation.CheckForNull;

/**
 * The search result badge of a wiki.
 */
public class WikiSearchResultBadgeModel extends SearchResultBadgeModel<ItemId, WikiSearchResultBadgeModel> {

	private ItemId _id;

	@Override
	public <R> R visit(final SearchResultBadgeVisitor<R> visitor) {
		return visitor.visitWiki(this);
	}

	@Override
	@CheckForNull
	public ItemId getId() {
		return _id;
	}

	public void setId(final ItemId id) {
		_id = id;
	}
}
