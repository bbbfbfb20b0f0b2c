package de.braretix.onx.container.shared.model.teasers;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * How the teasers of a list of child entities look: one of the {@link StaticTeaser}s or a
 * {@link MemoTeaser} with its own colors.
 */
public interface TeaserType extends Serializable {

	/**
	 * Calls the visitor method of this kind.
	 */
	<T> T accept(@Nonnull TeaserTypeVisitor<T> visitor);
}
