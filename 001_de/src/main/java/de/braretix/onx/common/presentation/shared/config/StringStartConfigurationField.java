/*
 * String-valued start configuration fields whose conversions pass the text through unchanged, so
 * each value is stored and read as-is under its field's key name.
 */
package de.braretix.onx.common.presentation.shared.config;

import javax.annotation.Nonnull;

/**
 * All {@link String} {@link StartConfigurationField} constants
 */
public enum StringStartConfigurationField implements StartConfigurationField<String> {
	IMAGE_SERVER_URL("imageServerUrl"),
	PLATFORM_VERSION("platformVersion"),
	PAGE_TITLE_SUFFIX("pageTitleSuffix"),
	CUSTOMER_JAVA_SCRIPT("customerJavaScript");

	private final String _name;

	private StringStartConfigurationField(@Nonnull final String name) {
		_name = name;
	}

	@Override
	public String convertFromString(String s) {
		// No trimming or null handling is done; null is returned as null.
		return s;
	}

	@Override
	public String convertToString(String t) {
		return t;
	}

	@Override
	public String getName() {
		return _name;
	}
}
