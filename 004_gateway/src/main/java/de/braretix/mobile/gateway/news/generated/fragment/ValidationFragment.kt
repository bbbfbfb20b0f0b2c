/*
 * Holds the commentMaxLength Int as a Validation.Data value.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import de.braretix.mobile.gateway.news.generated.type.Validation

data class ValidationFragment(
  val commentMaxLength: Int
) : Validation.Data
