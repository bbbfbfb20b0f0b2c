package de.braretix.onx.container.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A tab of an entity page: one of the {@link StaticEntityTab}s or the list of child entities of one
 * type ({@link ChildEntityTab}). The name identifies the tab in history tokens and configuration
 * ({@link de.braretix.onx.container.shared.model.util.EntityTabUtils#fromName(String)}).
 */
public interface EntityTab extends Serializable {

	/**
	 * Keep this stable, since history tokens and configuration find the tab by it.
	 */
	@Nonnull
	String getName();

	/**
	 * Calls the visitor method of this tab.
	 */
	<T> T accept(@Nonnull EntityTabVisitor<T> visitor);
}
