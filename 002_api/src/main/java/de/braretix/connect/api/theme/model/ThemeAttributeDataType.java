package de.braretix.connect.api.theme.model;

/**
 * How the value of a theme property is to be read: as a color or as an image url.
 */
public enum ThemeAttributeDataType {
  /**
   * Clients switch on this to read a value without knowing the property.
   */
  COLOR,
  IMAGE
}
