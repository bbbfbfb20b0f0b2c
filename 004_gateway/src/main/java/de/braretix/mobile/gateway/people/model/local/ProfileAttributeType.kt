/*
 * Kinds of attribute, used by both ProfileAttribute and ProfileAttributeConfiguration.
 */
package de.braretix.mobile.gateway.people.model.local

enum class ProfileAttributeType {
  TEXT,
  TEXT_PHONE,
  TEXTAREA,
  SELECT,
  CHECKRADIO,
  MONTH_YEAR_PERIOD,
  DESCRIPTION
}
