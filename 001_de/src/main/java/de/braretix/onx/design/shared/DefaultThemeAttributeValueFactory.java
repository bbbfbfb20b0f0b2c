/*
 * Answers, for each theme attribute type, the value the default theme starts with.
 * ThemeService.getFactoryDefaultTheme sends every ThemeAttributeType to this visitor and keeps
 * only the present answers, so an absent answer means the factory theme has no attribute of that
 * type. Each visit method returns a fixed hex colour string, or absent for the three images. The
 * class holds no state, so one shared instance serves every caller.
 */
package de.braretix.onx.design.shared;

import com.google.common.base.Optional;

import de.braretix.onx.design.shared.model.ThemeAttributeVisitor;

/**
 * The factory default value of each theme attribute: the colours of the platform's own design;
 * the images have none (no image is shown until one is uploaded).
 */
public final class DefaultThemeAttributeValueFactory implements ThemeAttributeVisitor<Optional<String>> {

	/** The one instance. */
	public static final DefaultThemeAttributeValueFactory INSTANCE = new DefaultThemeAttributeValueFactory();

	/**
	 * Private so that INSTANCE stays the only instance.
	 */
	private DefaultThemeAttributeValueFactory() {
	}

	@Override
	public Optional<String> visitHoriziontalNavigationBackgroundColor() {
		// The same value also serves the email button, login button and connect app backgrounds;
		// each has its own method, so changing one leaves the others as they are.
		return Optional.of("#2b3e50");
	}

	@Override
	public Optional<String> visitHoriziontalNavigationLinkColor() {
		return Optional.of("#ffffff");
	}

	@Override
	public Optional<String> visitHoriziontalNavigationLineColor() {
		return Optional.of("#1a2734");
	}

	@Override
	public Optional<String> visitHorizontalNavigationSearchBarColor() {
		return Optional.of("#3d5368");
	}

	@Override
	public Optional<String> visitNotificationCountColor() {
		return Optional.of("#e2001a");
	}

	@Override
	public Optional<String> visitBrandLogo() {
		// Absent rather than an empty string: getFactoryDefaultTheme adds attributes only for
		// present values, so the factory theme holds no brand logo entry at all.
		return Optional.<String>absent();
	}

	@Override
	public Optional<String> visitEmailHeaderLogo() {
		return Optional.<String>absent();
	}

	@Override
	public Optional<String> visitEmailButtonColor() {
		return Optional.of("#2b3e50");
	}

	@Override
	public Optional<String> visitEmailButtonTextColor() {
		return Optional.of("#ffffff");
	}

	@Override
	public Optional<String> visitEmailTextColor() {
		return Optional.of("#333333");
	}

	@Override
	public Optional<String> visitEmailLinkColor() {
		return Optional.of("#0a6ebd");
	}

	@Override
	public Optional<String> visitEmailLightLinkTextColor() {
		return Optional.of("#999999");
	}

	@Override
	public Optional<String> visitNgLoginTextColor() {
		return Optional.of("#333333");
	}

	@Override
	public Optional<String> visitNgLoginLinkColor() {
		return Optional.of("#0a6ebd");
	}

	@Override
	public Optional<String> visitNgLoginButtonBackgroundColor() {
		return Optional.of("#2b3e50");
	}

	@Override
	public Optional<String> visitNgLoginButtonTextColor() {
		return Optional.of("#ffffff");
	}

	@Override
	public Optional<String> visitNgLoginPageBackgroundGradientStartColor() {
		return Optional.of("#e8edf2");
	}

	@Override
	public Optional<String> visitNgLoginPageLogo() {
		return Optional.<String>absent();
	}

	@Override
	public Optional<String> visitAppConnectBackgroundColor() {
		return Optional.of("#2b3e50");
	}

	@Override
	public Optional<String> visitAppChatBackgroundColor() {
		return Optional.of("#00a19a");
	}

	@Override
	public Optional<String> visitAppDriveBackgroundColor() {
		return Optional.of("#f39200");
	}

	@Override
	public Optional<String> visitAppTasksBackgroundColor() {
		return Optional.of("#95c11f");
	}

	@Override
	public Optional<String> visitAppPeopleBackgroundColor() {
		return Optional.of("#0a6ebd");
	}

	@Override
	public Optional<String> visitAppNewsBackgroundColor() {
		return Optional.of("#e2001a");
	}

	@Override
	public Optional<String> visitAppWikiBackgroundColor() {
		return Optional.of("#7b4f9d");
	}

	@Override
	public Optional<String> visitAppAdminBackgroundColor() {
		// This class is final and implements ThemeAttributeVisitor directly, so any method added
		// to that visitor must get its factory default here before the code compiles.
		return Optional.of("#575756");
	}
}
