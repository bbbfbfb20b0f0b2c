/*
 * Three visibility levels for a birthday, in the order NONE, JUST_DAY, FULL.
 */
package de.braretix.mobile.gateway.people.model.local

enum class BirthdayVisibility { NONE, JUST_DAY, FULL }
