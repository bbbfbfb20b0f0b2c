/*
 * Server side of the theme RPC service, registered as a Spring service. Theme access is split
 * between two injected services. The default theme comes from the tenant design service, while
 * updates and the factory default go through the legacy service, with the current user's
 * authorization context on update. Every theme returned is converted with FrontendTheme.copyOf.
 * Resource URIs come from the web resource handler, and editable attribute metadata comes from the
 * configuration service.
 */
package de.braretix.onx.design.server;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.configfile.ConfigService;
import de.braretix.onx.design.business.ThemeService;
import de.braretix.onx.design.client.model.FrontendTheme;
import de.braretix.onx.design.shared.ThemeController;
import de.braretix.onx.design.shared.model.Theme;
import de.braretix.onx.design.shared.model.ThemeAttributeType;
import de.braretix.onx.design.shared.model.WebResource;
import de.braretix.web.design.WebResourceHandler;

import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.gwtwidgets.server.spring.ServletUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ThemeControllerImpl implements ThemeController {

	@Autowired
	private ThemeService _legacyThemeService;

	@Autowired
	private de.braretix.onx.tenantdesign.ThemeService _themeService;

	@Autowired
	private SessionAuthorizationContextProvider _authContextProvider;

	@Autowired
	private WebResourceHandler _webResourceHandler;


	@Autowired
	private ConfigService _configService;

	@Override
	public FrontendTheme getDefaultTheme() {
		return FrontendTheme.copyOf(_themeService.getLegacyTheme(null));
	}

	@Override
	public FrontendTheme updateDefaultTheme(final FrontendTheme newTheme) throws ServiceException {

		return FrontendTheme.copyOf(_legacyThemeService.updateDefaultTheme(newTheme, _authContextProvider.getAuthorizationContextForCurrentUser()));
	}

	@CheckForNull
	private FrontendTheme toFrontendTheme(@Nullable final Theme theme) {

		return (theme != null ? FrontendTheme.copyOf(theme) : null);
	}

	@Override
	public ImmutableMap<WebResource, String> getCurrentResourceUris(final Set<WebResource> resources) {

		final HttpServletRequest request = ServletUtils.getRequest();
		final HttpServletResponse response = ServletUtils.getResponse();
		// Outside an active servlet request this answers with an empty map, so a client refresh
		// then changes no link element but still completes.
		if (request != null && response != null) {
			return _webResourceHandler.getCurrentResourceNames(resources, request, response);
		}
		return ImmutableMap.of();
	}

	@Override
	public ImmutableSet<ThemeAttributeType> getEditableThemeAttributes() {

		// Drops attributes scoped to entity themes and any attribute whose variable name equals
		// that of the horizontal navigation notification count color; ImmutableSet keeps the
		// remaining configuration order.
		return _configService.getEditableThemeAttributes().stream()
			.filter(it->!it.getScope().equals(ThemeAttributeType.Scope.ENTITY_THEME))
			.filter(it->!it.getVariableName().equals(ThemeAttributeType.HORIZONTAL_NAVIGATION_NOTIFICATION_COUNT_COLOR.getVariableName()))
			.collect(ImmutableSet.toImmutableSet());
	}

	@Override
	public FrontendTheme getFactoryDefaultTheme() throws ServiceException {
		return FrontendTheme.copyOf(_legacyThemeService.getFactoryDefaultTheme());
	}
}
