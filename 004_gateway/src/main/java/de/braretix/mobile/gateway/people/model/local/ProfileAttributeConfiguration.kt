/*
 * Per-key rules for an attribute, such as whether it is required, its length limit and its
 * permitted values.
 */
package de.braretix.mobile.gateway.people.model.local

data class ProfileAttributeConfiguration(
  val key: String,
  val type: ProfileAttributeType,
  val required: Boolean,
  val multiple: Boolean,
  val maxLength: Int,
  val readOnly: Boolean,
  val allowedValues: List<String>
)
