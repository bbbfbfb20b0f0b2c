/*
 * Serves the mobile-app API: /info combines the caller's profile with app settings, /terms renders
 * an HTML view with localized legal text, and /terms/accept records acceptance and returns the
 * refreshed profile. All three read the caller from the injected AuthorizationContext. The
 * Settings flag isTermsAcceptanceRequired controls two things: whether an accept request stores
 * anything, and whether the returned user is marked as still needing to accept. The platform
 * version and terms path are fixed at construction from configuration properties and passed
 * unchanged into every settings response.
 */
package de.braretix.connect.api.mobileapps.controller;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.google.common.collect.ImmutableMap;

import de.braretix.connect.api.mobileapps.model.MobileAppsInfo;
import de.braretix.connect.api.mobileapps.model.MobileAppsSettings;
import de.braretix.connect.api.mobileapps.model.MobileAppsUser;
import de.braretix.onx.appswitcher.business.AppConfigService;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.common.AuthorizedContext;
import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Authorization;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

@RestController
@ParametersAreNonnullByDefault
@RequestMapping("${api.root}/v1/mobileapps")
@Api(tags = "Mobile Apps")
public class MobileAppsController {

  /**
   * Constant that is passed as the mobileGatewayEnabled value of every MobileAppsSettings this
   * controller builds, so clients always receive true.
   */
  private static final boolean MOBILE_GATEWAY_ENABLED = true;

  private final PersonService _personService;
  private final AppConfigService _appConfigService;
  private final I18nService _i18nService;
  private final Settings _settings;
  private final String _platformVersion;
  /**
   * Resolved by concatenating two properties with a fixed suffix, for example a prefix "/res" and
   * api.root "/api" give "/res/api/v1/mobileapps/terms". This is the path of showTerms below,
   * reported to clients through the settings.
   */
  private final String _termsPath;

  @Autowired
  public MobileAppsController(PersonService personService,
                              AppConfigService appConfigService,
                              I18nService i18nService,
                              Settings settings,
                              @Value("${justconnect.version}") String platformVersion,
                              @Value("${commonresourceprefix}${api.root}/v1/mobileapps/terms") String termsPath) {

    _personService = personService;
    _appConfigService = appConfigService;
    _i18nService = i18nService;
    _settings = settings;
    _platformVersion = platformVersion;
    _termsPath = termsPath;
  }

  @Nonnull
  @GetMapping(path = "/info", produces = APPLICATION_JSON_VALUE)
  @ApiOperation(value = "Returns information about the current user and settings required for mobile apps.",
                authorizations = @Authorization("oauth2"))
  public MobileAppsInfo mobileAppsInfo(@AuthorizedContext AuthorizationContext authCtx) {

    PersonId currentId = authCtx.getUserId();

    // The user part loads the person from PersonService, and the settings part asks
    // AppConfigService which apps this context may use.
    return new MobileAppsInfo(mobileAppsUser(currentId), mobileAppsSettings(authCtx));
  }

  @Nonnull
  @GetMapping(path = "/terms", produces = MediaType.TEXT_HTML_VALUE)
  @ApiOperation(value = "Returns a HTML page containing the terms of service and privacy policy required for mobile apps.",
                authorizations = @Authorization("oauth2"))
  public ModelAndView showTerms(@AuthorizedContext AuthorizationContext authCtx) {

    // A proxy is created for each request so that the legal texts follow the caller's locale.
    BasicConstants i18n = _i18nService.createProxy(BasicConstants.class, authCtx.getLocale());

    final String viewTemplate = "mobileapps_terms";

    // Guava's ImmutableMap.of throws NullPointerException on a null value, so the two i18n texts
    // and both favicon settings must be non-null for the page to render.
    final Map<String, String> model = ImmutableMap.of(
        "legalAgreementHeader", i18n.legalAgreementHeader(),
        "legalAgreementText", i18n.legalAgreementText(),
        "favIconUrl", _settings.getFavIconUrl(),
        "favIconImageType", _settings.getFavIconImageType());
    return new ModelAndView(viewTemplate, model);
  }

  @SuppressWarnings("WeakerAccess")
  @Nonnull
  @PutMapping(path = "/terms/accept", produces = APPLICATION_JSON_VALUE)
  @ApiOperation(value = "Accepts terms of service and privacy policy for current user and returns updated user.",
                authorizations = @Authorization("oauth2"))
  public MobileAppsUser acceptTerms(@AuthorizedContext AuthorizationContext authCtx) {

    PersonId currentId = authCtx.getUserId();

    // When acceptance is not required, nothing is stored, and the returned user still reports no
    // pending acceptance, because mobileAppsUser also checks this flag.
    if (_settings.isTermsAcceptanceRequired()) {
      acceptTerms(currentId);
    }

    return mobileAppsUser(currentId);
  }

  private void acceptTerms(PersonId id) {
    // A login code is generated for the person first and then handed to acceptTerms, so the
    // acceptance call always receives a freshly generated code.
    String loginCode = _personService.generateLoginCode(id);
    _personService.acceptTerms(id, loginCode);
  }

  @Nonnull
  private MobileAppsUser mobileAppsUser(PersonId id) {

    DBPerson person = _personService.getPersonByIdNotNull(id);

    // Boolean.TRUE.equals treats a null termsAccepted as not accepted instead of failing on
    // unboxing.
    boolean hasAcceptedTerms = Boolean.TRUE.equals(person.getTermsAccepted());

    // The last argument is true only when acceptance is required and not yet given; for example,
    // required with termsAccepted null gives true, while not required gives false whatever the
    // person's state.
    return new MobileAppsUser(person.getId().asProfileId(),
                              person.getFullName(),
                              person.getFirstName(),
                              person.getLastName(),
                              ImageUrlUtil.imageOrDefault(person.getImage()),
                              _settings.isTermsAcceptanceRequired() && !hasAcceptedTerms);
  }

  @Nonnull
  private MobileAppsSettings mobileAppsSettings(AuthorizationContext authContext) {
    // The arguments are positional and three of them are booleans, so this order must match the
    // MobileAppsSettings constructor; swapping two booleans would still compile.
    return new MobileAppsSettings(
        isChatEnabled(authContext),
        _settings.isDeviceLockRequired(),
        MOBILE_GATEWAY_ENABLED,
        _platformVersion, _termsPath);
  }

  private boolean isChatEnabled(AuthorizationContext authContext) {
    // Chat counts as enabled exactly when the app ids available to this caller include the
    // conversations core app id.
    return _appConfigService.getAvailableAppIds(authContext).contains(CoreApp.CONVERSATIONS.getAppId());
  }

}
