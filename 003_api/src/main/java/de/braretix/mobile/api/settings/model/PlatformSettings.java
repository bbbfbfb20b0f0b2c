/*
 * Immutable settings value for mobile clients: the tracking flag is fixed at construction, while
 * native navigation is always reported as enabled.
 */
package de.braretix.mobile.api.settings.model;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class PlatformSettings {

  private final boolean _mobileTrackingEnabled;

  public PlatformSettings(boolean mobileTrackingEnabled) {
    _mobileTrackingEnabled = mobileTrackingEnabled;
  }

  public boolean isMobileTrackingEnabled() {
    return _mobileTrackingEnabled;
  }

  public boolean isNativeNavigationEnabled() {
    return true;
  }
}
