/*
 * Spring MVC controller for the login flow. It covers logout, plain-text markers for SSO and
 * external login, the /login entry point, the error page after a failed external login, and JSON
 * data for the login page: the page config with footer links, and the legal agreement. Texts come
 * from I18nService proxies keyed by the language of the locale that LocaleResolver resolves for
 * the request. The error page fills one immutable parameter map. Shared styling entries go in
 * first, then a title and description chosen from the Spring Security exception stored on the
 * request or, if that gives nothing, from the type parameter.
 */
package de.braretix.onx.authorization.presentation.server;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.i18n.FooterpagesConstants;
import com.ellebex.toro.common.shared.i18n.LoginConstants;
import com.ellebex.toro.common.shared.model.LegalAgreement;
import com.ellebex.toro.common.shared.model.LoginFooterConfig;
import com.ellebex.toro.common.shared.model.LoginFooterPage;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.auth.AuthenticationUtils;
import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.FrontendLoginService;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.common.business.ServerUrlUtil;
import de.braretix.onx.common.presentation.server.util.RedirectUtil;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.design.shared.model.StaticWebResource;
import de.braretix.onx.design.shared.model.WebResource;
import de.braretix.onx.server.LoginPageVisibilityService;
import de.braretix.onx.server.model.LoginConfig;
import de.braretix.onx.server.model.LoginPageConfig;
import de.braretix.web.design.WebResourceHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.security.authentication.AccountExpiredException;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.LockedException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.ModelAndView;

@Controller
@ParametersAreNonnullByDefault
public class LoginController {

	private static final String SUCCESS_PATH = "/login/success";

	private static final String SSO_PATH = "/login/sso";

	/**
	 * These are the model keys for the error page's heading and body. Each key may be put only
	 * once per request, because ImmutableMap.Builder.build() throws on duplicate keys.
	 */
	private static final String TITLE = "title";
	private static final String DESCRIPTION = "description";

	private static final Logger LOG = LoggerFactory.getLogger(LoginController.class);

	private final FrontendLoginService _loginService;
	private final SessionAuthorizationContextProvider _authorizationContextProvider;

	private final LocaleResolver _localeResolver;

	private final WebResourceHandler _webResourceHandler;

	private final Settings _settings;
	private final I18nService _i18nService;
	private final LoginPageVisibilityService _loginPageVisibilityService;
	private final ServerUrlUtil _serverUrlUtil;

	/**
	 * The CSS bundle name is appended to this prefix with nothing in between, so the configured
	 * value must end with a path separator if one is needed.
	 */
	@Value("${just.client.libs.path}")
	private String _justClientLibsPath;

	@Autowired
	public LoginController(final FrontendLoginService loginService, final SessionAuthorizationContextProvider authorizationContextProvider, final LocaleResolver localeResolver, final WebResourceHandler webResourceHandler,
						   final Settings settings, final I18nService i18nService, final ServerUrlUtil serverUrlUtil, final LoginPageVisibilityService loginPageVisibilityService) {
		super();
		_loginService = loginService;
		_authorizationContextProvider = authorizationContextProvider;
		_localeResolver = localeResolver;
		_webResourceHandler = webResourceHandler;
		_settings = settings;
		_i18nService = i18nService;
		_serverUrlUtil = serverUrlUtil;
		_loginPageVisibilityService = loginPageVisibilityService;
	}

	@RequestMapping("/logout")
	public void logout(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		_loginService.logout(request, response);
		// After the server-side logout, the browser is sent to the system domain prefix from
		// ServerUrlUtil.
		response.sendRedirect(_serverUrlUtil.getSystemDomainPrefix());
	}

	@Nonnull
	@RequestMapping(value = SSO_PATH, produces = MediaType.TEXT_PLAIN_VALUE)
	@ResponseBody
	public String showSsoPage() {
		LOG.debug("showSsoPage");
		return "ok";
	}

	@Nonnull
	@RequestMapping(value = SUCCESS_PATH, produces = MediaType.TEXT_HTML_VALUE)
	public ModelAndView showSucessPage(final Model model) {
		LOG.debug("showSucessPage");
		// Renders the "login_success" view with whatever attributes the model already holds.
		return new ModelAndView("login_success", model.asMap());
	}

	@RequestMapping(value = "/login", produces = MediaType.TEXT_HTML_VALUE)
	public void showLoginPage(final HttpServletRequest request, final HttpServletResponse response) {
		final AuthorizationCheckContext authCtx = _authorizationContextProvider.getAuthorizationCheckContextForLoggedInOrNotLoggedInUser();
		// An authenticated user never sees a login form here and gets the token redirect with a
		// null token instead.
		if (authCtx.isAuthenticatedUser()) {
			// logged in -> redirect
			RedirectUtil.redirectToToken(request, response, null);
		} else {
			try {
				// A failure recorded on the request takes precedence: AuthenticationUtils writes
				// the failure response itself. Only a request without a failure is redirected to
				// /login.
				final AuthenticationException authError = AuthenticationUtils.getAuthenticationException(request);
				if (null != authError) {
					AuthenticationUtils.handleAuthenticationFailure(response);
				} else {
					// redirect to new login page
					response.sendRedirect("/login");
				}
			} catch (final IOException e) {
				LOG.error("Redirect to new login page failed with exception:", e);
				// An IOException from the redirect is logged and rethrown as ServiceException, so
				// this handler declares no checked exception.
				throw new ServiceException(e);
			}
		}
	}

