package de.braretix.onx.container.shared.model;

import javax.annotation.Nonnull;

/**
 * Something known by an id.
 */
public interface Identifiable<I> {

	/**
	 * Must not be null, because Identifiables.idEquals calls equals on it without a check.
	 */
	@Nonnull
	I getId();
}
