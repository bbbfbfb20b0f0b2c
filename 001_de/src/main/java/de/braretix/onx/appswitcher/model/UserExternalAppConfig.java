package de.braretix.onx.appswitcher.model;

import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.common.business.configfile.model.InitialVisibility;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * An app at an address of its own, with its own colour and icon.
 */
@ParametersAreNonnullByDefault
public class UserExternalAppConfig extends UserAppConfig {

	private final String _url;
	private final String _appColor;
	private final String _icon;

	/**
	 * @param appId the app's id
	 * @param name the app's name
	 * @param initialVisibility how the app first shows on the home screen
	 * @param url the app's address
	 * @param appColor the app's colour
	 * @param icon the file name of the app's icon on the storage server, null for none
	 */
	public UserExternalAppConfig(final AppId appId, final String name, final InitialVisibility initialVisibility,
			final String url, final String appColor, @Nullable final String icon) {
		// The id here is the context service's own id, not a CoreApp name.
		super(appId, name, initialVisibility);
		_url = url;
		_appColor = appColor;
		// Only the icon may be null; the address and colour are never null, though either may be
		// empty.
		_icon = icon;
	}

	@Override
	@Nonnull
	public JustAppType getType() {
		return JustAppType.EXTERNAL;
	}

	@Nonnull
	public String getUrl() {
		return _url;
	}

	@Nonnull
	public String getAppColor() {
		return _appColor;
	}

	@CheckForNull
	public String getIcon() {
		return _icon;
	}
}
