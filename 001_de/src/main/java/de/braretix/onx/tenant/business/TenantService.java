package de.braretix.onx.tenant.business;

import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.tenant.integration.persistence.model.Tenant;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;

/** The tenants of the platform. */
@ParametersAreNonnullByDefault
public interface TenantService {

	/**
	 * @param tenantId a tenant
	 * @return the tenant, {@code null} when none has the id
	 */
	@CheckForNull
	Tenant getTenant(TenantId tenantId);

	/**
	 * @param tenantId a tenant
	 * @return whether texts of the tenant may be translated with DeepL; {@code false} for an
	 *         unknown tenant
	 */
	boolean isDeeplTranslationEnabled(TenantId tenantId);
}
