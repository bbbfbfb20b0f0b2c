/*
 * Holds one name, content and badge field type that PersonSuggestTeaser lists for each suggested
 * person. All three are set once in the constructor and are expected non-null under the class-wide
 * parameter default, which matches the Nonnull getters.
 */
package de.braretix.connect.api.search.model;

import de.braretix.onx.common.shared.model.BadgeFieldType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * One profile field of a suggested person that the caller may see.
 */
@ParametersAreNonnullByDefault
public class DynamicPersonField {
  private final String _name;
  private final String _content;
  private final BadgeFieldType _type;

  public DynamicPersonField(final String name, final String content, final BadgeFieldType type) {
    _name = name;
    _content = content;
    _type = type;
  }

  @Nonnull
  public String getName() {
    return _name;
  }

  @Nonnull
  public String getContent() {
    return _content;
  }

  @Nonnull
  public BadgeFieldType getType() {
    return _type;
  }
}
