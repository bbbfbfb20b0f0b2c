package de.braretix.onx.tenant.business;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.tenant.integration.persistence.model.Tenant;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/** The tenants a person belongs to. */
@ParametersAreNonnullByDefault
public interface PersonTenantService {

	/**
	 * @param personId a person
	 * @return the tenants of the person, empty for an unknown person
	 */
	@Nonnull
	ImmutableList<Tenant> getPersonTenants(PersonId personId);
}
