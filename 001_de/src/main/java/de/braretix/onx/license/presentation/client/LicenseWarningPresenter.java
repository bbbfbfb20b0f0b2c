/*
 * Decides on the client whether the license warning should appear. It takes the server-reported
 * problems, adds NO_DOMAIN_MATCH when the page host fails the license's domain pattern, logs the
 * result and shows the view only when at least one problem remains.
 */
package de.braretix.onx.license.presentation.client;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.collect.Sets;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.user.client.Window;

import de.braretix.onx.common.shared.util.RegExUtil;
import de.braretix.onx.license.shared.model.LicenseClientModel;
import de.braretix.onx.license.shared.model.LicenseProblem;

import java.util.Set;

import javax.annotation.Nonnull;

public class LicenseWarningPresenter {

  private final LicenseClientFactory _licenseClientFactory;

  public LicenseWarningPresenter(@Nonnull LicenseClientFactory licenseClientFactory) {
    _licenseClientFactory = licenseClientFactory;
  }

  public void check(@Nonnull LicenseClientModel license) {
    // Copied into a mutable EnumSet so NO_DOMAIN_MATCH can be added without changing the model.
    Set<LicenseProblem> problems = Sets.newEnumSet(license.getProblems(), LicenseProblem.class);
    String domains = license.getDomains();


    // The domain check is skipped when the license could not be loaded or when it has no domains.
    if (!problems.contains(LicenseProblem.COULD_NOT_LOAD_OR_VERIFY) && domains != null) {
      String usedDomain = Window.Location.getHostName();
      // The "i" flag makes the host comparison case-insensitive.
      RegExp domainPattern = RegExp.compile(RegExUtil.wildcardsListToRegExString(domains), "i");
      if (!domainPattern.test(usedDomain)) {
        problems.add(LicenseProblem.NO_DOMAIN_MATCH);
      }
    }


    LoggingUtil.info(this, "License Problems: " + problems);

    if (!problems.isEmpty()) {
      _licenseClientFactory.getLicenseWarningView().show(problems);
    }
  }
}
