package de.braretix.connect.api.search.model;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.container.shared.model.GlobalId;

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
  public static final String TYPE = "DRIVE_SHARE";

  public ShareSuggestTeaser(final GlobalId id, final String name, @Nullable final String htmlHighlightedName) {
    super(id, TYPE, name, htmlHighlightedName, CoreApp.DRIVE.getAppId(), null, null);
  }
}
