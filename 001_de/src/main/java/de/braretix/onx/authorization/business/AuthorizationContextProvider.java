package de.braretix.onx.authorization.business;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.TenantId;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Builds the authorization contexts of persons.
 */
public interface AuthorizationContextProvider {

	/**
	 * The context of the person in his own tenant and language.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the person is
	 *             unknown or may not log in
	 */
	@Nonnull
	AuthorizationContext getAuthorizationContextForUser(@Nonnull PersonId personId);

	/**
	 * The context of a request without logged in user.
	 */
	@Nonnull
	AuthorizationCheckContext getAuthorizationContextForNotLoggedInUser();

	/**
	 * The context of the person in the given tenant and language.
	 *
	 * @param tenantId the tenant of the session, null for the person's own tenant
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the person is
	 *             unknown or may not log in to the tenant
	 */
	@Nonnull
	AuthorizationContext getAuthorizationContext(@Nonnull PersonId personId, @Nullable TenantId tenantId,
			@Nonnull String locale);
}
