/*
 * Builds a display name from the title, first and last name, plus a comma-joined additional title,
 * with outer spaces trimmed.
 */
package de.braretix.mobile.gateway.people.util

fun fullNameOf(
    title: String,
    firstName: String,
    lastName: String,
    additionalTitle: String
): String {
    val additionalTitlePrefix = if (additionalTitle.isBlank()) "" else ", "
    return "$title $firstName $lastName$additionalTitlePrefix$additionalTitle"
        .trim()
}
