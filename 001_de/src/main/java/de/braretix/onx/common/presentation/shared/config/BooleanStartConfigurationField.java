/*
 * Boolean-valued start configuration fields, each pairing a key name with conversion of its value
 * to and from text.
 */
package de.braretix.onx.common.presentation.shared.config;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * All {@link Boolean} {@link StartConfigurationField} constants
 */
@ParametersAreNonnullByDefault
public enum BooleanStartConfigurationField implements StartConfigurationField<Boolean> {
	USER_MAY_CHAT("userMayUseChat");

	private final String _name;

	private BooleanStartConfigurationField(final String name) {
		_name = name;
	}

	@Override
	public Boolean convertFromString(String s) {
		// Only "true" in any letter case gives true; any other text, null included, gives false.
		return Boolean.valueOf(s);
	}

	@Override
	public String convertToString(Boolean t) {
		// The value must not be null here, since it is turned into text directly.
		return t.toString();
	}

	@Override
	public String getName() {
		return _name;
	}
}
