/*
 * Closed set of two section kinds, DEFAULT and CHRONOLOGY, with no behavior of their own.
 */
package de.braretix.mobile.gateway.people.model.remote

enum class LegacyProfileApiSectionType {
    DEFAULT,
    CHRONOLOGY
}
