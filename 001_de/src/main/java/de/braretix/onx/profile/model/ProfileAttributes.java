/*
 * Immutable JSON root of one profile's stored attributes: Jackson builds it from the sections
 * property, and the list is returned as is, so its order is the order in which Jackson read the
 * sections.
 */
package de.braretix.onx.profile.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The attributes of one profile, grouped in sections in their configured order.
 */
@ParametersAreNonnullByDefault
public class ProfileAttributes {
	private final ImmutableList<ProfileSection> _sections;

	@JsonCreator
	public ProfileAttributes(@JsonProperty("sections") final ImmutableList<ProfileSection> sections) {
		_sections = sections;
	}

	@Nonnull
	public ImmutableList<ProfileSection> getSections() {
		return _sections;
	}
}
