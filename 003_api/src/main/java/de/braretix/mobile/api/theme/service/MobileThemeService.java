/*
 * Builds a map from each core app's id to the color that its tenant's legacy theme assigns to it.
 * getThemeColors fetches the theme once, then walks every CoreApp value and reads the attribute
 * named by that app's theme attribute type. An app is left out when the attribute or its value is
 * absent. The map can therefore hold fewer entries than there are core apps, or none.
 */
package de.braretix.mobile.api.theme.service;

import com.google.common.collect.ImmutableMap;

import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.design.shared.model.Theme;
import de.braretix.onx.design.shared.model.ThemeAttribute;
import de.braretix.onx.tenantdesign.ThemeService;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service to retrieve the theme colors of a tenant
 */
@Service("MobileApiThemeService")
@ParametersAreNonnullByDefault
public class MobileThemeService {

	@Nonnull
	private final ThemeService _themeService;

	@Autowired
	public MobileThemeService(@Nonnull final ThemeService themeService) {
		_themeService = themeService;
	}

	@Nonnull
	public Map<AppId, String> getThemeColors(@Nonnull final TenantId tenantId) {
		final Theme defaultTheme = _themeService.getLegacyTheme(tenantId);

		final ImmutableMap.Builder<AppId, String> appColorsBuilder = ImmutableMap.builder();
		for (final CoreApp coreApp : CoreApp.values()) {
			final ThemeAttribute colorAttribute = defaultTheme.getAttribute(coreApp.getThemeAttributeType());
			final String color = colorAttribute != null ? colorAttribute.getValue() : null;

			if (color != null) {
				appColorsBuilder.put(coreApp.getAppId(), color);
			}
		}

		// The builder's build rejects duplicate keys, so the app ids of all core apps that have a
		// color must be distinct.
		return appColorsBuilder.build();
	}

}
