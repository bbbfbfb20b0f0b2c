package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A kind of search result that a search can be limited to (persons, documents, entities of one
 * type, ...).
 */
public interface FilterType extends IsSerializable {

	/** The name of the filter, as requests and history tokens name it ({@link FilterTypes#getByTypeName}). */
	@Nonnull
	String getName();

	/** Calls the visitor's method of this filter type. */
	<T> T accept(@Nonnull FilterTypeVisitor<T> visitor);
}
