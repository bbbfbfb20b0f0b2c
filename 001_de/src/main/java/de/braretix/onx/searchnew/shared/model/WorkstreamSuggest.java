package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.ItemId;

/**
 * A suggestion of a workstream message.
 */
public class WorkstreamSuggest extends SuggestModel<ItemId, WorkstreamSuggest> {

	@Override
	public <R> R visit(final SearchSuggestModelVisitor<R> visitor) {
		return visitor.visitWorkstream(this);
	}
}
