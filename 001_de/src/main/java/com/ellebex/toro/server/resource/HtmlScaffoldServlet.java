/*
 * Builds the model for the "just" page view for a logged-in user. handleRequest first handles the
 * react-mode parameter, logout, locale, authentication and terms acceptance, and any of these may
 * end the request with a redirect or another view before a model exists. After that it fills a
 * HashMap model with i18n texts, resource prefixes, CSS and script URLs, the serialized context,
 * theme colors and a StartConfiguration. getScriptFiles reads the react-mode cookie written by an
 * earlier request to choose the client-library bundle, and adds app bundles only for apps
 * available to the user.
 */
package com.ellebex.toro.server.resource;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.i18n.BasicMessages;
import com.ellebex.toro.server.UrlBuilder;
import com.google.common.base.Charsets;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.io.Resources;

import de.braretix.context.api.business.ContextThemeService;
import de.braretix.context.api.business.JustContextService;
import de.braretix.context.api.model.ContextTheme;
import de.braretix.context.api.model.JustContext;
import de.braretix.onx.appswitcher.business.AppConfigService;
import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.FrontendLoginService;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.common.business.ServerUrlUtil;
import de.braretix.onx.common.presentation.shared.config.OptionalEntityIdStartConfigurationField;
import de.braretix.onx.common.presentation.shared.config.StringStartConfigurationField;
import de.braretix.onx.common.rest.JucoObjectMapper;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.design.business.ThemeService;
import de.braretix.onx.design.shared.model.StaticWebResource;
import de.braretix.onx.design.shared.model.Theme;
import de.braretix.onx.design.shared.model.ThemeWebResource;
import de.braretix.onx.design.shared.model.WebResource;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.security.SecurityUtils;
import de.braretix.onx.server.i18n.I18nServlet;
import de.braretix.web.design.WebResourceHandler;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.gwtwidgets.server.spring.ServletUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

/**
 * Rendert HTML Seite, mit der GWT Applikation und allen benoetigten JS Includes, CSS Includes,
 * Startkonfiguration etc.
 *
 */
public class HtmlScaffoldServlet implements Controller, InitializingBean {
    /**
     * Logging
     */
    private static final Logger LOG = LoggerFactory.getLogger(HtmlScaffoldServlet.class);

    /**
     * Relative redirect target used by redirect when a token parameter is present; the encoded
     * token follows it after a # in the URL fragment.
     */
    private static final String SERVLET_PATH = "html";


    /**
     * File that should contain customer specific JavaScript code
     */
    private static final String CUSTOMER_JAVASCRIPT_FILE = "custom.js";

    // ADFS authentication url
    private static final String JUST_AUTHENTICATION_URL = "/authentication/adfs/authenticate";
    private static final String HOLMES_ANALYTICS_URI = "/holmes/analytics.js";

    /**
     * The same name serves as the query parameter and as the cookie; the cookie is only ever
     * written with REACT_DEV or REACT_PROD as its value.
     */
    private final String REACT_MODE = "react-mode";
    private final String REACT_DEV = "development";
    private final String REACT_PROD = "production";

    /**
     * Filled by the setters below and read on every request; _settings decides the login route,
     * the terms check, titles and favicon.
     */
    private String _imageServerUrl;
    private Settings _settings;
    private String _version;

    @Autowired
    private I18nService _i18nService;
    @Autowired
    private ServerUrlUtil _serverUrlUtil;
    @Autowired
    private SessionAuthorizationContextProvider _authorizationContextProvider;
    @Autowired
    private I18nServlet _i18nServlet;
    @Autowired
    private PersonService _personService;
    @Autowired
    private FrontendLoginService _loginService;

    @Autowired
    private WebResourceHandler _webResourceHandler;
    @Autowired
    private ThemeService _themeService;
    @Autowired
    private LocaleResolver _localeResolver;

