package de.braretix.onx.license.presentation.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.license.shared.model.LicenseClientModel;

/**
 * GWT async counterpart of LicenseController: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface LicenseControllerAsync {

	/**
	 * The answer holds the problems found and the licensed domains; the domains are null when no
	 * licence loaded.
	 */
	void checkAndLoadLicense(final AsyncCallback<LicenseClientModel> callback);
}
