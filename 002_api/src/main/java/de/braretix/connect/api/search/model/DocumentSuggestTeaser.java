/*
 * Carries one drive document suggestion from the search layer to API clients, with every field
 * final and set once. The constructor fixes the type to TYPE and the app to the drive core app,
 * and it passes null for both image values, so getImageUrl and getImageUrlPattern of the base
 * class return null here. This class adds three optional file details on top of the base fields.
 */
package de.braretix.connect.api.search.model;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A suggested drive file, with its size, last change and file extension.
 */
@ParametersAreNonnullByDefault
public class DocumentSuggestTeaser extends SuggestTeaser {
  /**
   * The type every drive document suggestion reports.
   */
  public static final String TYPE = ItemType.DRIVE_DOCUMENT.name();

  /**
   * A boxed Long so a missing size stays null and is not confused with a size of zero.
   */
  private final Long _size;
  private final Date _modifyDate;
  private final String _extension;

  public DocumentSuggestTeaser(final ItemId id, final String name, @Nullable final String htmlHighlightedName,
                               @Nullable final Long size, @Nullable final Date modifyDate, @Nullable final String extension) {
    super(id, TYPE, name, htmlHighlightedName, CoreApp.DRIVE.getAppId(), null, null);
    _size = size;
    _modifyDate = modifyDate;
    _extension = extension;
  }

  @CheckForNull
  public Long getSize() {
    return _size;
  }

  @CheckForNull
  public Date getModifyDate() {
    return _modifyDate;
  }

  @CheckForNull
  public String getExtension() {
    return _extension;
  }
}