    /**
     * Used as a prefix: fixed file names such as just-client-libs.bundle.css are appended
     * directly, so the value needs its own trailing separator.
     */
    @Value("${just.client.libs.path}")
    private String _justClientLibsPath;

    /**
     * Each script URL field is added to the page by getScriptFiles only when it is not blank; app
     * bundles must also match an app available to the user.
     */
    @Value("${just-drive.app.url}")
    private String _driveAppUrl;

    @Value("${just-tasks.app.url}")
    private String _tasksAppUrl;

    @Value("${just.client.components.lib.url}")
    private String _justClientComponentsLib;

    @Value("${just-context.libs.url}")
    private String _justContextLib;

    @Value("${just-entity.app.url}")
    private String _entityAppUrl;

    @Value("${just-search.libs.url}")
    private String _justSearchLib;

    /**
     * Text after the colon is the default used when the property is absent; setting the property
     * to an empty value leaves the script out.
     */
    @Value("${just-notification.libs.url:/notification/bundles/notification.bundle.js}")
    private String _justNotificationLib;

    @Value("${just-people.app.url:/people/bundles/people.bundle.js}")
    private String _peopleAppUrl;

    @Value("${just-news.app.url:/news/bundles/news.bundle.js}")
    private String _newsAppUrl;

    @Value("${just-archivednews.app.url:/archivednews/bundles/archivednews.bundle.js}")
    private String _archivedNewsAppUrl;
    
    @Value("${just-wiki.app.url:/wiki/bundles/wiki.bundle.js}")
    private String _wikiAppUrl;    

    @Value("${just-chat.app.url:/chat/bundles/chat.bundle.js}")
    private String _chatAppUrl;

    @Value("${just-admin.app.url:/admin/bundles/admin.bundle.js}")
    private String _adminAppUrl;

    @Value("${just-connect.app.url:/connect/scripts/connect.js}")
    private String _connectAppUrl;

    @Value("${just-connect.libs.url:/connect/scripts/connect-libs.js}")
    private String _connectLibsUrl;

    @Value("${just-connect.css.url:/connect/styles/connect.css}")
    private String _connectCssUrl;


    @Autowired
    private JustContextService _justContextService;

    @Autowired
    private ContextThemeService _contextThemeService;

    @Autowired
    private JucoObjectMapper _jucoObjectMapper;

    @Autowired
    private AppConfigService _appConfigService;

    /**
     * Copied into the model unchanged on every render; collection is on and profiling is off
     * unless the setters say otherwise.
     */
    private boolean _collectRequests = true;
    private boolean _profileRequests = false;

    @Required
    public void setVersion(final String version) {
        _version = version;
    }

    @Required
    public void setImageServerUrl(final String imageServerUrl) {
        _imageServerUrl = imageServerUrl;
    }

    @Required
    public void setSettings(final Settings settings) {
        _settings = settings;
    }

    public void setCollectRequests(final boolean collectRequests) {
        _collectRequests = collectRequests;
    }

    public void setProfileRequests(final boolean profileRequests) {
        _profileRequests = profileRequests;
    }

    @Override
    public void afterPropertiesSet() {
        // Runs once after injection and hands the system port to UrlBuilder through a static
        // setter, so this is not repeated per request.
        UrlBuilder.setProxyPort(_serverUrlUtil.getSystemPort());

    }

    /**
     * Reads custom.js from the classpath as UTF-8 on every call. A missing file, which makes
     * Guava's getResource throw IllegalArgumentException, and a read failure both yield an empty
     * string, so the start configuration always gets a value.
     */
    @Nonnull
    private String loadCustomerJavaScript() {
        try {
            // additional javascript can be provided via custom.js file
            final URL url;
            try {
                url = Resources.getResource(CUSTOMER_JAVASCRIPT_FILE);
            } catch (final IllegalArgumentException ignored) {
                // no javascript should be included
                return "";
            }
            return Resources.toString(url, Charsets.UTF_8);
        } catch (final IOException e) {
            LOG.error("Cold not load customer specific JavaScript", e);
            return "";
        }
    }


