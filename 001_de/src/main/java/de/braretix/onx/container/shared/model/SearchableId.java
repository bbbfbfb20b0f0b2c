package de.braretix.onx.container.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The id of something the search finds, known to the search by its string form.
 */
public interface SearchableId extends Serializable {

	/**
	 * The string form under which the search knows the item.
	 */
	@Nonnull
	String asString();
}
