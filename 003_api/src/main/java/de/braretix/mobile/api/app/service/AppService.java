/*
 * Decides which apps a user sees on the mobile home screen and converts their configs into App
 * models. getUserApps loads the configs available to the caller and takes the user's saved
 * home-screen app ids. If none are saved, it uses every available app whose initial visibility is
 * not INVISIBLE. It then appends the FORCED apps and maps each id back to its config in that
 * order. Core apps appear only if they are in the supported list and take their color from the
 * tenant theme. External apps carry their URL, an icon path and a resolved desktop token as JSON.
 */
package de.braretix.mobile.api.app.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import de.braretix.mobile.api.app.model.App;
import de.braretix.mobile.api.theme.service.MobileThemeService;
import de.braretix.onx.appswitcher.business.AppConfigService;
import de.braretix.onx.appswitcher.model.UserAppConfig;
import de.braretix.onx.appswitcher.model.UserCoreAppConfig;
import de.braretix.onx.appswitcher.model.UserExternalAppConfig;
import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.configfile.model.InitialVisibility;
import de.braretix.onx.common.rest.JucoObjectMapper;
import de.braretix.onx.mobile.DesktopHistoryTokenResolverService;
import de.braretix.onx.mobile.model.ResolvedDesktopHistoryToken;
import de.braretix.onx.person.business.PersonSettingService;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service that provides access to user configured apps.
 */
@Service("MobileApiAppService")
@ParametersAreNonnullByDefault
public class AppService {

    private static final Logger LOG = LoggerFactory.getLogger(AppService.class);

    /**
     * Core apps outside this list are dropped by toApp even when the user placed them or they are
     * forced.
     */
    private static final List<CoreApp> SUPPORTED_CORE_APPS = ImmutableList.of(
            CoreApp.CONVERSATIONS,
            CoreApp.SOCIAL,
            CoreApp.DRIVE,
            CoreApp.TASKS,
            CoreApp.PEOPLE,
            CoreApp.NEWS,
            CoreApp.WIKI,
            CoreApp.ARCHIVED_NEWS
    );

    private final AppConfigService _appConfigService;
    private final JucoObjectMapper _objectMapper;
    private final DesktopHistoryTokenResolverService _resolverService;
    private final MobileThemeService _themeService;
    private final PersonSettingService _personSettingService;

    @Autowired
    public AppService(
            AppConfigService appConfigService, DesktopHistoryTokenResolverService resolverService,
            JucoObjectMapper objectMapper, MobileThemeService themeService,
            PersonSettingService personSettingService
    ) {
        _appConfigService = appConfigService;
        _objectMapper = objectMapper;
        _resolverService = resolverService;
        _themeService = themeService;
        _personSettingService = personSettingService;
    }

    /**
     * Returns all apps enabled by an admin which are apps the
     * requesting user should see.
     */
    @Nonnull
    public ImmutableList<App> getUserApps(AuthorizationContext authContext) {
        // Loaded once and shared by every step below, so all of them work on the same set of
        // configs.
        final ImmutableList<UserAppConfig> availableAppConfigs = _appConfigService.getAvailableAppConfigs(authContext);

        final ImmutableSet<AppId> homeScreenApps = getHomeScreenApps(availableAppConfigs, authContext);
        final ImmutableSet<AppId> forcedApps = getForcedApps(availableAppConfigs);

        // Sets.union iterates the home-screen set first, then the forced apps not already in it,
        // and copyOf keeps that order. For example, home {B, A} and forced {C, A} give B, A, C, so
        // a forced app the user already placed keeps the user's position.
        final ImmutableSet<AppId> orderedAppIds = ImmutableSet.copyOf(Sets.union(homeScreenApps, forcedApps));

        return convertToApps(orderedAppIds, availableAppConfigs, authContext);
    }

    /**
     * Returns the icon URL for the external app with the given app id or if not found {@link Optional#empty()}.
     */
    @Nonnull
    public Optional<String> getExternalAppIconUrl(String appId, AuthorizationContext authCtx) {
        // Matches on the raw string id; a matching core app is removed by the instanceof filter
        // and gives empty. The result is the storage logo path itself, not the proxy path from
        // iconPath, so the gateway fetches the original file.
        return _appConfigService.getAvailableAppConfigs(authCtx).stream()
                .filter(userAppConfig -> userAppConfig.getAppId().getId().equals(appId))
                .filter(userAppConfig -> userAppConfig instanceof UserExternalAppConfig)
                .map(userAppConfig -> (UserExternalAppConfig) userAppConfig)
                .findAny()
                .map(externalApp -> ImageUrlUtil.getCustomAppSwitcherLogoUrl(externalApp.getIcon()));
    }

    /**
     * Collects all available apps that are not invisible (if user did not configure his home apps).
     */
    @Nonnull
    private ImmutableSet<AppId> getDefaultApps(ImmutableList<UserAppConfig> availableAppConfigs) {
        // Every visibility other than INVISIBLE counts, so FORCED apps are included here too.
        return availableAppConfigs.stream()
                .filter(availableApp -> availableApp.getInitialVisibility() != InitialVisibility.INVISIBLE)
                .map(UserAppConfig::getAppId)
                .collect(ImmutableSet.toImmutableSet());
    }

