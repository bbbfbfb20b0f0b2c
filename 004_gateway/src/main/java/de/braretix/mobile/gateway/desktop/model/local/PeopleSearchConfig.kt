/*
 * Parses a query-string fragment into a people search made of a free-text query plus filters, and
 * converts that search into the generated ProfileSearchModel.
 */
package de.braretix.mobile.gateway.desktop.model.local

import de.braretix.mobile.gateway.desktop.model.remote.ApiSearchFilter.Companion.toSearchFilters
import de.braretix.mobile.gateway.people.generated.models.ProfileSearchModel
import de.braretix.mobile.gateway.people.generated.models.SearchFilterModel

data class PeopleSearchConfig(val query: String = "", val filters: List<PeopleSearchFilter> = listOf()) {

    companion object {
        /**
         * Returns null unless the string starts with '?', and a missing query or searchFilters
         * becomes empty, so "?query=anna" gives query anna and no filters.
         */
        fun String.toPeopleSearchConfig(): PeopleSearchConfig? {
            val isQuery = this.startsWith("?")
            if (!isQuery) return null
            val queryParameters = this.substringAfter("?").toQueryParameters()
            val query = queryParameters["query"] ?: ""
            val searchFilters = queryParameters["searchFilters"]?.toSearchFilters() ?: listOf()
            return PeopleSearchConfig(query, searchFilters)
        }

        fun PeopleSearchConfig.toProfileSearchModel(): ProfileSearchModel = ProfileSearchModel(this.filters.toSearchFilterModels(), this.query)

        private fun List<PeopleSearchFilter>.toSearchFilterModels(): List<SearchFilterModel> = this.map { SearchFilterModel(it.id, it.values) }

        /**
         * Pairs without '=' are dropped, text after a second '=' is lost, a repeated key keeps its
         * last value, and values are not percent-decoded.
         */
        private fun String.toQueryParameters(): Map<String, String> = this.split("&").filter { it.contains("=") }.associate { val parts = it.split("="); parts[0] to parts[1] }
    }

}
