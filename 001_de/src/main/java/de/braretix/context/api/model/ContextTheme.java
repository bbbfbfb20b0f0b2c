package de.braretix.context.api.model;

import com.google.common.collect.ImmutableMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The colours of the apps for the browser ({@code window.appColorsConfig}): the colours of the navigation from the
 * design theme and the colour of each available app (by app id).
 */
@ParametersAreNonnullByDefault
public class ContextTheme {

	/**
	 * Each navigation colour is null when the design theme does not set it, and the getters pass
	 * that null on.
	 */
	private final String _navigationBackgroundColor;
	private final String _navigationLinkColor;
	private final ImmutableMap<String, String> _appColors;

	/**
	 * @param navigationBackgroundColor the background colour of the navigation, if the theme sets one
	 * @param navigationLinkColor the link colour of the navigation, if the theme sets one
	 * @param appColors the colour of each app, by app id
	 */
	public ContextTheme(@CheckForNull final String navigationBackgroundColor,
			@CheckForNull final String navigationLinkColor, final ImmutableMap<String, String> appColors) {
		_navigationBackgroundColor = navigationBackgroundColor;
		_navigationLinkColor = navigationLinkColor;
		// Stored without a copy. The map is an ImmutableMap, so the getter can hand it out and no
		// caller can change the colours.
		_appColors = appColors;
	}

	@CheckForNull
	public String getNavigationBackgroundColor() {
		return _navigationBackgroundColor;
	}

	@CheckForNull
	public String getNavigationLinkColor() {
		return _navigationLinkColor;
	}

	@Nonnull
	public ImmutableMap<String, String> getAppColors() {
		return _appColors;
	}
}
