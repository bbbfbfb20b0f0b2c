/*
 * Base value class for name suggestions. DocumentSuggestTeaser, FolderSuggestTeaser,
 * ShareSuggestTeaser, EntitySuggestTeaser and PersonSuggestTeaser call its constructor and add
 * their own fields on top. All seven values are final and set once. Id, type and name are expected
 * non-null by the class default, while the highlighted name, app id and both image values may be
 * null and have CheckForNull getters.
 */
package de.braretix.connect.api.search.model;

import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * One name suggestion: id, kind, name, the name with the matched part marked in HTML, the app that shows it and its image.
 */
@ParametersAreNonnullByDefault
public class SuggestTeaser {
  private final ItemId _id;
  private final String _type;
  private final String _name;
  private final String _htmlHighlightedName;
  private final AppId _appId;
  private final String _imageUrl;
  private final String _imageUrlPattern;

  /**
   * appId is nullable here, unlike in SearchTeaser, so getAppId carries CheckForNull and clients
   * must check it before use.
   */
  public SuggestTeaser(final ItemId id, final String type, final String name, @Nullable final String htmlHighlightedName,
                       @Nullable final AppId appId, @Nullable final String imageUrl, @Nullable final String imageUrlPattern) {
    _id = id;
    _type = type;
    _name = name;
    _htmlHighlightedName = htmlHighlightedName;
    _appId = appId;
    _imageUrl = imageUrl;
    _imageUrlPattern = imageUrlPattern;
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

  @CheckForNull
  public String getHtmlHighlightedName() {
    return _htmlHighlightedName;
  }

  @CheckForNull
  public AppId getAppId() {
    return _appId;
  }

  @CheckForNull
  public String getImageUrl() {
    return _imageUrl;
  }

  @CheckForNull
  public String getImageUrlPattern() {
    return _imageUrlPattern;
  }
}
