/*
 * Declares one method for each ThemeAttributeType constant, 26 in all. Each method is called with
 * no argument by that constant's accept and returns the visitor's result type T. The pairing
 * between constant and method lives in the enum, not in the names: for example,
 * HORIZONTAL_NAVIGATION_NOTIFICATION_COUNT_COLOR calls visitNotificationCountColor.
 */
package de.braretix.onx.design.shared.model;

/**
 * Does something per theme attribute type ({@link ThemeAttributeType#accept}).
 */
public interface ThemeAttributeVisitor<T> {
	T visitHoriziontalNavigationBackgroundColor();

	T visitHoriziontalNavigationLinkColor();

	T visitHoriziontalNavigationLineColor();

	T visitHorizontalNavigationSearchBarColor();

	T visitNotificationCountColor();

	T visitBrandLogo();

	T visitEmailHeaderLogo();

	T visitEmailButtonColor();

	T visitEmailButtonTextColor();

	T visitEmailTextColor();

	T visitEmailLinkColor();

	T visitEmailLightLinkTextColor();

	T visitNgLoginTextColor();

	T visitNgLoginLinkColor();

	T visitNgLoginButtonBackgroundColor();

	T visitNgLoginButtonTextColor();

	T visitNgLoginPageBackgroundGradientStartColor();

	T visitNgLoginPageLogo();

	T visitAppConnectBackgroundColor();

	T visitAppChatBackgroundColor();

	T visitAppDriveBackgroundColor();

	T visitAppTasksBackgroundColor();

	T visitAppPeopleBackgroundColor();

	T visitAppNewsBackgroundColor();

	T visitAppWikiBackgroundColor();

	T visitAppAdminBackgroundColor();
}