    public ModelAndView handleRequest(final HttpServletRequest request, final HttpServletResponse response)
        throws IOException, TemplateException, JSONException {
        ServletUtils.setResponse(response);
        final String reactMode = request.getParameter(REACT_MODE);
        if (StringUtils.isNotBlank(reactMode)) {
            // Short and long forms are both accepted: dev or development gives REACT_DEV, prod or
            // production gives REACT_PROD. Any other value writes no cookie, so an existing cookie
            // stays as it is.
            final boolean setToDev = reactMode.equals("dev") || reactMode.equals(REACT_DEV);
            final boolean setToProd = reactMode.equals("prod") || reactMode.equals(REACT_PROD);

            if (setToDev) {
                response.addCookie(new Cookie(REACT_MODE, REACT_DEV));
            } else if (setToProd) {
                response.addCookie(new Cookie(REACT_MODE, REACT_PROD));
            }
        }

        // Any non-blank logout value logs out and redirects before the user is looked up, so no
        // page is rendered.
        if (StringUtils.isNotBlank(request.getParameter("logout"))) {
            _loginService.logout(request, response);
            return redirect(request, response);
        }

        // Empty when no user id is in the security context; otherwise the stored person, which is
        // used only for its language here.
        final Optional<DBPerson> currentUser = Optional.ofNullable(SecurityUtils.getUserIdOrNull())
            .map(id -> _personService.getPersonById(id));

        // The locale resolver is changed only when the person has a language id; a string such as
        // de_DE is parsed into a Locale before the authorization context is fetched.
        if (currentUser.map(DBPerson::getLanguageId).isPresent()) {
            _localeResolver
                .setLocale(request, response,
                    org.springframework.util.StringUtils.parseLocaleString(currentUser.get().getLanguageId()));
        }

        final AuthorizationCheckContext anonymousCtx = _authorizationContextProvider
            .getAuthorizationCheckContextForLoggedInOrNotLoggedInUser();

        // An unauthenticated user gets either the redirect_to_adfs view or a plain redirect to
        // /login, depending on a setting. Returning null tells Spring MVC that the response is
        // already complete.
        if (!anonymousCtx.isAuthenticatedUser()) {
            if (_settings.isAdfsEnabled()) {
                return redirectToAdfs();
            } else {
                response.sendRedirect("/login");
                return null;
            }
        }
        // From here on the user is authenticated, so the full authorization context, the user id
        // and the locale are available.
        final AuthorizationContext authCtx = anonymousCtx.asAuthorizationContext();
        final PersonId userId = authCtx.getUserId();
        final String locale = authCtx.getLocale();

        final BasicConstants basicConst = _i18nService.createProxy(BasicConstants.class, locale);

        final Theme defaultTheme = _themeService.getDefaultTheme();

        final HashMap<String, Object> model = Maps.newHashMap();

        // An acceptTerms code is tried first, and on success the user is redirected. If it fails,
        // the stored flag decides.
        if (_settings.isTermsAcceptanceRequired()) {
            final String loginCode = request.getParameter("acceptTerms");
            if (StringUtils.isNotBlank(loginCode)) {
                try {
                    _personService.acceptTerms(userId, loginCode);

                    return redirect(request, response);
                } catch (final RuntimeException e) {
                    // fall through to the terms check below
                }
            }
            final DBPerson user = _personService.getPersonById(userId);
            // A null termsAccepted counts as not accepted, so the user is sent to the accept page
            // with a freshly generated login code.
            if (user != null && !Boolean.TRUE.equals(user.getTermsAccepted())) {
                response.sendRedirect("/account/acceptTerms/" + _personService.generateLoginCode(userId));
                return null;
            }
        }

        final BasicMessages basicMsg = _i18nService.createProxy(BasicMessages.class, locale);

        // Default konfiguration die gleich, fuer alle client configs ist
        final StartConfiguration startConfig = new StartConfiguration();
        // The model holds the StartConfiguration reference, so fields set after this line still
        // appear when the template renders it through toString as JSON. Each field may be set only
        // once.
        model.put("startConfig", startConfig);
        startConfig.set(StringStartConfigurationField.IMAGE_SERVER_URL, _imageServerUrl);

        // i18n messages
        model.put("loadingApplicationXPleaseWait",
            basicMsg.loadingApplicationXPleaseWait(_settings.getDefaultSiteTitle()));
        model.put("htmlLoadingTextHint", basicConst.htmlLoadingTextHint());

        model.put("staticResourcePrefix", _serverUrlUtil.getStaticResourcePrefix());
        model.put("dynamicResourcePrefix", _serverUrlUtil.getDynamicResourcePrefix());
        model.put("defaultTitle", _settings.getDefaultSiteTitle());

        startConfig.set(StringStartConfigurationField.PAGE_TITLE_SUFFIX, _settings.getDefaultSiteTitle());

        // The value type comes from the field, so it is a Guava Optional here, not
        // java.util.Optional.
        startConfig.set(OptionalEntityIdStartConfigurationField.DOMAIN_ENTITY_ID,
            com.google.common.base.Optional.absent());

        model.put("locale", locale);
        model.put("hide", basicConst.hide());
        model.put("nocacheSuffix", "");
        startConfig.set(StringStartConfigurationField.PLATFORM_VERSION, _version);
        model.put("collectRequests", _collectRequests);
        model.put("profileRequests", _profileRequests);
        model.put("favIconUrl", _settings.getFavIconUrl());
        model.put("favIconImageType", _settings.getFavIconImageType());
        model.put("i18nParams", getI18nParams(request, locale));

        // The main CSS and the default theme are resolved in one call; the handler maps each
        // WebResource to its current name, and the theme resource itself is put in the model next
        // to its resolved URI.
        final ThemeWebResource defaultThemeResource = ThemeWebResource.of(defaultTheme.getId());
        final ImmutableSet.Builder<WebResource> cssResources = ImmutableSet.<WebResource>builder();
        cssResources.add(StaticWebResource.JUCO_MAIN_CSS);
        cssResources.add(defaultThemeResource);

        final ImmutableMap<WebResource, String> cssResourceMap = _webResourceHandler
            .getCurrentResourceNames(cssResources.build(), request, response);
        final String jucoDesignResource = cssResourceMap.get(StaticWebResource.JUCO_MAIN_CSS);
        model.put("jucoDesignResource", jucoDesignResource);
        model.put("defaultThemeResource", defaultThemeResource);
        model.put("defaultThemeResourceUri", cssResourceMap.get(defaultThemeResource));

        // Unlike the scripts, there is no blank check here. A prefix of /libs/ gives
        // /libs/just-client-libs.bundle.css.
        final ImmutableSet.Builder<String> cssFiles = ImmutableSet.<String>builder()
            .add(_justClientLibsPath + "just-client-libs.bundle.css");
        model.put("cssFiles", cssFiles.build());

        // The context is fetched once and used twice: serialized to JSON for the page, and its
        // available apps feed the app colors below.
        final JustContext justContext = _justContextService.getContext(authCtx);
        model.put("justContext", _jucoObjectMapper.writeValueAsString(justContext));

        final ImmutableSet<String> scriptFiles = getScriptFiles(request, response, authCtx);

        model.put("scriptFiles", scriptFiles);
        model.put("contextPath", request.getContextPath());

        startConfig.set(StringStartConfigurationField.CUSTOMER_JAVA_SCRIPT, loadCustomerJavaScript());
        model.put("holmesAnalyticsURI", HOLMES_ANALYTICS_URI);
        putEnabledFeatureToggles(model);
        final ContextTheme contextTheme = getAppColors(justContext, defaultTheme);
        model.put("appColorsConfig", _jucoObjectMapper.writeValueAsString(contextTheme));

        return renderJust(response, model);
    }

