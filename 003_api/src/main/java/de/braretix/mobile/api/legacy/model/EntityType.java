package de.braretix.mobile.api.legacy.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * An entity type of the mobile API, known by its name; written in JSON as the plain name.
 */
@ParametersAreNonnullByDefault
public class EntityType {
    private final String _name;

    @JsonCreator
    public EntityType(String name) {
        _name = name;
    }

    @Nonnull
    @JsonValue
    public String getName() {
        return _name;
    }

    @Override
    public boolean equals(Object o) {
        // Equal by name only. A null name would throw here, so the name must never be null.
        return o instanceof EntityType && _name.equals(((EntityType) o)._name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_name);
    }

    @Override
    public String toString() {
        return _name;
    }
}
