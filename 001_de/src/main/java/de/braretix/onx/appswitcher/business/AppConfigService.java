package de.braretix.onx.appswitcher.business;

import com.google.common.collect.ImmutableList;

import de.braretix.context.api.business.JustContextService;
import de.braretix.context.api.model.ContextApp;
import de.braretix.onx.appswitcher.model.UserAppConfig;
import de.braretix.onx.appswitcher.model.UserCoreAppConfig;
import de.braretix.onx.appswitcher.model.UserExternalAppConfig;
import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.configfile.model.InitialVisibility;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The apps available to a user, as the context service lists them: a platform app (type {@code CORE}) under the id of
 * its {@link CoreApp} (found by the app's address, {@code /<simple name>}), any other app under its own id.
 */
@Service
@ParametersAreNonnullByDefault
public class AppConfigService {

	/**
	 * Must match the type string that the context service gives platform apps.
	 */
	private static final String CORE_TYPE = "CORE";

	private final JustContextService _justContextService;

	/**
	 * @param justContextService the context service
	 */
	@Autowired
	public AppConfigService(final JustContextService justContextService) {
		_justContextService = justContextService;
	}

	/**
	 * @param authCtx the user
	 * @return the ids of the apps available to the user, in the order of the context service
	 */
	@Nonnull
	public ImmutableList<AppId> getAvailableAppIds(final AuthorizationContext authCtx) {
		final ImmutableList.Builder<AppId> appIds = ImmutableList.builder();
		// Each call asks the context service again; nothing is cached here.
		for (final ContextApp app : _justContextService.getContext(authCtx).getAvailableApps()) {
			// A CORE app whose address matches no core app falls through and is listed by its own
			// id, like an external app.
			final CoreApp coreApp = CORE_TYPE.equals(app.getType()) ? coreAppByUrl(app.getUrl()) : null;
			if (coreApp != null) {
				appIds.add(coreApp.getAppId());
			} else if (app.getAppId() != null) {
				appIds.add(new AppId(app.getAppId()));
			}
		}
		return appIds.build();
	}

	/**
	 * @param authCtx the user
	 * @return the apps available to the user, in the order of the context service: a platform app as a core app, any
	 *         other app with its address, colour and icon; an app without id is left out
	 */
	@Nonnull
	public ImmutableList<UserAppConfig> getAvailableAppConfigs(final AuthorizationContext authCtx) {
		final ImmutableList.Builder<UserAppConfig> configs = ImmutableList.builder();
		for (final ContextApp app : _justContextService.getContext(authCtx).getAvailableApps()) {
			final CoreApp coreApp = CORE_TYPE.equals(app.getType()) ? coreAppByUrl(app.getUrl()) : null;
			// A missing visibility defaults to VISIBLE. Any other string must equal a constant
			// name exactly, or valueOf throws IllegalArgumentException and the whole list fails.
			final InitialVisibility visibility = app.getInitialVisibility() == null ? InitialVisibility.VISIBLE
					: InitialVisibility.valueOf(app.getInitialVisibility());
			// Null name, address and colour become empty strings so the configs keep their
			// non-null getters; only the icon may stay null.
			final String name = app.getName() == null ? "" : app.getName();
			if (coreApp != null) {
				configs.add(new UserCoreAppConfig(coreApp, name, visibility));
			} else if (app.getAppId() != null) {
				configs.add(new UserExternalAppConfig(new AppId(app.getAppId()), name, visibility,
						app.getUrl() == null ? "" : app.getUrl(), app.getAppColor() == null ? "" : app.getAppColor(),
						app.getIcon()));
			}
		}
		return configs.build();
	}

	@CheckForNull
	private static CoreApp coreAppByUrl(@CheckForNull final String url) {
		for (final CoreApp coreApp : CoreApp.values()) {
			// Exact match, case included; for example "/archived-news" gives ARCHIVED_NEWS. A null
			// url matches nothing and gives null.
			if (("/" + coreApp.getSimpleName()).equals(url)) {
				return coreApp;
			}
		}
		return null;
	}
}
