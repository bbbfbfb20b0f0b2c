package de.braretix.onx.container.shared.model;

import javax.annotation.Nonnull;

/**
 * The members an entity takes over from the parents it is linked to with inheritance.
 */
public enum InheritsRole implements RoleOrInheritedRole {
	/** The admins and co-admins of the parents whose admins the entity inherits. */
	INHERIT_ADMINS,
	/** The members of the parents whose members the entity inherits. */
	INHERIT_MEMBERS;

	@Override
	public <T> T accept(@Nonnull final Visitor<T> visitor) {
		// Both constants reach the same visitor method, which must tell them apart by value.
		return visitor.visit(this);
	}
}
