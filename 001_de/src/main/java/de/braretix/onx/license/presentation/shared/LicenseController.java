/*
 * GWT RPC contract for loading the license; the same URL constant maps the service on the server
 * and points the client proxy.
 */
package de.braretix.onx.license.presentation.shared;

import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.license.shared.model.LicenseClientModel;

import javax.annotation.Nonnull;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@GWTRequestMapping(LicenseController.URL)
public interface LicenseController extends RemoteService {

  public static final String URL = "/license";

  /**
   * Liefert ein LicenseClientModel.
   */
  @Nonnull
  LicenseClientModel checkAndLoadLicense();

}
