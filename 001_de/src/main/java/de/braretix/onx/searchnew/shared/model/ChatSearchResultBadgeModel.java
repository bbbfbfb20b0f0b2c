/*
 * Holds only the item id of a chat found by a search, null until setId runs; visit routes the
 * badge to visitChat, so visitors handle chat badges apart from the others.
 */
package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.ItemId;
import javax.annotation.CheckForNull;

/**
 * The search result badge of a chat.
 */
public class ChatSearchResultBadgeModel extends SearchResultBadgeModel<ItemId, ChatSearchResultBadgeModel> {

	private ItemId _id;

	@Override
	public <R> R visit(final SearchResultBadgeVisitor<R> visitor) {
		return visitor.visitChat(this);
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
