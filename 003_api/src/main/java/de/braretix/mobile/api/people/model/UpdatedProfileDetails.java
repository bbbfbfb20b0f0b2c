/*
 * JSON-bound holder for the four name fields a client may send when updating a profile: first
 * name, last name, title and additional title. No field is required or validated, so any field
 * missing from the request stays null. Each getter returns its field exactly as it was received,
 * and callers must handle null.
 */
package de.braretix.mobile.api.people.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class UpdatedProfileDetails {
    private final String _firstName;
    private final String _lastName;
    private final String _title;
    private final String _additionalTitle;

    @JsonCreator
    public UpdatedProfileDetails(@Nullable @JsonProperty("firstName") String firstName,
                                 @Nullable @JsonProperty("lastName") String lastName,
                                 @Nullable @JsonProperty("title") String title,
                                 @Nullable @JsonProperty("additionalTitle") String additionalTitle) {
        // These are stored without trimming or blank checks, so an empty string is kept distinct
        // from null.
        _firstName = firstName;
        _lastName = lastName;
        _title = title;
        _additionalTitle = additionalTitle;
    }

    @CheckForNull
    public String getFirstName() {
        return _firstName;
    }

    @CheckForNull
    public String getLastName() {
        return _lastName;
    }

    @CheckForNull
    public String getTitle() {
        return _title;
    }

    @CheckForNull
    public String getAdditionalTitle() {
        return _additionalTitle;
    }
}
