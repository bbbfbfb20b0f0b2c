/*
 * Lists the legacy API's attribute kinds and maps each one to the local ProfileAttributeType
 * constant with the same name.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.model.local.ProfileAttributeType

enum class LegacyProfileApiAttributeType {
  TEXT,
  TEXT_PHONE,
  TEXTAREA,
  SELECT,
  CHECKRADIO,
  MONTH_YEAR_PERIOD,
  DESCRIPTION;

  companion object {

    /**
     * This when has no else branch, so adding a constant here stops compilation until it is
     * mapped.
     */
    fun LegacyProfileApiAttributeType.toProfileAttributeType() = when (this) {
      TEXT -> ProfileAttributeType.TEXT
      TEXT_PHONE -> ProfileAttributeType.TEXT_PHONE
      TEXTAREA -> ProfileAttributeType.TEXTAREA
      SELECT -> ProfileAttributeType.SELECT
      CHECKRADIO -> ProfileAttributeType.CHECKRADIO
      MONTH_YEAR_PERIOD -> ProfileAttributeType.MONTH_YEAR_PERIOD
      DESCRIPTION -> ProfileAttributeType.DESCRIPTION
    }

  }

}
