package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A kind of search result that a search can be limited to (persons, documents, entities of one
 * type, ...).
 */
public interface FilterType extends IsSerializable {

	/** The name of the filter, as requests name it. */
	@Nonnull
	String getType();
}
