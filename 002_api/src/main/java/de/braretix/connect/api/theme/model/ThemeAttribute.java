package de.braretix.connect.api.theme.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * One property of a theme and its value; image values are urls.
 */
@ParametersAreNonnullByDefault
public class ThemeAttribute {
  private final ThemeAttributeType _type;
  private final String _value;

  public ThemeAttribute(final ThemeAttributeType type, @Nullable final String value) {
    _type = type;
    // May be null when the property has no value.
    _value = value;
  }

  @Nonnull
  public ThemeAttributeType getType() {
    return _type;
  }

  /**
   * @return the data type of the property, so clients can read the value without knowing every property
   */
  @Nonnull
  public ThemeAttributeDataType getDataType() {
    // Derived from the property type, so it always agrees with it and needs no field of its own.
    return _type.getDataType();
  }

  @CheckForNull
  public String getValue() {
    return _value;
  }
}
