package de.braretix.onx.design.shared.model;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the ThemeI18nMessages texts; the default texts are in {@code ThemeI18nMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface ThemeI18nMessages extends Messages {

	@DefaultMessage("App background color: {0}")
	String appBackgroundColor(final String text);

	@DefaultMessage("App section title")
	String appSectionTitle();

	@DefaultMessage("Brand logo")
	String brandLogo();

	@DefaultMessage("Email button color")
	String emailButtonColor();

	@DefaultMessage("Email button text color")
	String emailButtonTextColor();

	@DefaultMessage("Email header logo")
	String emailHeaderLogo();

	@DefaultMessage("Email light link text color")
	String emailLightLinkTextColor();

	@DefaultMessage("Email link color")
	String emailLinkColor();

	@DefaultMessage("Email text color")
	String emailTextColor();

	@DefaultMessage("Horizontal navigation background")
	String horizontalNavigationBackground();

	@DefaultMessage("Horizontal navigation line color")
	String horizontalNavigationLineColor();

	@DefaultMessage("Horizontal navigation search bar color")
	String horizontalNavigationSearchBarColor();

	@DefaultMessage("Horizontal navigation text color")
	String horizontalNavigationTextColor();

	@DefaultMessage("Ng login button background color")
	String ngLoginButtonBackgroundColor();

	@DefaultMessage("Ng login button text color")
	String ngLoginButtonTextColor();

	@DefaultMessage("Ng login link color")
	String ngLoginLinkColor();

	@DefaultMessage("Ng login page background gradient start color")
	String ngLoginPageBackgroundGradientStartColor();

	@DefaultMessage("Ng login page logo")
	String ngLoginPageLogo();

	@DefaultMessage("Ng login text color")
	String ngLoginTextColor();

	@DefaultMessage("Notification count color")
	String notificationCountColor();

	@DefaultMessage("Required image dimension: {0}, {1}")
	String requiredImageDimension(final Integer count1, final Integer count2);

	@DefaultMessage("Required image dimension max width: {0}")
	String requiredImageDimensionMaxWidth(final Integer count);

	@DefaultMessage("Load factory defaults")
	String loadFactoryDefaults();
}
