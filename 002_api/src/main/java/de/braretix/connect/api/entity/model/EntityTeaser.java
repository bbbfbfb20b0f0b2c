/*
 * Immutable list entry for an entity that fills the shared teaser interface with id, type name and
 * name, and adds optional start and end dates.
 */
package de.braretix.connect.api.entity.model;

import de.braretix.connect.api.common.model.BasicTeaser;
import de.braretix.onx.container.shared.model.EntityId;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * An entity (group, page, event, ...) in a list: id, type name and name, and start and end for entities with a duration.
 */
@ParametersAreNonnullByDefault
public class EntityTeaser implements BasicTeaser<EntityId> {
  private final EntityId _id;
  private final String _type;
  private final String _name;
  /**
   * Null for entities without a duration, and always null in teasers built from search results,
   * which carry no dates.
   */
  private final Date _startAt;
  private final Date _endAt;

  public EntityTeaser(final EntityId id, final String type, final String name, @Nullable final Date startAt,
                      @Nullable final Date endAt) {
    _id = id;
    _type = type;
    _name = name;
    _startAt = startAt;
    _endAt = endAt;
  }

  @Nonnull
  @Override
  public EntityId getId() {
    return _id;
  }

  @Nonnull
  @Override
  public String getType() {
    return _type;
  }

  @Nonnull
  @Override
  public String getName() {
    return _name;
  }

  @CheckForNull
  public Date getStartAt() {
    return _startAt;
  }

  /**
   * Null together with the start in teasers from search results; otherwise either date may be null
   * on its own.
   */
  @CheckForNull
  public Date getEndAt() {
    return _endAt;
  }
}
