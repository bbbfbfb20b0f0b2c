package de.braretix.onx.searchnew.shared.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * One entry of a search result, whichever provider found it.
 */
public interface FederatedSearchResultEntry extends IsSerializable {
}