    /**
     * Returns an insertion-ordered set, so the template loads scripts in this order and a URL
     * configured twice appears only once. The order is: resolved library JS, client libs, shared
     * components, drive, entity, search, notification, the per-app bundles, and the context
     * library last.
     */
    @Nonnull
    private ImmutableSet<String> getScriptFiles(final HttpServletRequest request, final HttpServletResponse response,
        final AuthorizationContext authCtx) {
        final ImmutableSet.Builder<String> scriptBuilder = ImmutableSet.<String>builder();
        final ImmutableSet<WebResource> jsResources = ImmutableSet.<WebResource>of(StaticWebResource.LIBRARIES_JS);
        final ImmutableMap<WebResource, String> jsResourceMap = _webResourceHandler
            .getCurrentResourceNames(jsResources, request, response);
        // Null names are filtered out because Guava immutable sets reject null elements.
        scriptBuilder.addAll(jsResourceMap.values().stream().filter(Objects::nonNull)
            .collect(ImmutableSet.toImmutableSet()));

        if (StringUtils.isNotBlank(_justClientLibsPath)) {
            // Only the cookie is read, not the query parameter, so a react-mode parameter takes
            // effect from the next request. A missing cookie or any value other than development
            // picks the production bundle.
            final String reactMode = getCookieValue(request, REACT_MODE);
            if (reactMode != null && reactMode.equals(REACT_DEV)) {
                scriptBuilder.add(_justClientLibsPath + "just-client-libs.dev.bundle.js");
            } else
                scriptBuilder.add(_justClientLibsPath + "just-client-libs.bundle.js");
        }
        if (StringUtils.isNotBlank(_justClientComponentsLib))
            scriptBuilder.add(_justClientComponentsLib);
        if (StringUtils.isNotBlank(_driveAppUrl))
            scriptBuilder.add(_driveAppUrl);
        if (StringUtils.isNotBlank(_entityAppUrl))
            scriptBuilder.add(_entityAppUrl);
        if (StringUtils.isNotBlank(_justSearchLib))
            scriptBuilder.add(_justSearchLib);
        if (StringUtils.isNotBlank(_justNotificationLib))
            scriptBuilder.add(_justNotificationLib);

        final ImmutableList<AppId> availableAppIds = _appConfigService.getAvailableAppIds(authCtx);
        if (StringUtils.isNotBlank(_tasksAppUrl) && availableAppIds.contains(CoreApp.TASKS.getAppId())) {
            scriptBuilder.add(_tasksAppUrl);
        }
        if (StringUtils.isNotBlank(_peopleAppUrl) && availableAppIds.contains(CoreApp.PEOPLE.getAppId())) {
            scriptBuilder.add(_peopleAppUrl);
        }
        // The archived news bundle is loaded when either the archived news app or the social app
        // is available.
        if (StringUtils.isNotBlank(_archivedNewsAppUrl) && (availableAppIds.contains(CoreApp.ARCHIVED_NEWS.getAppId())
            || availableAppIds.contains(CoreApp.SOCIAL.getAppId()))) {
            scriptBuilder.add(_archivedNewsAppUrl);
        }
        if (StringUtils.isNotBlank(_newsAppUrl) && availableAppIds.contains(CoreApp.NEWS.getAppId())) {
            scriptBuilder.add(_newsAppUrl);
        }
        if (StringUtils.isNotBlank(_wikiAppUrl) && availableAppIds.contains(CoreApp.WIKI.getAppId())) {
            scriptBuilder.add(_wikiAppUrl);
        }        
        if (StringUtils.isNotBlank(_chatAppUrl) && availableAppIds.contains(CoreApp.CONVERSATIONS.getAppId())) {
            scriptBuilder.add(_chatAppUrl);
        }
        if (StringUtils.isNotBlank(_adminAppUrl) && availableAppIds.contains(CoreApp.ADMIN.getAppId())) {
            scriptBuilder.add(_adminAppUrl);
        }
        if (StringUtils.isNotBlank(_justContextLib)) {
            scriptBuilder.add(_justContextLib);
        }

        return scriptBuilder.build();
    }

