package de.braretix.onx.design.shared.model;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the ThemeI18nMessages texts; the default texts are in {@code ThemeI18nMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface ThemeI18nMessages extends Messages {

	String appBackgroundColor();

	String appSectionTitle();

	String brandLogo();

	String emailButtonColor();

	String emailButtonTextColor();

	String emailHeaderLogo();

	String emailLightLinkTextColor();

	String emailLinkColor();

	String emailTextColor();

	String horizontalNavigationBackground();

	String horizontalNavigationLineColor();

	String horizontalNavigationSearchBarColor();

	String horizontalNavigationTextColor();

	String ngLoginButtonBackgroundColor();

	String ngLoginButtonTextColor();

	String ngLoginLinkColor();

	String ngLoginPageBackgroundGradientStartColor();

	String ngLoginPageLogo();

	String ngLoginTextColor();

	String notificationCountColor();

	String requiredImageDimension(final Integer count1, final Integer count2);

	String requiredImageDimensionMaxWidth(final Integer count);
}
