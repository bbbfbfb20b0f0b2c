package de.braretix.onx.searchnew.shared.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A further restriction of a search within its filter types (only archived entities, only future
 * events, ...).
 */
public interface SubFilter extends IsSerializable {
}
