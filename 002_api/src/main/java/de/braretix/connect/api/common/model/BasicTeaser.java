package de.braretix.connect.api.common.model;

import javax.annotation.Nonnull;

/**
 * The common part of the teasers a "my content" list mixes: an id, the kind of the element and its name.
 *
 * @param <I> the id type of the element
 */
public interface BasicTeaser<I> {
  /**
   * The id type differs per kind of element, e.g. a profile id or an entity id.
   */
  @Nonnull
  I getId();

  /**
   * @return the kind of the element, e.g. PROFILE or an entity type name
   */
  @Nonnull
  String getType();

  @Nonnull
  String getName();
}
