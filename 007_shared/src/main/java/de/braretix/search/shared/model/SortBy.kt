/*
 * Gives the key that search results are sorted by; SCORE is its one value.
 */
package de.braretix.search.shared.model

enum class SortBy {
    SCORE,
}
