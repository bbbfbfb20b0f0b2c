package de.braretix.onx.searchnew.shared.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * One entry of a search result, whichever provider found it.
 */
public interface FederatedSearchResultEntry extends IsSerializable {

	/** Calls the visitor's method of this kind of entry. */
	<R> R invite(FederatedSearchResultEntryVisitor<R> visitor);
}
