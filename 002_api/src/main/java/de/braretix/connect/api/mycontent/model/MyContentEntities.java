package de.braretix.connect.api.mycontent.model;

import de.braretix.connect.api.common.model.ListSection;
import de.braretix.connect.api.entity.model.EntityTeaser;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A page of the caller's entities and whether they are entities with a duration (so a duration filter applies).
 */
@ParametersAreNonnullByDefault
public class MyContentEntities {
  private final ListSection<EntityTeaser> _entities;
  /**
   * Set by the caller, not derived from the teasers' dates. It tells the client whether a duration
   * filter makes sense.
   */
  private final boolean _hasDuration;

  public MyContentEntities(final ListSection<EntityTeaser> entities, final boolean hasDuration) {
    _entities = entities;
    _hasDuration = hasDuration;
  }

  @Nonnull
  public ListSection<EntityTeaser> getEntities() {
    return _entities;
  }

  /**
   * Under bean naming this getter yields the property hasDuration.
   */
  public boolean isHasDuration() {
    return _hasDuration;
  }
}
