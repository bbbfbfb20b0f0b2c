package de.braretix.onx.common.presentation.shared.config;

import javax.annotation.Nonnull;

/**
 * A value of the start configuration that the main page hands to the client: its name in the
 * configuration and the conversion of the value to and from its string form.
 *
 * @param <T> the type of the value
 */
public interface StartConfigurationField<T> {

	/** @return the name of the value in the start configuration */
	@Nonnull
	String getName();

	/** @return the string form of a value */
	String convertToString(T value);

	/** @return the value of a string form */
	T convertFromString(String value);
}
