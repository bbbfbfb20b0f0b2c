/*
 * Carries a person's profile data for API responses and, through the Jackson creator, for request
 * bodies. Every field except the e-mail is final and set once by the constructor; the e-mail has
 * no constructor parameter and is set only through setEmail, so a freshly built or deserialized
 * person has none. Subclasses add the tenant of the current person and the chat flag of a fetched
 * person on top.
 */
package de.braretix.connect.api.person.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.braretix.onx.common.shared.model.ProfileId;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A person as the API shows it. Also the body of an update, of which only the activation flag is read.
 */
@ParametersAreNonnullByDefault
public class Person {
  private final ProfileId _id;
  private final String _name;
  private final String _firstname;
  private final String _lastname;
  private final String _imageUrl;
  private final String _imageUrlPattern;
  private final String _language;
  /**
   * Null when the creator does not fill it; both person converters in this code pass null.
   */
  private final List<String> _activeComponentTypes;
  private final boolean _visible;
  /**
   * Boxed, like blocked, so activation can be unknown as null, while visible and deleted are plain
   * booleans that always have a value.
   */
  private final Boolean _activated;
  private final Boolean _blocked;
  private final boolean _deleted;
  /**
   * Neither final nor a constructor argument, so it is the only field that can change after
   * construction.
   */
  private String _email;

  /**
   * Jackson builds a person from JSON through this constructor, matching each parameter to its
   * named property; id is the only reference argument expected to be non-null.
   */
  @JsonCreator
  public Person(@JsonProperty("id") final ProfileId id,
                @JsonProperty("name") @Nullable final String name,
                @JsonProperty("firstname") @Nullable final String firstname,
                @JsonProperty("lastname") @Nullable final String lastname,
                @JsonProperty("imageUrl") @Nullable final String imageUrl,
                @JsonProperty("imageUrlPattern") @Nullable final String imageUrlPattern,
                @JsonProperty("language") @Nullable final String language,
                @JsonProperty("activeComponentTypes") @Nullable final List<String> activeComponentTypes,
                @JsonProperty("visible") final boolean visible,
                @JsonProperty("activated") @Nullable final Boolean activated,
                @JsonProperty("blocked") @Nullable final Boolean blocked,
                @JsonProperty("deleted") final boolean deleted) {
    _id = id;
    _name = name;
    _firstname = firstname;
    _lastname = lastname;
    _imageUrl = imageUrl;
    _imageUrlPattern = imageUrlPattern;
    _language = language;
    _activeComponentTypes = activeComponentTypes;
    _visible = visible;
    _activated = activated;
    _blocked = blocked;
    _deleted = deleted;
  }

  @Nonnull
  public ProfileId getId() {
    return _id;
  }

  /**
   * @return the full name
   */
  @CheckForNull
  public String getName() {
    return _name;
  }

  @CheckForNull
  public String getFirstname() {
    return _firstname;
  }

  @CheckForNull
  public String getLastname() {
    return _lastname;
  }

  @CheckForNull
  public String getImageUrl() {
    return _imageUrl;
  }

  /**
   * @return the image url with a placeholder for the image size
   */
  @CheckForNull
  public String getImageUrlPattern() {
    return _imageUrlPattern;
  }

  @CheckForNull
  public String getLanguage() {
    return _language;
  }

  /**
   * @return the names of the profile components the caller can see
   */
  @CheckForNull
  public List<String> getActiveComponentTypes() {
    return _activeComponentTypes;
  }

  public boolean isVisible() {
    return _visible;
  }

  /**
   * Returns the boxed value, so a caller that unboxes it has to handle null first.
   */
  @CheckForNull
  public Boolean isActivated() {
    return _activated;
  }

  @CheckForNull
  public Boolean isBlocked() {
    return _blocked;
  }

  public boolean isDeleted() {
    return _deleted;
  }

  /**
   * @return the e-mail address, only set for callers who may list all profiles
   */
  @CheckForNull
  public String getEmail() {
    return _email;
  }

  /**
   * CurrentPerson calls this from its constructor; any caller can overwrite or clear the address
   * later.
   */
  public void setEmail(@Nullable final String email) {
    _email = email;
  }
}
