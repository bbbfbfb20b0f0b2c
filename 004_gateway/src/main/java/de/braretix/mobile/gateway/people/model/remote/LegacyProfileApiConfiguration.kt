/*
 * Turns the legacy remote profile configuration into a local ProfileConfiguration of edit
 * permissions. Person field keys in the hidden or restricted lists are merged once, at
 * construction, into per-field edit flags. The conversion then combines each flag with the
 * caller's overall edit permission and passes section settings to the
 * LegacyProfileApiSectionConfiguration companion.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.model.local.ProfileConfiguration

data class LegacyProfileApiConfiguration(
    private val hiddenPersonFields: List<String>,
    private val restrictedPersonFields: List<String>,
    val sections: List<LegacyProfileApiSectionConfiguration>
) {
    /**
     * A field listed in either list counts as read-only. Duplicates do no harm because the list is
     * only checked with contains.
     */
    private val readOnlyFields = hiddenPersonFields + restrictedPersonFields
    /**
     * For example, restrictedPersonFields = ["person.birthday"] makes only mayEditBirthday false
     * here. Keys must match the constants exactly, including case.
     */
    private val mayEditTitle = !readOnlyFields.contains(PERSON_FIELD_TITLE)
    private val mayEditFirstName = !readOnlyFields.contains(PERSON_FIELD_FIRSTNAME)
    private val mayEditLastName = !readOnlyFields.contains(PERSON_FIELD_LASTNAME)
    private val mayEditAdditionalTitle = !readOnlyFields.contains(PERSON_FIELD_ADDITIONAL_TITLE)
    private val mayEditBirthday = !readOnlyFields.contains(PERSON_FIELD_BIRTHDAY)

    companion object {
        private const val PERSON_FIELD_TITLE = "person.title"
        private const val PERSON_FIELD_FIRSTNAME = "person.firstname"
        private const val PERSON_FIELD_LASTNAME = "person.lastname"
        private const val PERSON_FIELD_ADDITIONAL_TITLE = "person.additionalTitle"
        private const val PERSON_FIELD_BIRTHDAY = "person.birthday"

        // If editProfileAllowed is false, every flag is false whatever the lists say. mayEditImage
        // depends on editProfileAllowed alone.
        fun LegacyProfileApiConfiguration.toProfileConfiguration(editProfileAllowed: Boolean): ProfileConfiguration {
            return ProfileConfiguration(
                mayEditImage = editProfileAllowed,
                mayEditTitle = editProfileAllowed && mayEditTitle,
                mayEditFirstName = editProfileAllowed && mayEditFirstName,
                mayEditLastName = editProfileAllowed && mayEditLastName,
                mayEditAdditionalTitle = editProfileAllowed && mayEditAdditionalTitle,
                mayEditBirthday = editProfileAllowed && mayEditBirthday,
                sections = with(LegacyProfileApiSectionConfiguration) { sections.toProfileSectionConfigurations() }
            )
        }
    }
}
