/*
 * Client-side license entry point: it holds one RPC proxy for LicenseController, pointed at the
 * controller's URL. checkLicense asks the server for the license model and passes the reply to a
 * new LicenseWarningPresenter. A failed call is turned into a model that has only
 * COULD_NOT_LOAD_OR_VERIFY, so the user sees a warning either way.
 */
package de.braretix.onx.license.presentation.client;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.license.presentation.client.ui.LicenseWarningView;
import de.braretix.onx.license.presentation.client.ui.LicenseWarningViewImpl;
import de.braretix.onx.license.presentation.shared.LicenseController;
import de.braretix.onx.license.presentation.shared.LicenseControllerAsync;
import de.braretix.onx.license.shared.model.LicenseClientModel;
import de.braretix.onx.license.shared.model.LicenseProblem;

public class LicenseClientFactoryImpl implements LicenseClientFactory {

  /**
   * One proxy per factory, shared by checkLicense and any caller of getController.
   */
  private final LicenseControllerAsync _controller = GWT.create(LicenseController.class);

  public LicenseClientFactoryImpl() {
      UrlUtil.setRemoteServiceUrl(_controller, LicenseController.URL);
  }

  @Override
  public LicenseControllerAsync getController() {
    return _controller;
  }

  @Override
  public void checkLicense() {
    _controller.checkAndLoadLicense(new AsyncCallback<LicenseClientModel>() {

      @Override
      public void onSuccess(LicenseClientModel license) {
        new LicenseWarningPresenter(LicenseClientFactoryImpl.this).check(license);
      }

      @Override
      public void onFailure(Throwable caught) {
        // The null domains together with COULD_NOT_LOAD_OR_VERIFY make the presenter skip its
        // domain check and show only that problem.
        new LicenseWarningPresenter(LicenseClientFactoryImpl.this).check(new LicenseClientModel(ImmutableSet.of(LicenseProblem.COULD_NOT_LOAD_OR_VERIFY), null));
      }
    });
  }

  @Override
  public LicenseWarningView getLicenseWarningView() {
    // Each call builds a fresh view, so every show call inserts its own warning.
    return new LicenseWarningViewImpl();
  }
}
