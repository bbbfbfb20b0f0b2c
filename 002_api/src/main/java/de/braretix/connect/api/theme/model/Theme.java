/*
 * Pairs a theme id with its list of attributes for the API. Both values are set once in the
 * constructor and returned as they are. The list is a Guava ImmutableList, so the getter can share
 * it directly.
 */
package de.braretix.connect.api.theme.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.design.shared.model.ThemeId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A design theme as the API shows it: its id and its properties.
 */
@ParametersAreNonnullByDefault
public class Theme {
  private final ThemeId _id;
  private final ImmutableList<ThemeAttribute> _attributes;

  public Theme(final ThemeId id, final ImmutableList<ThemeAttribute> attributes) {
    _id = id;
    _attributes = attributes;
  }

  @Nonnull
  public ThemeId getId() {
    return _id;
  }

  @Nonnull
  public ImmutableList<ThemeAttribute> getAttributes() {
    return _attributes;
  }
}
