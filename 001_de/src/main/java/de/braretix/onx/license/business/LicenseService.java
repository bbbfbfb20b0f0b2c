package de.braretix.onx.license.business;

import de.braretix.onx.license.shared.model.LicenseClientModel;
import de.braretix.onx.license.shared.model.LicenseInfo;

import javax.annotation.Nonnull;

/** The licence of the installation. */
public interface LicenseService {

	/** @return the problems of the licence and its domains, for the client's check */
	@Nonnull
	LicenseClientModel loadLicenseClientModel();

	/** @return the licence and the active users, for the administration */
	@Nonnull
	LicenseInfo getLicenseInfo();
}
