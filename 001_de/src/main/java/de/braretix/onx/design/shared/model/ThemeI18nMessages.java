/*
 * Declares the texts for the theme attributes and their settings as a GWT Messages interface. Each
 * method returns its text. Placeholders {0} and {1} in a pattern are filled from the method's
 * arguments in order.
 */
package de.braretix.onx.design.shared.model;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the ThemeI18nMessages texts; the default texts are in {@code ThemeI18nMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface ThemeI18nMessages extends Messages {

	/**
	 * The argument is inserted at {0}. For example, appBackgroundColor("Chat") gives Background
	 * color of Chat.
	 */
	@DefaultMessage("Background color of {0}")
	String appBackgroundColor(final String text);

	@DefaultMessage("Apps")
	String appSectionTitle();

	@DefaultMessage("Brand logo")
	String brandLogo();

	@DefaultMessage("Email button color")
	String emailButtonColor();

	@DefaultMessage("Email button text color")
	String emailButtonTextColor();

	@DefaultMessage("Email header logo")
	String emailHeaderLogo();

	@DefaultMessage("Email light link color")
	String emailLightLinkTextColor();

	@DefaultMessage("Email link color")
	String emailLinkColor();

	@DefaultMessage("Email text color")
	String emailTextColor();

	/**
	 * This method and horizontalNavigationTextColor are not named after their attribute constants.
	 * A label therefore cannot be found by deriving the method name from the constant.
	 */
	@DefaultMessage("Horizontal navigation background")
	String horizontalNavigationBackground();

	@DefaultMessage("Horizontal navigation line color")
	String horizontalNavigationLineColor();

	@DefaultMessage("Horizontal navigation search bar color")
	String horizontalNavigationSearchBarColor();

	@DefaultMessage("Horizontal navigation text color")
	String horizontalNavigationTextColor();

	@DefaultMessage("Login button background color")
	String ngLoginButtonBackgroundColor();

	@DefaultMessage("Login button text color")
	String ngLoginButtonTextColor();

	@DefaultMessage("Login link color")
	String ngLoginLinkColor();

	@DefaultMessage("Login page background gradient start color")
	String ngLoginPageBackgroundGradientStartColor();

	@DefaultMessage("Login page logo")
	String ngLoginPageLogo();

	@DefaultMessage("Login text color")
	String ngLoginTextColor();

	@DefaultMessage("Notification count color")
	String notificationCountColor();

	/**
	 * The two numbers fill the pattern in order. For example, 200 and 50 give Required size: 200 x
	 * 50 pixels.
	 */
	@DefaultMessage("Required size: {0} x {1} pixels")
	String requiredImageDimension(final Integer count1, final Integer count2);

	/**
	 * Fills only {0}. For example, 300 gives Maximum width: 300 pixels.
	 */
	@DefaultMessage("Maximum width: {0} pixels")
	String requiredImageDimensionMaxWidth(final Integer count);

	/**
	 * This text is not tied to any attribute constant.
	 */
	@DefaultMessage("Load factory defaults")
	String loadFactoryDefaults();
}
