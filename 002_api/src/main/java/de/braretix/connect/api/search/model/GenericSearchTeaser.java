/*
 * Carries one full-text search hit, as opposed to the name suggestions of SuggestTeaser. The
 * constructor hands id, type, name, image pattern and app to SearchTeaser and keeps the plain
 * image url, the last change and the matched fields itself. As a result, this class offers both
 * image forms, while the base offers only the pattern.
 */
package de.braretix.connect.api.search.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.container.shared.model.ItemId;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A search hit with its image, its last change and the fields the search matched, by field name.
 */
@ParametersAreNonnullByDefault
public class GenericSearchTeaser extends SearchTeaser {
  private final String _imageUrl;
  private final Date _modifyDate;
  /**
   * Keys are field names, and each maps to the list of strings matched in that field. Both map and
   * lists are Guava immutable types, so getFields can hand them out as they are.
   */
  private final ImmutableMap<String, ImmutableList<String>> _fields;

  public GenericSearchTeaser(final ItemId id, final String type, final String name, @Nullable final String imageUrl,
                             @Nullable final String imageUrlPattern, @Nullable final Date modifyDate,
                             final ImmutableMap<String, ImmutableList<String>> fields, final AppId appId) {
    super(id, type, name, imageUrlPattern, appId);
    _imageUrl = imageUrl;
    _modifyDate = modifyDate;
    _fields = fields;
  }

  @CheckForNull
  public String getImageUrl() {
    return _imageUrl;
  }

  @CheckForNull
  public Date getModifyDate() {
    return _modifyDate;
  }

  @Nonnull
  public ImmutableMap<String, ImmutableList<String>> getFields() {
    return _fields;
  }
}
