package de.braretix.connect.api.mobileapps.model;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The current user and the settings the mobile apps need, in one answer.
 */
@ParametersAreNonnullByDefault
public class MobileAppsInfo {
  private final MobileAppsUser _user;

  private final MobileAppsSettings _settings;

  /**
   * Neither argument may be null, because both getters promise non-null values.
   */
  public MobileAppsInfo(MobileAppsUser user, MobileAppsSettings settings) {
    _user = user;
    _settings = settings;
  }

  @Nonnull
  public MobileAppsUser getUser() {
    return _user;
  }

  @Nonnull
  public MobileAppsSettings getSettings() {
    return _settings;
  }
}
