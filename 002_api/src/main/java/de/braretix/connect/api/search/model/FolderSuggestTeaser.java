/*
 * Represents a drive folder suggestion and keeps the id of its parent folder for clients. The
 * constructor pins the type to TYPE and the app to the drive core app, and it leaves both image
 * values null. parentId is required, while ShareSuggestTeaser has no parent field at all.
 */
package de.braretix.connect.api.search.model;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A suggested drive folder inside another folder.
 */
@ParametersAreNonnullByDefault
public class FolderSuggestTeaser extends SuggestTeaser {
  /**
   * The type every folder suggestion reports.
   */
  public static final String TYPE = "DRIVE_FOLDER";

  private final ItemId _parentId;

  public FolderSuggestTeaser(final ItemId id, final ItemId parentId, final String name, @Nullable final String htmlHighlightedName) {
    super(id, TYPE, name, htmlHighlightedName, CoreApp.DRIVE.getAppId(), null, null);
    _parentId = parentId;
  }

  @Nonnull
  public ItemId getParentId() {
    return _parentId;
  }
}
