/*
 * Describes an entity suggestion for API clients, with every field final. Unlike the drive
 * teasers, the caller supplies the type, app id and both image values, and these go straight to
 * SuggestTeaser. This class adds only the optional start time and the required icon name.
 */
package de.braretix.connect.api.search.model;

import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.container.shared.model.EntityId;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A suggested entity, with its start (for entities with a duration) and the name of its icon.
 */
@ParametersAreNonnullByDefault
public class EntitySuggestTeaser extends SuggestTeaser {
  private final Date _startAt;
  private final String _icon;

  /**
   * Passes an EntityId where the base constructor takes an ItemId, so this call compiles only
   * because EntityId is an ItemId subtype.
   */
  public EntitySuggestTeaser(final EntityId id, final String type, final String name, @Nullable final String htmlHighlightedName,
                             @Nullable final String imageUrl, @Nullable final String imageUrlPattern, @Nullable final Date startAt,
                             final String icon, final AppId appId) {
    super(id, type, name, htmlHighlightedName, appId, imageUrl, imageUrlPattern);
    _startAt = startAt;
    _icon = icon;
  }

  @CheckForNull
  public Date getStartAt() {
    return _startAt;
  }

  @Nonnull
  public String getIcon() {
    return _icon;
  }
}
