/*
 * Spring service that answers the license RPC by passing the call on to LicenseService and
 * returning its LicenseClientModel unchanged. The service comes in through constructor injection.
 */
package de.braretix.onx.license.presentation.shared.impl;

import de.braretix.onx.license.business.LicenseService;
import de.braretix.onx.license.presentation.shared.LicenseController;
import de.braretix.onx.license.shared.model.LicenseClientModel;

import javax.annotation.Nonnull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LicenseControllerImpl implements LicenseController {

  private final LicenseService _licenseService;

  @Autowired
  public LicenseControllerImpl(@Nonnull LicenseService licenseService) {
    super();
    this._licenseService = licenseService;
  }

  @Override
  public LicenseClientModel checkAndLoadLicense() {
    // Performs no checks of its own; whatever problems the service reports reach the client as
    // they are.
    return _licenseService.loadLicenseClientModel();
  }
}
