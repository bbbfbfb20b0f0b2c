/*
 * One people search filter, made of a filter id and its selected values.
 */
package de.braretix.mobile.gateway.desktop.model.local

data class PeopleSearchFilter(val id: String, val values: List<String>)
