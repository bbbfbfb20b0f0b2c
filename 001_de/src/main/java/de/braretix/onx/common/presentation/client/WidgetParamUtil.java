/*
 * Reads typed values from a positional widget parameter array, where a null array or an index past
 * its end is either tolerated or rejected. getStringParam is the strict base: the boolean, int,
 * long and GlobalId readers all go through it and throw IllegalArgumentException on a missing
 * index, while the enum and nullable-string readers fall back to a default or null instead.
 */
package de.braretix.onx.common.presentation.client;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.base.Enums;

import de.braretix.onx.container.shared.model.GlobalId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class WidgetParamUtil {

	private WidgetParamUtil() {
	}

	@Nonnull
	public static <T extends Enum<T>> T getEnumParam(@Nullable final String[] params, final int paramIndex, final Class<T> enumClass, final T defaultValue) {
		// Example: with two params, index 2 returns defaultValue without logging, unlike an
		// unknown name, which is logged below.
		if (params == null || params.length <= paramIndex) {
			return defaultValue;
		}

		// Enums.getIfPresent matches the exact constant name, so "red" does not match a constant
		// RED and falls back to the default.
		final T result = Enums.getIfPresent(enumClass, params[paramIndex]).orNull();

		if (result == null) {
			LoggingUtil.error("WidgetParamUtil", params[paramIndex] + " is not a valid enum value of type " + enumClass.getSimpleName() + ". Use default value " + defaultValue);
			return defaultValue;
		}

		return result;
	}

	@CheckForNull
	public static String getStringParamNullable(@Nullable final String[] params, final int paramIndex) {
		if (params == null || params.length <= paramIndex) {
			return null;
		}
		return params[paramIndex];
	}

	@Nonnull
	public static String getStringParam(@Nullable final String[] widgetParams, final int paramIndex) {
		if (widgetParams != null && widgetParams.length > paramIndex) {
			return widgetParams[paramIndex];
		} else {
			LoggingUtil.log("WidgetParamUtil", "Widget params index " + paramIndex + "not exists.");
			throw new IllegalArgumentException("widget params index " + paramIndex + "not exists.");
		}
	}

	@Nonnull
	public static <T extends GlobalId> T getGlobalIdParam(@Nullable final String[] widgetParams, final int paramIndex) {
		final T id = getGlobalIdParamNullable(widgetParams, paramIndex);
		if (id == null) {
			throw new IllegalArgumentException("Parsed globalId must not be null");
		}
		return id;
	}

	@CheckForNull
	@SuppressWarnings("unchecked")
	public static <T extends GlobalId> T getGlobalIdParamNullable(@Nullable final String[] widgetParams, final int paramIndex) {
		// A missing index still throws via getStringParam; null comes back only when
		// GlobalId.parse returns null, and the unchecked cast means a wrong T fails only at the
		// caller's assignment.
		return (T) GlobalId.parse(getStringParam(widgetParams, paramIndex));
	}

	public static boolean getBooleanParam(@Nullable final String[] widgetParams, final int paramIndex) {
		// Boolean.parseBoolean never throws: only "true" in any letter case gives true, so "yes"
		// or "1" gives false.
		return Boolean.parseBoolean(getStringParam(widgetParams, paramIndex));
	}

	public static int getIntParam(@Nullable final String[] widgetParams, final int paramIndex) {
		// Non-numeric text throws NumberFormatException, which is itself an
		// IllegalArgumentException.
		return Integer.parseInt(getStringParam(widgetParams, paramIndex));
	}

	@Nonnull
	public static Long getLongParam(@Nullable final String[] widgetParams, final int paramIndex) {
		// The parsed primitive long is autoboxed to fit the Long return type.
		return Long.parseLong(getStringParam(widgetParams, paramIndex));
	}
}
