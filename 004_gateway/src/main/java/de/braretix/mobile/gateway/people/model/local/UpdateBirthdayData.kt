/*
 * Pairs a nullable birthday date with its visibility setting for an update.
 */
package de.braretix.mobile.gateway.people.model.local

import java.util.Date

data class UpdateBirthdayData(
    val date: Date?,
    val visibility: BirthdayVisibility
)
