/*
 * Carries an optional remove flag and an optional maximum attendee count, both null by default.
 */
package de.braretix.mobile.gateway.news.model.local

public data class UpdateEventAttendanceConfigurationData(
    public val removeMaxAttendees: Boolean? = null,
    public val maxAttendees: Int? = null,
)
