/*
 * Carries a profile search request as JSON: the search string and the list of filters are
 * required, while the facet filter defaults to null when it is not passed.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfileSearchModel(

    @param:JsonProperty("searchFilter") @get:JsonProperty("searchFilter") val searchFilter: List<SearchFilterModel>,

    @param:JsonProperty("searchString") @get:JsonProperty("searchString") val searchString: String,

    @param:JsonProperty("facetFilter") @get:JsonProperty("facetFilter") val facetFilter: FacetFilterModel? = null

)
