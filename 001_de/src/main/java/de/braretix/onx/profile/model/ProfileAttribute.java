/*
 * Immutable JSON-bound value holding one saved profile attribute: Jackson builds it through the
 * annotated constructor from the name, type and values properties, and the getters hand those
 * references back unchanged.
 */
package de.braretix.onx.profile.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * One stored attribute of a profile: its configured name, its type and its values.
 */
@ParametersAreNonnullByDefault
public class ProfileAttribute {
	private final String _name;
	private final ProfileAttributeType _type;
	/**
	 * An ImmutableList, so callers cannot change the values through the getter.
	 */
	private final ImmutableList<String> _values;

	/**
	 * Nothing here checks for null, so the getters return whatever Jackson passed in.
	 */
	@JsonCreator
	public ProfileAttribute(@JsonProperty("name") final String name, @JsonProperty("type") final ProfileAttributeType type,
			@JsonProperty("values") final ImmutableList<String> values) {
		_name = name;
		_type = type;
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

	@Nonnull
	public ImmutableList<String> getValues() {
		return _values;
	}
}
