/*
 * Lets a theme attribute visitor handle only some attribute types. Every visit method forwards to
 * visitDefault, and a subclass overrides only the types that need their own answer.
 * ImageAttributeToStorageServerUrlVisitor, for example, overrides the three image types and
 * answers an empty string through visitDefault for every colour.
 */
package de.braretix.onx.design.shared.model;

/**
 * A theme attribute visitor that answers {@link #visitDefault()} for every attribute type it does
 * not override.
 */
public abstract class DefaultThemeAttributeVisitor<T> implements ThemeAttributeVisitor<T> {

	/** The answer for the attribute types that are not overridden. */
	public abstract T visitDefault();

	@Override
	public T visitHoriziontalNavigationBackgroundColor() {
		return visitDefault();
	}

	@Override
	public T visitHoriziontalNavigationLinkColor() {
		return visitDefault();
	}

	@Override
	public T visitHoriziontalNavigationLineColor() {
		return visitDefault();
	}

	@Override
	public T visitHorizontalNavigationSearchBarColor() {
		return visitDefault();
	}

	@Override
	public T visitNotificationCountColor() {
		return visitDefault();
	}

	/**
	 * Image types such as this one, the email header logo and the login page logo fall through to
	 * visitDefault like the colours unless a subclass overrides them.
	 */
	@Override
	public T visitBrandLogo() {
		return visitDefault();
	}

	@Override
	public T visitEmailHeaderLogo() {
		return visitDefault();
	}

	@Override
	public T visitEmailButtonColor() {
		return visitDefault();
	}

	@Override
	public T visitEmailButtonTextColor() {
		return visitDefault();
	}

	@Override
	public T visitEmailTextColor() {
		return visitDefault();
	}

	@Override
	public T visitEmailLinkColor() {
		return visitDefault();
	}

	@Override
	public T visitEmailLightLinkTextColor() {
		return visitDefault();
	}

	@Override
	public T visitNgLoginTextColor() {
		return visitDefault();
	}

	@Override
	public T visitNgLoginLinkColor() {
		return visitDefault();
	}

	@Override
	public T visitNgLoginButtonBackgroundColor() {
		return visitDefault();
	}

	@Override
	public T visitNgLoginButtonTextColor() {
		return visitDefault();
	}

	@Override
	public T visitNgLoginPageBackgroundGradientStartColor() {
		return visitDefault();
	}

	@Override
	public T visitNgLoginPageLogo() {
		return visitDefault();
	}

	@Override
	public T visitAppConnectBackgroundColor() {
		return visitDefault();
	}

	@Override
	public T visitAppChatBackgroundColor() {
		return visitDefault();
	}

	@Override
	public T visitAppDriveBackgroundColor() {
		return visitDefault();
	}

	@Override
	public T visitAppTasksBackgroundColor() {
		return visitDefault();
	}

	@Override
	public T visitAppPeopleBackgroundColor() {
		return visitDefault();
	}

	@Override
	public T visitAppNewsBackgroundColor() {
		return visitDefault();
	}

	@Override
	public T visitAppWikiBackgroundColor() {
		return visitDefault();
	}

	@Override
	public T visitAppAdminBackgroundColor() {
		// A type added to ThemeAttributeVisitor needs a forwarding method here too; otherwise this
		// abstract class still compiles, but every concrete subclass must implement the new method
		// itself.
		return visitDefault();
	}
}
