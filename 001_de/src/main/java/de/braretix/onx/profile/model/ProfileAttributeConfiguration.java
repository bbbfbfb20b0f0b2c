/*
 * Immutable JSON-bound configuration of one profile attribute: Jackson fills all seven fields
 * through the annotated constructor, and the getters return them unchanged. Name and type are
 * expected to be set; the other five are nullable wrappers, so null means the setting was not
 * given.
 */
package de.braretix.onx.profile.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The configuration of one profile attribute. The flags, the maximum length and the allowed values may be left out (null).
 */
@ParametersAreNonnullByDefault
public class ProfileAttributeConfiguration {
	private final String _name;
	private final ProfileAttributeType _type;
	/**
	 * Nullable Boolean wrappers: null stands for an unset flag. Unboxing a null one, in an if or
	 * into a boolean variable, throws a NullPointerException, so callers must test for null or
	 * compare with Boolean.TRUE.
	 */
	private final Boolean _required;
	private final Boolean _readOnly;
	private final Boolean _multiple;
	/**
	 * Null when no maximum length is configured; as with the flags, unboxing a null Integer
	 * throws.
	 */
	private final Integer _maxLength;
	private final ImmutableList<String> _values;

	@JsonCreator
	public ProfileAttributeConfiguration(@JsonProperty("name") final String name, @JsonProperty("type") final ProfileAttributeType type,
			@JsonProperty("required") @Nullable final Boolean required, @JsonProperty("readOnly") @Nullable final Boolean readOnly,
			@JsonProperty("multiple") @Nullable final Boolean multiple, @JsonProperty("maxLength") @Nullable final Integer maxLength,
			@JsonProperty("values") @Nullable final ImmutableList<String> values) {
		_name = name;
		_type = type;
		_required = required;
		_readOnly = readOnly;
		_multiple = multiple;
		_maxLength = maxLength;
		_values = values;
	}

	@Nonnull
	public String getName() {
		return _name;
	}

	@Nonnull
	public ProfileAttributeType getType() {
		return _type;
	}

	@CheckForNull
	public Boolean isRequired() {
		return _required;
	}

	@CheckForNull
	public Boolean isReadOnly() {
		return _readOnly;
	}

	@CheckForNull
	public Boolean isMultiple() {
		return _multiple;
	}

	@CheckForNull
	public Integer getMaxLength() {
		return _maxLength;
	}

	/**
	 * @return the values a select or check/radio attribute may take
	 */
	@CheckForNull
	public ImmutableList<String> getValues() {
		return _values;
	}
}
