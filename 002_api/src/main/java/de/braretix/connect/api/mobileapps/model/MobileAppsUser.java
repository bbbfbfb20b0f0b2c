package de.braretix.connect.api.mobileapps.model;

import de.braretix.onx.common.shared.model.ProfileId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Represents the current user of a mobile app.
 */
@ParametersAreNonnullByDefault
public class MobileAppsUser {
  private final ProfileId _profileId;

  private final String _name;

  private final String _firstName;

  private final String _lastName;

  private final String _imageId;

  /**
   * Fixed when the object is built. It does not change if the user accepts the terms afterwards.
   */
  private final boolean _termsAcceptanceRequired;

  /**
   * Each of the three names may be null. The image id must not be null, so a user without an image
   * needs the default image's id passed here.
   */
  public MobileAppsUser(ProfileId profileId, @Nullable String name, @Nullable String firstName, @Nullable String lastName,
      String imageId, boolean termsAcceptanceRequired) {
    _profileId = profileId;
    _name = name;
    _firstName = firstName;
    _lastName = lastName;
    _imageId = imageId;
    _termsAcceptanceRequired = termsAcceptanceRequired;
  }

  @Nonnull
  public ProfileId getProfileId() {
    return _profileId;
  }

  @CheckForNull
  public String getName() {
    return _name;
  }

  @CheckForNull
  public String getFirstName() {
    return _firstName;
  }

  @CheckForNull
  public String getLastName() {
    return _lastName;
  }

  /**
   * @return the name of the user's image, or of the default image
   */
  @Nonnull
  public String getImageId() {
    return _imageId;
  }

  /**
   * True while the platform asks for the terms to be accepted and the user has not accepted them.
   */
  public boolean isTermsAcceptanceRequired() {
    return _termsAcceptanceRequired;
  }
}
