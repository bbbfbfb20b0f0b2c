/*
 * Immutable value object carrying the mobile-app flags, platform version and terms path, all set
 * once in the constructor and returned unchanged by the getters.
 */
package de.braretix.connect.api.mobileapps.model;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Represents information about mobile app settings.
 */
@ParametersAreNonnullByDefault
public class MobileAppsSettings {
  private final boolean _chatEnabled;

  private final boolean _deviceLockRequired;

  /**
   * Comes from the caller; MobileAppsController always passes true here.
   */
  private final boolean _mobileGatewayEnabled;

  private final String _platformVersion;

  private final String _termsPath;

  public MobileAppsSettings(boolean chatEnabled, boolean deviceLockRequired, boolean mobileGatewayEnabled, String platformVersion,
      String termsPath) {
    _chatEnabled = chatEnabled;
    _deviceLockRequired = deviceLockRequired;
    _mobileGatewayEnabled = mobileGatewayEnabled;
    _platformVersion = platformVersion;
    _termsPath = termsPath;
  }

  public boolean isChatEnabled() {
    return _chatEnabled;
  }

  public boolean isDeviceLockRequired() {
    return _deviceLockRequired;
  }

  public boolean isMobileGatewayEnabled() {
    return _mobileGatewayEnabled;
  }

  @Nonnull
  public String getPlatformVersion() {
    return _platformVersion;
  }

  @Nonnull
  public String getTermsPath() {
    return _termsPath;
  }
}
