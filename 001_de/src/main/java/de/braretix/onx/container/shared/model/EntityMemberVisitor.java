package de.braretix.onx.container.shared.model;

import javax.annotation.Nonnull;

/**
 * Handles each kind of {@link EntityMembership}: a member whose profile the user may see, or one
 * the user may not see.
 *
 * @param <T> the result of the visit
 */
public interface EntityMemberVisitor<T> {

	/** Visits a member whose profile the user may not see. */
	T visit();

	/** Visits a member whose profile the user may see. */
	T visit(@Nonnull PublicEntityMember member);
}
