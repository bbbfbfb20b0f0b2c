/*
 * Immutable JSON-bound configuration of one profile section: Jackson fills the name, the type, the
 * multiple flag and the attribute configurations through the annotated constructor, and the
 * getters return them unchanged. The attribute configurations keep their list order.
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
 * The configuration of one profile section: its name, its type, whether it may hold several blocks, and its attributes.
 */
@ParametersAreNonnullByDefault
public class ProfileSectionConfiguration {
	private final String _name;
	private final ProfileSectionType _type;
	/**
	 * Null when the configuration leaves the flag out. isMultiple returns the wrapper as is, so
	 * callers must check for null before unboxing, or a NullPointerException follows.
	 */
	private final Boolean _multiple;
	private final ImmutableList<ProfileAttributeConfiguration> _attributes;

	@JsonCreator
	public ProfileSectionConfiguration(@JsonProperty("name") final String name, @JsonProperty("type") final ProfileSectionType type,
			@JsonProperty("multiple") @Nullable final Boolean multiple,
			@JsonProperty("attributes") final ImmutableList<ProfileAttributeConfiguration> attributes) {
		_name = name;
		_type = type;
		_multiple = multiple;
		_attributes = attributes;
	}

	@Nonnull
	public String getName() {
		return _name;
	}

	@Nonnull
	public ProfileSectionType getType() {
		return _type;
	}

	@CheckForNull
	public Boolean isMultiple() {
		return _multiple;
	}

	@Nonnull
	public ImmutableList<ProfileAttributeConfiguration> getAttributes() {
		return _attributes;
	}
}
