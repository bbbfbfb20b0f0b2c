package de.braretix.onx.profile.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The profile sections configured for a tenant, in their order.
 */
@ParametersAreNonnullByDefault
public class ProfileAttributesConfiguration {
	private final ImmutableList<ProfileSectionConfiguration> _sections;

	@JsonCreator
	public ProfileAttributesConfiguration(@JsonProperty("sections") final ImmutableList<ProfileSectionConfiguration> sections) {
		_sections = sections;
	}

	@Nonnull
	public ImmutableList<ProfileSectionConfiguration> getSections() {
		return _sections;
	}

	/**
	 * @return the first section with exactly this name, or null if none is configured
	 */
	@CheckForNull
	public ProfileSectionConfiguration getSectionByName(final String name) {
		// This is a linear scan with case-sensitive equals. When two sections share a name, only
		// the first is ever returned.
		for (final ProfileSectionConfiguration section : _sections) {
			if (section.getName().equals(name)) {
				return section;
			}
		}
		return null;
	}
}
