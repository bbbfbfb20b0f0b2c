package de.braretix.onx.container.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A member of an entity as the user sees it in a member list: public ({@link PublicEntityMember})
 * or hidden ({@link de.braretix.onx.common.shared.model.SecretEntityMember}).
 */
public interface EntityMembership extends Serializable {

	/**
	 * Calls the visit method that fits this kind.
	 */
	<T> T accept(@Nonnull EntityMemberVisitor<T> visitor);
}
