/*
 * Holds one boolean setting, birthdayListEnabled, as an immutable data-class value.
 */
package de.braretix.mobile.gateway.people.model.remote

data class PeopleApiConfig(val birthdayListEnabled: Boolean)
