package de.braretix.onx.appswitcher.config;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.appswitcher.shared.model.AppId;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Application configuration.
 */
@ParametersAreNonnullByDefault
public final class AppConfig {

	private AppConfig() {
		// nothing to do.
	}

	public static @Nonnull ImmutableList<AppId> getAvailableAppIds() {
		return Arrays.stream(getAvailableAppIdsFromJustContext())
			.map(AppId::new)
			.collect(ImmutableList.toImmutableList());
	}

	/**
	 * Read from the page's context ({@code onx.context.getAvailableAppIds()}); the returned array and its elements
	 * are treated as non-null, each becoming one AppId in the same order. Without a context there are none.
	 */
	private static native @Nonnull String[] getAvailableAppIdsFromJustContext() /*-{
		var context = $wnd.onx && $wnd.onx.context;
		return context && context.getAvailableAppIds ? context.getAvailableAppIds() : [];
	}-*/;

}
