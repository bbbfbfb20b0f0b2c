package de.braretix.mobile.api.legacy.model;

/**
 * What the mobile apps need to know about an entity type.
 */
public class EntityTypeConfig {
    /**
     * The only thing the apps learn about a type: whether its entities have a duration.
     */
    private final boolean _event;

    public EntityTypeConfig(boolean event) {
        _event = event;
    }

    /**
     * @return true if entities of this type have a duration
     */
    public boolean isEvent() {
        return _event;
    }
}
