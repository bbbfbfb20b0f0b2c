/*
 * Shorthand getters for calendar fields; month is zero-based, as Calendar.MONTH is.
 */
package de.braretix.mobile.gateway.util

import java.util.Calendar

val Calendar.day: Int
    get() = get(Calendar.DAY_OF_MONTH)

val Calendar.month: Int
    get() = get(Calendar.MONTH)

val Calendar.year: Int
    get() = get(Calendar.YEAR)
