package de.braretix.onx.license.presentation.client;

import de.braretix.onx.license.presentation.client.ui.LicenseWarningView;
import de.braretix.onx.license.presentation.shared.LicenseControllerAsync;

/**
 * LicenseClientFactory, with the methods its implementations and callers use.
 */
public interface LicenseClientFactory {

	/**
	 * The async proxy whose checkAndLoadLicense answers with a LicenseClientModel.
	 */
	LicenseControllerAsync getController();

	void checkLicense();

	LicenseWarningView getLicenseWarningView();
}
