package de.braretix.onx.common.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The type of something that is shown as a teaser or searched (an entity type, the person type,
 * ...).
 */
public interface Type extends Serializable {

	/**
	 * The stable name of the type.
	 */
	@Nonnull
	String getName();
}
