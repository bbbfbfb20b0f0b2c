/*
 * Profile as read from the people API, mapped by Jackson through the annotated constructor into
 * immutable fields. Unknown JSON properties are ignored, so fields the upstream service adds later
 * do not break deserialization. The object carries names, titles, an image URL and two flags,
 * blocked and active. It is the element type nested inside PeopleApiProfileSearchResult.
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
public class PeopleApiProfile {

    private final String _id;
    private final String _firstName;
    private final String _lastName;
    private final String _title;
    private final String _additionalTitle;
    private final String _imageUrl;
    /**
     * The two flags are independent booleans; together they can express combinations such as
     * active and blocked at the same time.
     */
    private final boolean _blocked;
    private final boolean _active;

    /**
     * No property is marked required, so a missing string arrives as null and a missing boolean as
     * false. The getters do not check for either case.
     */
    @JsonCreator
    public PeopleApiProfile(@JsonProperty("id") String id,
                            @JsonProperty("firstName") String firstName,
                            @JsonProperty("lastName") String lastName,
                            @JsonProperty("title") String title,
                            @JsonProperty("additionalTitle") String additionalTitle,
                            @JsonProperty("imageUrl") String imageUrl,
                            @JsonProperty("blocked") boolean blocked,
                            @JsonProperty("active") boolean active) {
        _id = id;
        _firstName = firstName;
        _lastName = lastName;
        _title = title;
        _additionalTitle = additionalTitle;
        _imageUrl = imageUrl;
        _blocked = blocked;
        _active = active;
    }

    @Nonnull
    public String getId() {
        return _id;
    }

    @Nonnull
    public String getFirstName() {
        return _firstName;
    }

    @Nonnull
    public String getLastName() {
        return _lastName;
    }

    @Nonnull
    public String getTitle() {
        return _title;
    }

    @Nonnull
    public String getAdditionalTitle() {
        return _additionalTitle;
    }

    @Nonnull
    public String getImageUrl() {
        return _imageUrl;
    }

    public boolean isBlocked() {
        return _blocked;
    }

    public boolean isActive() {
        return _active;
    }

    @Override
    public String toString() {
        // Uses getClass(), so the output is labelled with the runtime class name. Every field is
        // listed, the flags after the name fields.
        return MoreObjects.toStringHelper(getClass())
                .add("id", _id)
                .add("title", _title)
                .add("firstName", _firstName)
                .add("lastName", _lastName)
                .add("additionalTitle", _additionalTitle)
                .add("imageUrl", _imageUrl)
                .add("active", _active)
                .add("blocked", _blocked)
                .toString();
    }
}
