package de.braretix.onx.authorization.business;

import de.braretix.onx.common.shared.model.PersonId;

import javax.annotation.Nonnull;

/**
 * Authorization of a logged in user, who is known by id.
 */
public interface AuthorizationCheckContextWithUserId extends AuthorizationCheckContextWithLocale {

	/**
	 * Narrowed to non-null: every context of this type has a logged in user, which the not logged
	 * in context does not.
	 */
	@Override
	@Nonnull
	PersonId getUserId();
}