    /**
     * Renders a view instead of sending an HTTP redirect, passing the authentication path and
     * favicon settings. ImmutableMap.of rejects null values, so both favicon settings must be
     * non-null here.
     */
    private ModelAndView redirectToAdfs() {

        return new ModelAndView("redirect_to_adfs",
            ImmutableMap.of("justAuthenticationURL", JUST_AUTHENTICATION_URL, "favIconUrl", _settings.getFavIconUrl(),
                "favIconImageType", _settings.getFavIconImageType()));
    }

    /**
     * Called after logout and after accepting terms. A non-blank token is URL-encoded after a #,
     * so the token "a b" gives html#a+b; otherwise the browser goes to the system domain prefix.
     * It returns null because sendRedirect has already completed the response.
     */
    private ModelAndView redirect(@Nonnull final HttpServletRequest request, @Nonnull final HttpServletResponse response)
        throws IOException {

        final String token = request.getParameter("token");
        if (StringUtils.isNotBlank(token)) {
            response.sendRedirect(SERVLET_PATH + "#" + URLEncoder.encode(token, Charsets.UTF_8.name()));
        } else {
            response.sendRedirect(_serverUrlUtil.getSystemDomainPrefix());
        }
        return null;
    }

    /**
     * no-store with max-age 0 keeps the per-user page out of caches, and Vary: User-Agent marks
     * responses as differing by browser.
     */
    private ModelAndView renderJust(final HttpServletResponse response, final Map<String, ?> model){
        response.setContentType("text/html");
        response.setHeader("Cache-Control", "max-age=0, no-store");
        response.setHeader("Vary", "User-Agent");
        return new ModelAndView("just", model);
    }

