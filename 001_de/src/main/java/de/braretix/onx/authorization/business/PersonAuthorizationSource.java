package de.braretix.onx.authorization.business;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.TenantId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What the authorization needs to know of a person, from the store that keeps the persons.
 */
public interface PersonAuthorizationSource {

	/**
	 * The platform roles of the person in the tenant.
	 *
	 * @param tenantId the tenant, null for the person's own tenant
	 * @return null if the person is unknown, blocked or not of the tenant
	 */
	@CheckForNull
	ImmutableSet<PersonRole> getRoles(@Nonnull PersonId personId, @Nullable TenantId tenantId);

	/**
	 * The person's own tenant, null if the person is unknown or has none.
	 */
	@CheckForNull
	TenantId getTenantId(@Nonnull PersonId personId);

	/**
	 * The person's language code, or the platform's default language.
	 */
	@Nonnull
	String getLanguage(@Nonnull PersonId personId);
}
