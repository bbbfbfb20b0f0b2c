package de.braretix.onx.authorization.business;

import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * Authorization of a user for search queries, which filter hits by the user's platform roles.
 */
public interface SearchAuthorizationCheckContext extends AuthorizationCheckContextWithUserId {

	/**
	 * The names of the user's platform roles.
	 */
	@Nonnull
	ImmutableSet<String> getStaticUserRolesForSearchQuery();
}
