package de.braretix.context.api.business;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.braretix.context.api.model.ContextApp;
import de.braretix.context.api.model.ContextTheme;
import de.braretix.onx.design.shared.model.Theme;
import de.braretix.onx.design.shared.model.ThemeAttribute;
import de.braretix.onx.design.shared.model.ThemeAttributeType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Service;

/**
 * Turns the design theme and the apps of the context service into the colours of the apps for the browser.
 */
@Service
@ParametersAreNonnullByDefault
public class ContextThemeService {

	/**
	 * @param theme the design theme
	 * @param apps the apps available to the user
	 * @return the navigation colours of the theme and the colour of each app that has one
	 */
	@Nonnull
	public ContextTheme convertDesignTheme(final Theme theme, final ImmutableList<ContextApp> apps) {
		final ImmutableMap.Builder<String, String> appColors = ImmutableMap.builder();
		for (final ContextApp app : apps) {
			// An app without an id or a colour is skipped, because ImmutableMap rejects null keys
			// and values.
			if (app.getAppId() != null && app.getAppColor() != null) {
				appColors.put(app.getAppId(), app.getAppColor());
			}
		}
		// buildKeepingLast lets two apps with the same id pass without failing: for id a with red
		// and then blue, a maps to blue.
		return new ContextTheme(value(theme, ThemeAttributeType.HORIZONTAL_NAVIGATION_BACKGROUND_COLOR),
				value(theme, ThemeAttributeType.HORIZONTAL_NAVIGATION_LINK_COLOR), appColors.buildKeepingLast());
	}

	@CheckForNull
	private static String value(final Theme theme, final ThemeAttributeType type) {
		final ThemeAttribute attribute = theme.getAttribute(type);
		// A theme without the attribute gives a null colour rather than failing.
		return attribute == null ? null : attribute.getValue();
	}
}