	@Nonnull
	@RequestMapping(value = "/external/login", produces = MediaType.TEXT_PLAIN_VALUE)
	@ResponseBody
	public String showExternalLoginPage() {
		return "external login triggered";
	}

	@Nonnull
	@RequestMapping(value = "/external/login/success", produces = MediaType.TEXT_PLAIN_VALUE)
	@ResponseBody
	public String showExternalLoginSuccess() {
		return "external login succeeded";
	}

	@RequestMapping(value = "/external/login/error")
	public @Nonnull ModelAndView showExternalLoginErrorPage(
			@RequestParam(name = "type", defaultValue = "t") final String type,
			@RequestParam(name = "objectGUID", required = false) final String objectGUID,
			final HttpServletRequest request,
			final HttpServletResponse response) {
		// Spring Security may or may not have stored its last exception under this attribute. The
		// value stays an Object and is only tested with instanceof later, so null is handled there
		// as "no known exception".
		final Object authenticationExceptionObject = request.getAttribute("SPRING_SECURITY_LAST_EXCEPTION");
		final Locale currentLocale = _localeResolver.resolveLocale(request);
		// Only the language part is used for the texts, for example the locale de_DE gives "de".
		final String locale = currentLocale.getLanguage();

		final LoginConstants loginMessages = _i18nService.createProxy(LoginConstants.class, locale);
		final ImmutableMap<WebResource, String> resourceNames = _webResourceHandler.getCurrentResourceNames(
				ImmutableSet.of(
						StaticWebResource.JUCO_MAIN_CSS
				),
				request, response
		);
		// ImmutableMap.Builder rejects null values, so this resource name and the favicon settings
		// put below must all be non-null for put to succeed.
		final String mainStyleResource = resourceNames.get(StaticWebResource.JUCO_MAIN_CSS);

		final ImmutableMap.Builder<String, Object> parameters = ImmutableMap.builder();
		parameters.put("favIconUrl", _settings.getFavIconUrl());
		parameters.put("favIconImageType", _settings.getFavIconImageType());
		parameters.put("mainStyleResource", mainStyleResource);
		parameters.put("componentsStyleResource", _justClientLibsPath + "just-client-libs.bundle.css");

		// The link text back to the internal login is set on every variant of the error page.
		parameters.put("internalLogin", loginMessages.toInternalLoginAfterFailedExternalLogin());

		// parametersForErrorType runs only when the exception check added nothing. This keeps
		// TITLE and DESCRIPTION to one put each, which build() requires.
		if (!parametersForInternalException(authenticationExceptionObject, loginMessages, parameters)) {
			parametersForErrorType(type, objectGUID, loginMessages, parameters);
		}
		return new ModelAndView("external_login_error", parameters.build());
	}

	@Nonnull
	@GetMapping("/login/config")
	@ResponseBody
	public LoginConfig getLoginConfig(final HttpServletRequest request) {
		// The anonymous-capable context lets this endpoint answer before anyone has logged in.
		final AuthorizationCheckContext authCtx = _authorizationContextProvider.getAuthorizationCheckContextForLoggedInOrNotLoggedInUser();

		final LoginPageConfig loginPageConfig = _loginPageVisibilityService.getLoginPageConfig(authCtx);
		final List<LoginFooterConfig> footerLinks = getFooterLinks(request);
		final String platformTitle = _settings.getDefaultSiteTitle();

		// Only the two flags for activation and password reset are taken from the page config,
		// together with the footer links and the default site title.
		return new LoginConfig(loginPageConfig.isAccountActivationPossible(), loginPageConfig.isRequestNewPasswordPossible(), footerLinks, platformTitle);
	}

	@Nonnull
	@GetMapping("/login/legalAgreement")
	@ResponseBody
	public LegalAgreement getLegalAgreement(final HttpServletRequest request) {
		final Locale currentLocale = _localeResolver.resolveLocale(request);
		final String locale = currentLocale.getLanguage();

		final BasicConstants basicConstants = _i18nService.createProxy(BasicConstants.class, locale);
		return new LegalAgreement(basicConstants.legalAgreementHeader(), basicConstants.legalAgreementText());
	}

