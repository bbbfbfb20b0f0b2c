/*
 * Exposes a read-only GET endpoint for mobile clients that returns the platform settings. The
 * controller keeps nothing beyond its injected service and delegates each request to
 * SettingsService. Its Swagger annotations document oauth2 authorization and the 200 and 403
 * responses.
 */
package de.braretix.mobile.api.settings.controller;

import de.braretix.mobile.api.settings.model.PlatformSettings;
import de.braretix.mobile.api.settings.service.SettingsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ParametersAreNonnullByDefault
@RestController
@RequestMapping("/mobile/api/v1/settings")
@Api(tags = { "Settings" })
public class SettingsController {

  private final SettingsService _settingsService;

  @Autowired
  public SettingsController(SettingsService settingsService) {
    _settingsService = settingsService;
  }

  @GetMapping
  @ApiOperation(value = "Retrieve the settings of this platform.",
      authorizations = { @Authorization("oauth2") })
  @ApiResponses(value = { @ApiResponse(code = 200, message = "success"),
      @ApiResponse(code = 403, message = "not authorized") })
  @Nonnull
  public PlatformSettings getSettings() {
    // Takes no request parameters; the returned object becomes the response body, as with any REST
    // controller method.
    return _settingsService.getSettings();
  }
}