    @Nonnull
    private ImmutableList<App> convertToApps(ImmutableSet<AppId> orderedAppIds,
            ImmutableList<UserAppConfig> availableAppConfigs, AuthorizationContext authContext) {
        // uniqueIndex throws IllegalArgumentException if two available configs share an AppId, so
        // distinct ids are a precondition here.
        final ImmutableMap<AppId, UserAppConfig> availableAppConfigsById = Maps
                .uniqueIndex(availableAppConfigs, UserAppConfig::getAppId);
        // The first null filter drops ids with no available config, such as a saved home-screen
        // app that is no longer offered; the second drops configs that toApp rejects.
        return orderedAppIds.stream()
                .map(availableAppConfigsById::get)
                .filter(Objects::nonNull)
                .map(toApp(authContext))
                .filter(Objects::nonNull)
                .collect(ImmutableList.toImmutableList());
    }

    @Nonnull
    private Function<UserAppConfig, App> toApp(AuthorizationContext authContext) {
        // Theme colors are fetched once per call for the caller's tenant and captured by the
        // returned function; a core app missing from this map gets a null color.
        final Map<AppId, String> defaultCoreAppColors = _themeService.getThemeColors(authContext.getTenantId());

        return appConfig -> {
            if (appConfig instanceof UserCoreAppConfig) {
                final UserCoreAppConfig coreAppConfig = (UserCoreAppConfig) appConfig;
                final AppId appId = coreAppConfig.getAppId();
                final CoreApp coreApp = CoreApp.byAppId(appId);
                // byAppId can give null for an id that maps to no CoreApp; such apps are skipped
                // like unsupported ones.
                final boolean appSupported = coreApp != null && SUPPORTED_CORE_APPS.contains(coreApp);
                return appSupported ? new App(
                        appId,
                        coreAppConfig.getType(),
                        coreAppConfig.getName(),
                        defaultCoreAppColors.get(appId),
                        null,
                        null,
                        null
                ) : null;
            } else if (appConfig instanceof UserExternalAppConfig) {
                final UserExternalAppConfig externalAppConfig = (UserExternalAppConfig) appConfig;
                // Each external app triggers its own token resolution against its URL, so this
                // cost grows with the number of external apps shown.
                return new App(
                        externalAppConfig.getAppId(),
                        externalAppConfig.getType(),
                        externalAppConfig.getName(),
                        externalAppConfig.getAppColor(),
                        externalAppConfig.getUrl(),
                        iconPath(externalAppConfig),
                        getResolvedDesktopHistoryToken(externalAppConfig.getUrl(), authContext)
                );
            } else {
                // Config types other than core and external yield null and are removed by
                // convertToApps.
                return null;
            }
        };
    }

    @Nullable
    private String getResolvedDesktopHistoryToken(@Nonnull String url,
            @Nonnull AuthorizationCheckContext authContext) {
        final ResolvedDesktopHistoryToken resolvedDesktopHistoryToken = _resolverService.resolveTokenFromUrl(url,
                authContext);
        // INVALID is compared by identity; any other token is serialized into the
        // resolvedDesktopUrl field.
        return resolvedDesktopHistoryToken == ResolvedDesktopHistoryToken.INVALID ? null
                : toJsonString(resolvedDesktopHistoryToken);
    }

    @Nullable
    private String toJsonString(@Nonnull ResolvedDesktopHistoryToken token) {
        try {
            // A serialization failure is logged and gives null, so the client simply gets no
            // resolvedDesktopUrl.
            return _objectMapper.writeValueAsString(token);
        } catch (JsonProcessingException e) {
            LOG.error("Error serializing ResolvedDesktopHistoryToken to JSON", e);
            return null;
        }
    }

    @Nonnull
    private String iconPath(UserExternalAppConfig externalAppConfig) {
        String storageServerPath = ImageUrlUtil.getCustomAppSwitcherLogoUrl(externalAppConfig.getIcon());
        // SVG logos are pointed at this API's own icon route, where the gateway can convert them
        // to PNG. For example, app id "x" with logo "/a/logo.SVG" gives
        // "/toro/mobile/api/v1/apps/x/icon". Other formats return the storage path directly.
        return storageServerPath.toLowerCase(Locale.ENGLISH).endsWith(".svg") ?
                "/toro/mobile/api/v1/apps/" + externalAppConfig.getAppId().getId() + "/icon" : storageServerPath;
    }

    /**
     *  Filters out all apps that should not be configurable by the user, but must be forced onto his home.
     */
    @Nonnull
    private ImmutableSet<AppId> getForcedApps(ImmutableList<UserAppConfig> availableAppConfigs) {
        // Forced apps are added even when the user left them off a saved home screen.
        return availableAppConfigs.stream()
                .filter(app -> app.getInitialVisibility() == InitialVisibility.FORCED)
                .map(UserAppConfig::getAppId)
                .collect(ImmutableSet.toImmutableSet());
    }

    /**
     * Filters out all apps that the user configured on his HomeScreen. If he did not, all available apps that are
     * not invisible are returned.
     */
    @Nonnull
    private ImmutableSet<AppId> getHomeScreenApps(ImmutableList<UserAppConfig> availableAppConfigs,
            AuthorizationContext authCtx) {
        // Flattening gives an empty set both when nothing is stored and when an empty collection
        // is stored; the ImmutableSet keeps the saved order and drops duplicate ids.
        final ImmutableSet<AppId> userConfiguredApps = _personSettingService.getHomeScreenApps(authCtx.getUserId())
                .stream()
                .flatMap(Collection::stream)
                .collect(ImmutableSet.toImmutableSet());

        // An empty saved list counts as no configuration, so the user then sees the default apps
        // rather than only the forced ones.
        return userConfiguredApps.isEmpty() ? getDefaultApps(availableAppConfigs) : userConfiguredApps;
    }
}
