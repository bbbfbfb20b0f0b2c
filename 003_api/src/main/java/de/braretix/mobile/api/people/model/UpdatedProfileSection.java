/*
 * Immutable JSON-bound section of an update request, naming the section by key and carrying its
 * blocks. The blocks have the shape PeopleMapper.toProfileAttributeBlocks accepts together with
 * the matching section configuration.
 */
package de.braretix.mobile.api.people.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class UpdatedProfileSection {
    private final String _key;
    private final ImmutableList<UpdatedProfileBlock> _blocks;

    @JsonCreator
    public UpdatedProfileSection(@JsonProperty("key") String key,
                                 @JsonProperty("blocks") ImmutableList<UpdatedProfileBlock> blocks) {
        // Key and blocks are both mandatory; a null for either throws a NullPointerException
        // during deserialisation.
        _key = Objects.requireNonNull(key);
        _blocks = Objects.requireNonNull(blocks);
    }

    @Nonnull
    public String getKey() {
        return _key;
    }

    @Nonnull
    public ImmutableList<UpdatedProfileBlock> getBlocks() {
        return _blocks;
    }
}
