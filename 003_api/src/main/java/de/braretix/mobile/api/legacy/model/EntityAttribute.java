package de.braretix.mobile.api.legacy.model;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * One configured attribute of an entity with its translated label and its values.
 *
 * @param <T> the value type: profiles for {@link EntityAttributeType#PROFILE}, strings for {@link EntityAttributeType#HTML}
 */
@ParametersAreNonnullByDefault
public class EntityAttribute<T> {
    /**
     * The configured id of the attribute; label holds its translated text.
     */
    private final String _id;
    private final String _label;
    private final ImmutableList<T> _values;
    private final EntityAttributeType _type;

    /**
     * Nothing checks that the element type matches type. Pass profiles for PROFILE and strings for
     * HTML.
     */
    public EntityAttribute(String id, String label, ImmutableList<T> values, EntityAttributeType type) {
        _id = id;
        _label = label;
        _values = values;
        _type = type;
    }

    @Nonnull
    public String getId() {
        return _id;
    }

    @Nonnull
    public String getLabel() {
        return _label;
    }

    @Nonnull
    public ImmutableList<T> getValues() {
        return _values;
    }

    @Nonnull
    public EntityAttributeType getType() {
        return _type;
    }
}
