package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import de.braretix.onx.container.shared.model.SearchableId;

/**
 * The compound id strings (kind and id, e.g. {@code ENTITY,42}) under which the search knows what it finds.
 */
public final class CompoundIdStringUtil {

	private CompoundIdStringUtil() {
	}

	/** @return the compound id string of the id, null for none */
	@CheckForNull
	public static String getCompoundIdSearchStringFromSearchableId(@Nullable final SearchableId id) {
		// Null stays null, so callers may pass an optional id; otherwise the id's own asString
		// gives the string.
		return id == null ? null : id.asString();
	}
}
