/*
 * Workstream-message suggestion keyed by a message id; visit passes it to the visitor's
 * visitWorkstream and returns that result.
 */
package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;

/**
 * A suggestion of a workstream message.
 */
public class WorkstreamSuggest extends SuggestModel<WorkstreamMessageId, WorkstreamSuggest> {

	@Override
	public <R> R visit(final SearchSuggestModelVisitor<R> visitor) {
		return visitor.visitWorkstream(this);
	}
}
