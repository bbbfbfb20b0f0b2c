/*
 * Request body for a profile update, holding optional base details and a list of changed sections,
 * both read by Jackson. A missing or null "profileSections" becomes an empty list, so callers can
 * iterate it without a null check. "profileDetails" may stay null.
 */
package de.braretix.mobile.api.people.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class UpdatedProfile {

    private final UpdatedProfileDetails _profileDetails;
    private final ImmutableList<UpdatedProfileSection> _profileSections;

    @JsonCreator
    public UpdatedProfile(@Nullable @JsonProperty("profileDetails") UpdatedProfileDetails profileDetails,
                          @Nullable @JsonProperty("profileSections") ImmutableList<UpdatedProfileSection> profileSections) {
        _profileDetails = profileDetails;
        // Normalizing here is what lets getProfileSections be @Nonnull while the JSON property is
        // optional.
        _profileSections = profileSections == null ? ImmutableList.of() : profileSections;
    }

    @CheckForNull
    public UpdatedProfileDetails getProfileDetails() {
        return _profileDetails;
    }

    @Nonnull
    public ImmutableList<UpdatedProfileSection> getProfileSections() {
        return _profileSections;
    }
}
