/*
 * Immutable JSON-bound value for one attribute a client sends in a profile update: a key plus its
 * list of values. PeopleMapper.toProfileAttribute looks the key up in a section configuration and
 * drops blank values.
 */
package de.braretix.mobile.api.people.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class UpdatedProfileAttribute {
    private final String _key;
    private final ImmutableList<String> _values;

    @JsonCreator
    public UpdatedProfileAttribute(@JsonProperty("key") String key,
                                   @JsonProperty("values") ImmutableList<String> values) {
        // Both properties are required, and a null key or values list fails construction with a
        // NullPointerException.
        _key = Objects.requireNonNull(key);
        _values = Objects.requireNonNull(values);
    }

    @Nonnull
    public String getKey() {
        return _key;
    }

    @Nonnull
    public ImmutableList<String> getValues() {
        return _values;
    }
}
