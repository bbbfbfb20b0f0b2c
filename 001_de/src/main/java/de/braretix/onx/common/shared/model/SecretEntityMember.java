package de.braretix.onx.common.shared.model;

import de.braretix.onx.container.shared.model.EntityMemberVisitor;
import de.braretix.onx.container.shared.model.EntityMembership;

import javax.annotation.Nonnull;

/**
 * A member of an entity whose profile the user may not see: it takes its place in a member list
 * without telling who it is.
 */
public enum SecretEntityMember implements EntityMembership {
	/** The one hidden member. */
	INSTANCE;

	@Override
	public <T> T accept(@Nonnull final EntityMemberVisitor<T> visitor) {
		// The visitor gets no argument, so no id or profile of the hidden member is passed on. All
		// hidden members are this one constant and compare equal.
		return visitor.visit();
	}
}
