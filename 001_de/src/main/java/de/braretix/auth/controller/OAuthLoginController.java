/*
 * Serves GET /auth/login by building the model for the "oauth_login_page" view. The model holds an
 * error flag, the context-relative URL the login form posts to, and login-page colours and logo
 * from the legacy theme. loginParameters gathers the request-derived values, then
 * addLoginThemeAttributes adds theme values through addThemeAttribute, which puts a key only when
 * the theme has that attribute.
 */
package de.braretix.auth.controller;

import de.braretix.onx.design.shared.ImageAttributeToStorageServerUrlVisitor;
import de.braretix.onx.design.shared.model.Theme;
import de.braretix.onx.design.shared.model.ThemeAttribute;
import de.braretix.onx.design.shared.model.ThemeAttributeType;
import de.braretix.onx.design.shared.model.ThemeAttributeVisitor;
import de.braretix.onx.tenantdesign.ThemeService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * User login interface.
 */
@Controller
@RequestMapping("/auth")
@ParametersAreNonnullByDefault
public class OAuthLoginController
{
	public static final String USERNAME_PARAMETER = "j_username";
	public static final String PASSWORD_PARAMETER = "j_password";
	public static final String OAUTH_LOGIN_URL = "/auth/login";
	public static final String OAUTH_LOGIN_ACTION = OAUTH_LOGIN_URL + ".do";
	public static final String AUTH_ERROR_PARAM = "authorization_error";
	/**
	 * Built from the constants above, this reads "/auth/login?authorization_error=true", so
	 * redirecting here makes loginParameters set the error flag.
	 */
	public static final String OAUTH_FAILURE_URL = OAUTH_LOGIN_URL + "?" + AUTH_ERROR_PARAM + "=true";

	private final ThemeService _themeService;

	@Autowired
	public OAuthLoginController(final ThemeService themeService)
	{
		_themeService = themeService;
	}

	@Nonnull
	@GetMapping("/login")
	public ModelAndView login(final HttpServletRequest request)
	{
		return new ModelAndView("oauth_login_page", loginParameters(request));
	}

	@Nonnull
	private Map<String, Object> loginParameters(final HttpServletRequest request)
	{
		final HashMap<String, Object> parameters = new HashMap<>();

		// Any value, even an empty one, counts as an error; when the parameter is absent the
		// "authError" key is not put at all, rather than put as false.
		final boolean hasAuthError = (request.getParameter(AUTH_ERROR_PARAM) != null);
		if (hasAuthError)
		{
			parameters.put("authError", true);
		}

		// The context path is prefixed so the form target works under any deployment root, e.g.
		// context "/app" gives "/app/auth/login.do".
		final String loginAction = request.getContextPath() + OAUTH_LOGIN_ACTION;
		parameters.put("loginAction", loginAction);
		
		addLoginThemeAttributes(parameters);
		
		return parameters;
	}

	private void addLoginThemeAttributes(final Map<String, Object> model)
	{
		// One theme, looked up with a null argument, supplies every value below.
		final Theme legacyTheme = _themeService.getLegacyTheme(null);
		
		final ThemeAttribute logo = legacyTheme.getAttribute(ThemeAttributeType.NG_LOGIN_PAGE_LOGO);
		if (logo != null)
		{
			final String logoFileName = logo.getValue();
			// The stored value is a file name; visiting the attribute type with this visitor turns
			// it into a URL string, which is cast because accept returns Object.
			final ThemeAttributeVisitor visitor = new ImageAttributeToStorageServerUrlVisitor(logoFileName);
			final String logoPath = (String) ThemeAttributeType.NG_LOGIN_PAGE_LOGO.accept(visitor);
			model.put("logo", logoPath);
		}

		addThemeAttribute(model, "backgroundGradientStartColor", legacyTheme, ThemeAttributeType.NG_LOGIN_PAGE_BACKGROUND_GRADIENT_START_COLOR);
		addThemeAttribute(model, "buttonBackgroundColor", legacyTheme, ThemeAttributeType.NG_LOGIN_BUTTON_BACKGROUND_COLOR);
		addThemeAttribute(model, "buttonTextColor", legacyTheme, ThemeAttributeType.NG_LOGIN_BUTTON_TEXT_COLOR);
		addThemeAttribute(model, "linkColor", legacyTheme, ThemeAttributeType.NG_LOGIN_LINK_COLOR);
		addThemeAttribute(model, "textColor", legacyTheme, ThemeAttributeType.NG_LOGIN_TEXT_COLOR);
	}

	/**
	 * Leaves the model untouched when the theme lacks the attribute, so the template sees a
	 * missing key instead of a null value.
	 */
	private void addThemeAttribute(final Map<String, Object> model,
			final String name,
			final Theme theme,
			final ThemeAttributeType attributeType)
	{
		final ThemeAttribute attribute = theme.getAttribute(attributeType);
		if (attribute == null)
		{
			return;
		}
		
		model.put(name, attribute.getValue());
	}
}
