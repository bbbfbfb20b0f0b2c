/*
 * Selects whether a people search targets profiles or user groups.
 */
package de.braretix.mobile.gateway.people.model.remote

enum class PeopleApiSearchType {
    PROFILE,
    USER_GROUP
}
