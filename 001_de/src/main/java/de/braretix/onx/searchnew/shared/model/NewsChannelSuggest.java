package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.ItemId;

/**
 * A suggestion of a news channel.
 */
public class NewsChannelSuggest extends SuggestModel<ItemId, NewsChannelSuggest> {

	@Override
	public <R> R visit(final SearchSuggestModelVisitor<R> visitor) {
		return visitor.visitNewsChannel(this);
	}
}
