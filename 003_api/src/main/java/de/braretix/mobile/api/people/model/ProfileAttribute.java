/*
 * Holds one profile attribute: a key, a type from the profile model and its string values. All
 * three are set once in the constructor and returned as stored, and ProfileAttributeBlock groups
 * these.
 */
package de.braretix.mobile.api.people.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.profile.model.ProfileAttributeType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Profile attribute from server.
 *
 */
@ParametersAreNonnullByDefault
public class ProfileAttribute {
    private final String _key;
    private final ProfileAttributeType _type;
    private final ImmutableList<String> _values;

    /**
     * The class annotation marks the arguments non-null, but nothing checks them at runtime.
     */
    public ProfileAttribute(final String key,
            final ProfileAttributeType type, final ImmutableList<String> values) {
        _key = key;
        _type = type;
        _values = values;
    }

    @Nonnull
    public String getKey() {
        return _key;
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
