/*
 * Concrete, Jackson-readable page of people search results. It binds "rows", "offset" and
 * "totalCount" and hands them to the generic paged base class.
 */
package de.braretix.mobile.api.people.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class PeopleApiProfileSearchResults extends PeopleApiPagedResult<PeopleApiProfileSearchResult> {
    /**
     * Jackson needs this concrete constructor because the abstract base cannot be instantiated.
     * Missing "offset" or "totalCount" values become 0.
     */
    @JsonCreator
    public PeopleApiProfileSearchResults(@JsonProperty("rows") List<PeopleApiProfileSearchResult> rows,
                                         @JsonProperty("offset") long offset,
                                         @JsonProperty("totalCount") long totalCount) {
        super(rows, offset, totalCount);
    }
}
