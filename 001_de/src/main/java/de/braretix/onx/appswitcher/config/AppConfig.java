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
	 * Implemented natively; the returned array and its elements are treated as non-null, each
	 * becoming one AppId in the same order.
	 */
	private static native @Nonnull String[] getAvailableAppIdsFromJustContext();

}
