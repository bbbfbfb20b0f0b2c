/*
 * Immutable list entry for a person that fills the shared teaser interface with a profile id and a
 * name and adds optional image URLs; its type is the same constant for every instance.
 */
package de.braretix.connect.api.person.model;

import de.braretix.connect.api.common.model.BasicTeaser;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A person in a list: id, name and image.
 */
@ParametersAreNonnullByDefault
public class PersonTeaser implements BasicTeaser<ProfileId> {
  /**
   * The type every person teaser reports.
   */
  public static final String TYPE = ItemType.PROFILE.name();

  private final ProfileId _id;
  private final String _name;
  private final String _imageUrl;
  private final String _imageUrlPattern;

  public PersonTeaser(final ProfileId id, final String name, @Nullable final String imageUrl,
                      @Nullable final String imageUrlPattern) {
    _id = id;
    _name = name;
    _imageUrl = imageUrl;
    _imageUrlPattern = imageUrlPattern;
  }

  @Nonnull
  @Override
  public ProfileId getId() {
    return _id;
  }

  @Nonnull
  @Override
  public String getType() {
    // Returns the constant instead of a field, so all person teasers report the same type and the
    // constructor takes none.
    return TYPE;
  }

  @Nonnull
  @Override
  public String getName() {
    return _name;
  }

  @CheckForNull
  public String getImageUrl() {
    return _imageUrl;
  }

  /**
   * URL and pattern are set independently, so either one can be null without the other.
   */
  @CheckForNull
  public String getImageUrlPattern() {
    return _imageUrlPattern;
  }
}
