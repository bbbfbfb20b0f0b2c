/*
 * Top of the profile attribute nesting: a section has a key, a section type and an ordered list of
 * attribute blocks, each holding its own attributes, all fixed at construction.
 */
package de.braretix.mobile.api.people.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.profile.model.ProfileSectionType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Section of profile attributes.
 *
 */
@ParametersAreNonnullByDefault
public class ProfileAttributeSection {
    private final String _key;
    private final ProfileSectionType _type;
    private final ImmutableList<ProfileAttributeBlock> _attributeBlocks;

    public ProfileAttributeSection(final String key,
            final ProfileSectionType type,
            final ImmutableList<ProfileAttributeBlock> attributeBlocks) {
        _key = key;
        _type = type;
        _attributeBlocks = attributeBlocks;
    }

    @Nonnull
    public String getKey() {
        return _key;
    }

    @Nonnull
    public ProfileSectionType getType() {
        return _type;
    }

    /**
     * Returns the same Guava ImmutableList passed to the constructor, so callers cannot add or
     * remove blocks through it.
     */
    @Nonnull
    public ImmutableList<ProfileAttributeBlock> getAttributeBlocks() {
        return _attributeBlocks;
    }
}
