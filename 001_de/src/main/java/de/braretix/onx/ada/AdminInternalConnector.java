package de.braretix.onx.ada;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import de.braretix.onx.admin.SuperAdminService;

/**
 * The administration jobs that the internal API starts besides those of {@link SuperAdminService}'s callers.
 */
@Service
@ParametersAreNonnullByDefault
public class AdminInternalConnector {

	private final SuperAdminService _superAdminService;

	@Autowired
	public AdminInternalConnector(final SuperAdminService superAdminService) {
		_superAdminService = superAdminService;
	}

	/** Hands the tenants of all persons to the other services again. */
	public void republishAllTenants() {
		// Recorded in the job log of SuperAdminService as "republish person tenants".
		_superAdminService.republishAllPersonTenants();
	}
}