	@Nonnull
	private List<LoginFooterConfig> getFooterLinks(final HttpServletRequest request) {
		final Locale currentLocale = _localeResolver.resolveLocale(request);
		final String locale = currentLocale.getLanguage();

		final FooterpagesConstants footer = _i18nService.createProxy(FooterpagesConstants.class, locale);
		return createFooterConfig(footer);
	}

	private boolean parametersForInternalException(final Object exception, final LoginConstants loginMessages, final ImmutableMap.Builder<String, Object> parameters) {
		// LockedException selects the blocked-user texts, and AccountExpiredException or
		// DisabledException selects the inactive-user texts. Any other object, including null,
		// returns false and puts nothing.
		if (exception instanceof LockedException) {
			// user account blocked
			parameters.put(TITLE, loginMessages.blockedUserTitle());
			parameters.put(DESCRIPTION, loginMessages.blockedUserDescription());
		} else if (exception instanceof AccountExpiredException || exception instanceof DisabledException) {
			// user not activated
			parameters.put(TITLE, loginMessages.inactivateUserTitle());
			parameters.put(DESCRIPTION, loginMessages.inactivateUserDescription());
		} else {
			return false;
		}
		return true;
	}

	private void parametersForErrorType(final String type, @Nullable final String objectGUID, final LoginConstants loginMessages, final ImmutableMap.Builder<String, Object> parameters) {
		// Only type "unfe" selects the unknown-user texts. Any other value, including the default
		// "t", gets the generic error texts. A missing objectGUID is shown as "???" in the
		// description.
		if ("unfe".equals(type)) {
			// user not found
			parameters.put(TITLE, loginMessages.unknownUserTitle());
			parameters.put(DESCRIPTION, loginMessages.unknownUserDescription(MoreObjects.firstNonNull(objectGUID, "???")));
		} else {
			parameters.put(TITLE, loginMessages.otherLoginErrorTitle());
			parameters.put(DESCRIPTION, loginMessages.otherLoginErrorDescription());
		}
	}

	private @Nonnull List<LoginFooterConfig> createFooterConfig(final FooterpagesConstants footer) {
		final List<LoginFooterConfig> config = new ArrayList<>();
		// A footer page is added only when its title text is non-blank. The order of these checks
		// fixes the list order: terms, privacy, imprint, help, press, about, articles of
		// association. For example, if only the imprint and help titles are non-blank, the list is
		// IMPRINT followed by HELP.
		if (!footer.agb().isBlank()) {
			final String[] texts = {footer.agbTextPart1(), footer.agbTextPart2(), footer.agbTextPart3(), footer.agbTextPart4(), footer.agbTextPart5(), footer.agbTextPart6(), footer.agbTextPart7()};
			config.add(getFooterConfigItem(LoginFooterPage.TERMS, footer.agb(), texts));
		}
		if (!footer.datenschutz().isBlank()) {
			final String[] texts = {footer.datenschutzTextPart1(), footer.datenschutzTextPart2(), footer.datenschutzTextPart3(), footer.datenschutzTextPart4()};
			config.add(getFooterConfigItem(LoginFooterPage.PRIVACY, footer.datenschutz(), texts));
		}
		if (!footer.impressum().isBlank()) {
			final String[] texts = {footer.impressumText()};
			config.add(getFooterConfigItem(LoginFooterPage.IMPRINT, footer.impressum(), texts));
		}
		if (!footer.hilfe().isBlank()) {
			final String[] texts = {footer.hilfeText()};
			config.add(getFooterConfigItem(LoginFooterPage.HELP, footer.hilfe(), texts));
		}
		if (!footer.presse().isBlank()) {
			final String[] texts = {footer.presseText()};
			config.add(getFooterConfigItem(LoginFooterPage.PRESS, footer.presse(), texts));
		}
		if (!footer.uebertoro().isBlank()) {
			final String[] texts = {footer.uebertoroText(), footer.uebertoroTextPart2(), footer.uebertoroTextPart3()};
			config.add(getFooterConfigItem(LoginFooterPage.ABOUT, footer.uebertoro(), texts));
		}
		if (!footer.articlesOfAssociation().isBlank()) {
			final String[] texts = {footer.articlesOfAssociationText()};
			config.add(getFooterConfigItem(LoginFooterPage.ARTICLES_OF_ASSOCIATION, footer.articlesOfAssociation(), texts));
		}
		return config;
	}

	private @Nonnull LoginFooterConfig getFooterConfigItem(final LoginFooterPage key, final String title, final String[] flowTexts) {
		final StringBuilder builder = new StringBuilder();
		// Non-blank parts are concatenated as they are, with no separator, and blank parts are
		// skipped. For example, the parts "A", " " and "B" give "AB". With all parts blank the
		// text is empty.
		for (final String item : flowTexts) {
			if (!item.isBlank()) {
				builder.append(item);
			}
		}
		return new LoginFooterConfig(key, title, builder.toString());
	}
}
