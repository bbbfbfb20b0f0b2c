/*
 * Immutable JSON-bound block of updated attributes sent by a client, identified by an integer id.
 * PeopleMapper.toProfileAttributeBlock passes the id on unchanged and turns a block with no
 * attributes into null, which is then filtered out.
 */
package de.braretix.mobile.api.people.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class UpdatedProfileBlock {
    private final int _id;
    private final ImmutableList<UpdatedProfileAttribute> _attributes;

    @JsonCreator
    public UpdatedProfileBlock(@JsonProperty("id") int id,
                               @JsonProperty("attributes") ImmutableList<UpdatedProfileAttribute> attributes) {
        _id = id;
        // Only the list is null-checked, because the primitive id cannot be null.
        _attributes = Objects.requireNonNull(attributes);
    }

    public int getId() {
        return _id;
    }

    @Nonnull
    public ImmutableList<UpdatedProfileAttribute> getAttributes() {
        return _attributes;
    }
}
