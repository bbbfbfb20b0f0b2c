package de.braretix.connect.api.search.model;

import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * One search hit: its id, its kind (an item type or entity type name), its name, its image and the app that shows it.
 */
@ParametersAreNonnullByDefault
public class SearchTeaser {
  private final ItemId _id;
  /**
   * A plain string, so item type names and entity type names share one field.
   */
  private final String _type;
  private final String _name;
  /**
   * Clients fill in the size placeholder themselves. Null when the hit has no image.
   */
  private final String _imageUrlPattern;
  private final AppId _appId;

  public SearchTeaser(final ItemId id, final String type, final String name, @Nullable final String imageUrlPattern,
                      final AppId appId) {
    _id = id;
    _type = type;
    _name = name;
    _imageUrlPattern = imageUrlPattern;
    _appId = appId;
  }

  @Nonnull
  public ItemId getId() {
    return _id;
  }

  @Nonnull
  public String getType() {
    return _type;
  }

  @Nonnull
  public String getName() {
    return _name;
  }

  /**
   * @return the image url with a placeholder for the image size
   */
  @CheckForNull
  public String getImageUrlPattern() {
    return _imageUrlPattern;
  }

  @Nonnull
  public AppId getAppId() {
    return _appId;
  }
}
