/*
 * Maps each theme attribute to the label shown in the theme editor, taking most labels straight
 * from the theme constants. The app background-color attributes share one parameterized message
 * filled with the app's display name. That name comes from AppContext and falls back to the app's
 * id when AppContext has none. ThemeClientFactoryImpl uses this visitor to set the name of each
 * control it creates.
 */
package de.braretix.onx.container.presentation.client.ui.design;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.common.base.MoreObjects;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.context.AppContext;
import de.braretix.onx.design.shared.model.ThemeAttributeVisitor;

import javax.annotation.Nonnull;

/**
 * Stateless, so one instance can be shared by every caller.
 */
public class ThemeAttributeI18nVisitor implements ThemeAttributeVisitor<String> {

	/**
	 * The horizontal navigation labels: background, link text, line and search bar colors.
	 */
	@Override
	public String visitHoriziontalNavigationBackgroundColor() {
		return I18nMediator.THEME_CONSTANTS.horizontalNavigationBackground();
	}

	@Override
	public String visitHoriziontalNavigationLinkColor() {
		return I18nMediator.THEME_CONSTANTS.horizontalNavigationTextColor();
	}

	@Override
	public String visitHoriziontalNavigationLineColor() {
		return I18nMediator.THEME_CONSTANTS.horizontalNavigationLineColor();
	}

	@Override
	public String visitHorizontalNavigationSearchBarColor() {
		return I18nMediator.THEME_CONSTANTS.horizontalNavigationSearchBarColor();
	}


    /**
     * Label for the brand logo image attribute.
     */
    @Override
    public String visitBrandLogo() {
        return I18nMediator.THEME_CONSTANTS.brandLogo();
    }
	
	@Override
	public String visitNotificationCountColor() {
		return I18nMediator.THEME_CONSTANTS.notificationCountColor();
	}

	/**
	 * The email labels: header logo, button, button text, body text, link and light link colors.
	 */
	@Override
	public String visitEmailHeaderLogo() {
		return I18nMediator.THEME_CONSTANTS.emailHeaderLogo();
	}

	@Override
	public String visitEmailButtonColor() {
		return I18nMediator.THEME_CONSTANTS.emailButtonColor();
	}

	@Override
	public String visitEmailButtonTextColor() {
		return I18nMediator.THEME_CONSTANTS.emailButtonTextColor();
	}
	
	@Override
	public String visitEmailTextColor() {
		return I18nMediator.THEME_CONSTANTS.emailTextColor();
	}

	@Override
	public String visitEmailLinkColor() {
		return I18nMediator.THEME_CONSTANTS.emailLinkColor();
	}

	@Override
	public String visitEmailLightLinkTextColor() {
		return I18nMediator.THEME_CONSTANTS.emailLightLinkTextColor();
	}
	
	/**
	 * The NG login page labels: text, link, button background, button text, gradient start color
	 * and page logo.
	 */
	@Override
	public String visitNgLoginTextColor() {
		return I18nMediator.THEME_CONSTANTS.ngLoginTextColor();
	}

	@Override
	public String visitNgLoginLinkColor() {
		return I18nMediator.THEME_CONSTANTS.ngLoginLinkColor();
	}

	@Override
	public String visitNgLoginButtonBackgroundColor() {
		return I18nMediator.THEME_CONSTANTS.ngLoginButtonBackgroundColor();
	}

	@Override
	public String visitNgLoginButtonTextColor() {
		return I18nMediator.THEME_CONSTANTS.ngLoginButtonTextColor();
	}

	@Override
	public String visitNgLoginPageBackgroundGradientStartColor() {
		return I18nMediator.THEME_CONSTANTS.ngLoginPageBackgroundGradientStartColor();
	}

	@Override
	public String visitNgLoginPageLogo() {
		return I18nMediator.THEME_CONSTANTS.ngLoginPageLogo();
	}

	/**
	 * Each app background attribute passes its CoreApp to visitBackgroundColor, so all of these
	 * labels come from the single appBackgroundColor message.
	 */
	@Override
	public String visitAppConnectBackgroundColor() {
		return visitBackgroundColor(CoreApp.SOCIAL);
	}

	@Override
	public String visitAppChatBackgroundColor() {
		return visitBackgroundColor(CoreApp.CONVERSATIONS);
	}

	@Override
	public String visitAppDriveBackgroundColor() {
		return visitBackgroundColor(CoreApp.DRIVE);
	}

	@Override
	public String visitAppTasksBackgroundColor() {
		return visitBackgroundColor(CoreApp.TASKS);
	}

	@Override
	public String visitAppPeopleBackgroundColor() {
		return visitBackgroundColor(CoreApp.PEOPLE);
	}

	@Override
	public String visitAppNewsBackgroundColor() {
		return visitBackgroundColor(CoreApp.NEWS);
	}

	@Override
	public String visitAppWikiBackgroundColor() {
		return visitBackgroundColor(CoreApp.WIKI);
	}

	@Override
	public String visitAppAdminBackgroundColor() {
		return visitBackgroundColor(CoreApp.ADMIN);
	}

	@Nonnull
	private String visitBackgroundColor(@Nonnull final CoreApp app) {
		// The app's display name is inserted into the shared message, giving one distinct label
		// per app.
		return I18nMediator.THEME_CONSTANTS.appBackgroundColor(visitAppName(app));
	}

	@Nonnull
	private String visitAppName(@Nonnull final CoreApp app) {
		// If AppContext.getAppName(CoreApp.DRIVE) returns null, the Drive app's id string is used
		// instead. Guava's firstNonNull throws NullPointerException if both are null.
		return MoreObjects.firstNonNull(AppContext.getAppName(app), app.getAppId().getId());
	}
}
