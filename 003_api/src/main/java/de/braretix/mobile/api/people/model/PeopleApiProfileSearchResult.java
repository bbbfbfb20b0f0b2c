/*
 * Wrapper that holds one PeopleApiProfile under the JSON key "profile" and is used as a row type
 * of a paged people search. Other properties on a row are ignored.
 */
package de.braretix.mobile.api.people.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class PeopleApiProfileSearchResult {

    private final PeopleApiProfile _profile;

    @JsonCreator
    public PeopleApiProfileSearchResult(@JsonProperty("profile") PeopleApiProfile profile) {
        _profile = profile;
    }

    @Nonnull
    public PeopleApiProfile getProfile() {
        return _profile;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(getClass())
                .add("profile", _profile)
                .toString();
    }
}
