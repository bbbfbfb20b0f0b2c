package de.braretix.onx.container.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A list of members of an entity: those holding one {@link EntityMemberRole} directly, or those
 * inherited from the parent entities ({@link InheritsRole}).
 */
public interface RoleOrInheritedRole extends Serializable {

	/**
	 * Handles each kind of {@link RoleOrInheritedRole}.
	 *
	 * @param <T> the result of the visit
	 */
	interface Visitor<T> {

		/** Visits a direct role. */
		T visit(@Nonnull EntityMemberRole role);

		/** Visits an inherited role. */
		T visit(@Nonnull InheritsRole role);
	}

	/**
	 * Calls the visit method that fits this kind.
	 */
	<T> T accept(@Nonnull Visitor<T> visitor);
}
