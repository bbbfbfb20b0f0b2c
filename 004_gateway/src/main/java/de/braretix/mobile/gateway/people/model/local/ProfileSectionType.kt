/*
 * Names the two kinds of profile section: default or chronology.
 */
package de.braretix.mobile.gateway.people.model.local

enum class ProfileSectionType {
    DEFAULT,
    CHRONOLOGY
}
