package de.braretix.connect.api.search.model;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A suggested drive share, i.e. a folder without a parent.
 */
@ParametersAreNonnullByDefault
public class ShareSuggestTeaser extends SuggestTeaser {
  /**
   * The type every share suggestion reports.
   */
  public static final String TYPE = ItemType.DRIVE_SHARE.name();

  public ShareSuggestTeaser(final ItemId id, final String name, @Nullable final String htmlHighlightedName) {
    // Shares always open in the drive app, carry no image and have no parent id, so both image
    // urls are null.
    super(id, TYPE, name, htmlHighlightedName, CoreApp.DRIVE.getAppId(), null, null);
  }
}