    /**
     * Each optional part ends with &, so hash always closes the string. Locale de with
     * displayPropertyKeys=true gives locale=de&displayPropertyKeys=true&hash= followed by the
     * servlet's current hash. Only the exact value true enables property keys.
     */
    @Nonnull
    private String getI18nParams(@Nonnull final HttpServletRequest request, @Nullable final String locale) {
        final StringBuilder i18nParams = new StringBuilder();
        if (StringUtils.isNotBlank(locale)) {
            i18nParams.append("locale=").append(locale).append("&");
        }
        if ("true".equals(request.getParameter("displayPropertyKeys"))) {
            i18nParams.append("displayPropertyKeys=true").append("&");
        }
        i18nParams.append("hash=").append(_i18nServlet.getCurrentHash());
        return i18nParams.toString();
    }

    private void putEnabledFeatureToggles(@Nonnull final Map<String, Object> model) {
        final ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builder();
        final ImmutableMap<String, Boolean> featureToggle = builder.build();
        if (!featureToggle.isEmpty()) {
            model.put("featureToggleJson", new JSONObject(featureToggle).toString());
        }
    }

    /**
     * Converts the default design theme into colors for the apps available in the context.
     */
    private ContextTheme getAppColors(@Nonnull final JustContext justContext, @Nonnull final Theme defaultTheme) {
        return _contextThemeService.convertDesignTheme(defaultTheme, justContext.getAvailableApps());
    }

    /**
     * Returns the first cookie whose name matches exactly. It returns null when the request
     * carries no cookies, in which case getCookies returns null, or when no cookie matches.
     */
    @CheckForNull
    private String getCookieValue(@Nonnull final HttpServletRequest request, @Nonnull final String name) {
        final Cookie[] cookies = request.getCookies();
        if (cookies == null) {
            return null;
        }
        return Arrays.stream(cookies).filter(c -> c.getName().equals(name)).findFirst()
            .map(Cookie::getValue).orElse(null);
    }
}
