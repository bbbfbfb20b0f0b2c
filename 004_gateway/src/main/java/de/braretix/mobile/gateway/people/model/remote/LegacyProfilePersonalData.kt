/*
 * Converts birthday data between the update model, the remote payload and the local profile model.
 * The Jackson annotations bind the JSON key birthday to birthdayDate on both the constructor
 * parameter and the field.
 */
package de.braretix.mobile.gateway.people.model.remote

import com.fasterxml.jackson.annotation.JsonProperty
import de.braretix.mobile.gateway.people.model.local.Birthday
import de.braretix.mobile.gateway.people.model.local.BirthdayVisibility
import de.braretix.mobile.gateway.people.model.local.ProfilePersonalData
import de.braretix.mobile.gateway.people.model.local.UpdateBirthdayData
import de.braretix.mobile.gateway.util.getDay
import de.braretix.mobile.gateway.util.getMonth
import de.braretix.mobile.gateway.util.getYear
import de.braretix.mobile.gateway.util.toCalender
import java.util.Date

/**
 * The birthday info
 */
data class LegacyProfilePersonalData(
    @param:JsonProperty("birthday")
    @field:JsonProperty("birthday")
    val birthdayDate: Date?,
    val birthdayVisibility: BirthdayVisibility?,
) {
    companion object {
        fun UpdateBirthdayData.toLegacyProfilePersonalData() = LegacyProfilePersonalData(
            birthdayDate = date,
            birthdayVisibility = visibility,
        )

        /**
         * An absent date gives a null birthday, and an absent visibility falls back to NONE
         * instead of staying null.
         */
        fun LegacyProfilePersonalData.toProfilePersonalData() = ProfilePersonalData(
            birthday = birthdayDate?.toBirthday(),
            visibility = birthdayVisibility ?: BirthdayVisibility.NONE,
        )

        private fun Date.toBirthday(): Birthday {
            val calendar = toCalender()

            // The month from getMonth is raised by one, so a value of 0 becomes month 1, while day
            // and year pass through unchanged.
            return Birthday(
                day = calendar.getDay(),
                month = calendar.getMonth() + 1,
                year = calendar.getYear(),
            )
        }
    }
}
