/*
 * Groups profile attributes under an integer id, and a ProfileAttributeSection holds a list of
 * these blocks, so data nests section, then block, then attribute.
 */
package de.braretix.mobile.api.people.model;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A block of attributes
 *
 */
@ParametersAreNonnullByDefault
public class ProfileAttributeBlock {
    private final int _id;
    private final ImmutableList<ProfileAttribute> _attributes;

    /**
     * The id is a primitive, so any int, zero included, is accepted.
     */
    public ProfileAttributeBlock(final int id,
            final ImmutableList<ProfileAttribute> attributes) {
        super();
        _id = id;
        _attributes = attributes;
    }

    public int getId() {
        return _id;
    }

    @Nonnull
    public ImmutableList<ProfileAttribute> getAttributes() {
        return _attributes;
    }

}
