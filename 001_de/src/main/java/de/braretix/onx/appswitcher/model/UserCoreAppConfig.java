package de.braretix.onx.appswitcher.model;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.business.configfile.model.InitialVisibility;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * An app of the platform itself, under the id of its {@link CoreApp}.
 */
@ParametersAreNonnullByDefault
public class UserCoreAppConfig extends UserAppConfig {

	/**
	 * @param coreApp the app
	 * @param name the app's name
	 * @param initialVisibility how the app first shows on the home screen
	 */
	public UserCoreAppConfig(final CoreApp coreApp, final String name, final InitialVisibility initialVisibility) {
		// The id is always derived from the constant name; for example PEOPLE gives the id
		// "PEOPLE".
		super(coreApp.getAppId(), name, initialVisibility);
	}

	@Override
	@Nonnull
	public JustAppType getType() {
		// Always CORE, matching a config built from a CoreApp.
		return JustAppType.CORE;
	}
}
