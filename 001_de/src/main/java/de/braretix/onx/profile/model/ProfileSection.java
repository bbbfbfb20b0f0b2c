/*
 * Immutable JSON-bound section of a stored profile: Jackson sets the name, type and attribute
 * blocks through the annotated constructor, and the getters return them unchanged.
 */
package de.braretix.onx.profile.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The stored blocks of one named profile section.
 */
@ParametersAreNonnullByDefault
public class ProfileSection {
	private final String _name;
	private final ProfileSectionType _type;
	/**
	 * The blocks keep the order they arrived in; their order indexes are not used to sort them
	 * here.
	 */
	private final ImmutableList<ProfileAttributeBlock> _attributeBlocks;

	@JsonCreator
	public ProfileSection(@JsonProperty("name") final String name, @JsonProperty("type") final ProfileSectionType type,
			@JsonProperty("attributeBlocks") final ImmutableList<ProfileAttributeBlock> attributeBlocks) {
		_name = name;
		_type = type;
		_attributeBlocks = attributeBlocks;
	}

	@Nonnull
	public String getName() {
		return _name;
	}

	@Nonnull
	public ProfileSectionType getType() {
		return _type;
	}

	@Nonnull
	public ImmutableList<ProfileAttributeBlock> getAttributeBlocks() {
		return _attributeBlocks;
	}
}
