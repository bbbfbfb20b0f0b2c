package de.braretix.onx.appswitcher.model;

import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.common.business.configfile.model.InitialVisibility;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * An app available to a user, as the context service configures it.
 */
@ParametersAreNonnullByDefault
public abstract class UserAppConfig {

	/**
	 * All fields are final and set once, so a config never changes after it is built.
	 */
	private final AppId _appId;
	private final String _name;
	private final InitialVisibility _initialVisibility;

	/**
	 * @param appId the app's id
	 * @param name the app's name
	 * @param initialVisibility how the app first shows on the home screen
	 */
	protected UserAppConfig(final AppId appId, final String name, final InitialVisibility initialVisibility) {
		// Stored as given; with the package default the arguments must not be null.
		_appId = appId;
		_name = name;
		_initialVisibility = initialVisibility;
	}

	@Nonnull
	public AppId getAppId() {
		return _appId;
	}

	@Nonnull
	public String getName() {
		return _name;
	}

	@Nonnull
	public InitialVisibility getInitialVisibility() {
		return _initialVisibility;
	}

	/**
	 * @return the kind of the app
	 */
	@Nonnull
	public abstract JustAppType getType();
}
