/*
 * Declares no fields beyond the ItemId key type; visit routes chat suggestions to the visitor's
 * visitChat method.
 */
package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.ItemId;

/**
 * A suggestion of a chat.
 */
public class ChatSuggest extends SuggestModel<ItemId, ChatSuggest> {

	@Override
	public <R> R visit(final SearchSuggestModelVisitor<R> visitor) {
		return visitor.visitChat(this);
	}
}
