package de.braretix.connect.api.theme.model;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Enum list of all available theme properties with their data type.
 * 
 */
@ParametersAreNonnullByDefault
public enum ThemeAttributeType {
  /**
   * Color for horizontal navigation background.
   */
  HORIZONTAL_NAVIGATION_BACKGROUND_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Link color for horizontal navigation.
   */
  HORIZONTAL_NAVIGATION_LINK_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Line color for horizontal navigation.
   */
  HORIZONTAL_NAVIGATION_LINE_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Search bar color for horizontal navigation.
   */
  HORIZONTAL_NAVIGATION_SEARCH_BAR_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Notification count color for horizontal navigation.
   */
  HORIZONTAL_NAVIGATION_NOTIFICATION_COUNT_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Logo image of the platform.
   */
  BRAND_LOGO(ThemeAttributeDataType.IMAGE),
  /**
   * Logo image for emails.
   */
  EMAIL_HEADER_LOGO(ThemeAttributeDataType.IMAGE),
  /**
   * Email button background color for emails.
   */
  EMAIL_BUTTON_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Email button text color for emails.
   */
  EMAIL_BUTTON_TEXT_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Email text color for emails.
   */
  EMAIL_TEXT_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Email link color for emails.
   */
  EMAIL_LINK_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Email light link text color for emails.
   */
  EMAIL_LIGHT_LINK_TEXT_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Background gradient start color for the login page.
   */
  NG_LOGIN_PAGE_BACKGROUND_GRADIENT_START_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Text color for the login page.
   */
  NG_LOGIN_TEXT_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Link color for login page.
   */
  NG_LOGIN_LINK_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Background color for the login button.
   */
  NG_LOGIN_BUTTON_BACKGROUND_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Text color for the login button.
   */
  NG_LOGIN_BUTTON_TEXT_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Logo for login page.
   */
  NG_LOGIN_PAGE_LOGO(ThemeAttributeDataType.IMAGE),
  /**
   * Color for app connect background.
   */
  APP_CONNECT_BACKGROUND_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Color for app chat background.
   */
  APP_CHAT_BACKGROUND_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Color for app drive background.
   */
  APP_DRIVE_BACKGROUND_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Color for app tasks background.
   */
  APP_TASKS_BACKGROUND_COLOR(ThemeAttributeDataType.COLOR),
  /**
   * Color for app people background.
   */
  APP_PEOPLE_BACKGROUND_COLOR(ThemeAttributeDataType.COLOR), /**
   * Color for app news background.
   */
  APP_NEWS_BACKGROUND_COLOR(ThemeAttributeDataType.COLOR), /**
   * Color for app wiki background.
   */
  APP_WIKI_BACKGROUND_COLOR(ThemeAttributeDataType.COLOR), /**
   * Color for app admin background.
   */
  APP_ADMIN_BACKGROUND_COLOR(ThemeAttributeDataType.COLOR);

  /**
   * Fixed per constant at declaration, so every theme property has exactly one data type and it
   * cannot change at runtime. Callers can branch on it to decide how a value is handled, for
   * example as a color or as an image.
   */
  private final ThemeAttributeDataType _dataType;
  
  /**
   * Every constant passes a data type here. Given the class-wide non-null default, passing null
   * breaks the non-null contract that getDataType declares to callers.
   */
  private ThemeAttributeType(final ThemeAttributeDataType dataType) {
    _dataType = dataType;
  }

  /**
   * Gets the data type of the theme property.
   * 
   * @return Data type.
   */
  @Nonnull
  public ThemeAttributeDataType getDataType() {
    // Returns the value bound at declaration. Adding a new constant therefore means choosing its
    // data type in the same place. Changing an existing constant's type changes how its values are
    // treated everywhere this getter is consulted.
    return _dataType;
  }
}
