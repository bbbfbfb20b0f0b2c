package de.braretix.onx.common.rest;

import com.fasterxml.jackson.annotation.JsonValue;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A single string as a REST answer: written in JSON as the string itself, e.g. {@code "tenant-1"}.
 */
@ParametersAreNonnullByDefault
public class StringLiteral {
	private final String _value;

	public StringLiteral(final String value) {
		_value = value;
	}

	@Nonnull
	@JsonValue
	public String getValue() {
		return _value;
	}
}
