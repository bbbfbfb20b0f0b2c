/*
 * Builds the mobile API's PlatformSettings from the platform Settings bean, copying only the
 * mobile tracking flag. It creates a new object on each call instead of caching one.
 */
package de.braretix.mobile.api.settings.service;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;

import de.braretix.mobile.api.settings.model.PlatformSettings;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("MobileApiSettingsService")
@ParametersAreNonnullByDefault
public class SettingsService {

  private final Settings _settings;

  @Autowired
  public SettingsService(Settings settings) {
    _settings = settings;
  }

  @Nonnull
  public PlatformSettings getSettings() {
    return new PlatformSettings(_settings.isMobileTrackingEnabled());
  }
}
