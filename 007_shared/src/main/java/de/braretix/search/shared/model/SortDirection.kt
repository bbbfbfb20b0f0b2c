/*
 * Gives the order, ascending or descending, for the SortBy key of a search.
 */
package de.braretix.search.shared.model

enum class SortDirection {
    ASC,
    DESC,
}
