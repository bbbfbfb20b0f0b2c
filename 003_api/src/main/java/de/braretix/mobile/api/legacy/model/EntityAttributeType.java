package de.braretix.mobile.api.legacy.model;

/**
 * How the values of an entity attribute are to be shown: as profiles of persons or as HTML text.
 */
public enum EntityAttributeType {
    /**
     * Tells clients which element type the values of an EntityAttribute have.
     */
    PROFILE,
    HTML
}
