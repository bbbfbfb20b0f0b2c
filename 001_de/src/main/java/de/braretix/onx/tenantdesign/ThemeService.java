package de.braretix.onx.tenantdesign;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.design.shared.model.Theme;

/**
 * The design of a tenant. The platform has one tenant, whose design is the platform's default
 * theme (the "legacy" theme of {@link de.braretix.onx.design.business.ThemeService}).
 */
@Service("tenantThemeService")
@ParametersAreNonnullByDefault
public class ThemeService {

	/**
	 * Full names are needed because this class has the same simple name as the one it delegates
	 * to.
	 */
	private final de.braretix.onx.design.business.ThemeService _legacyThemeService;

	@Autowired
	public ThemeService(final de.braretix.onx.design.business.ThemeService legacyThemeService) {
		_legacyThemeService = legacyThemeService;
	}

	/**
	 * @param tenantId the tenant, null for the tenant of the platform
	 * @return its theme
	 */
	@Nonnull
	public Theme getLegacyTheme(@Nullable final TenantId tenantId) {
		// tenantId is not used: every tenant, and null, gets the platform's default theme.
		return _legacyThemeService.getDefaultTheme();
	}
}
