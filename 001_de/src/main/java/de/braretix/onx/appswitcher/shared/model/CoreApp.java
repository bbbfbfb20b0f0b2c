package de.braretix.onx.appswitcher.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import de.braretix.onx.design.shared.model.ThemeAttributeType;

/**
 * The apps of the platform itself, as the app switcher and the entity types name them.
 */
public enum CoreApp {
	/**
	 * Renaming a constant changes its app id and its address; both are looked up by the name, so
	 * stored ids and configured addresses would then match nothing.
	 */
	SOCIAL(ThemeAttributeType.APP_CONNECT_BACKGROUND_COLOR),
	NEWS(ThemeAttributeType.APP_NEWS_BACKGROUND_COLOR),
	ARCHIVED_NEWS(ThemeAttributeType.APP_NEWS_BACKGROUND_COLOR),
	CONVERSATIONS(ThemeAttributeType.APP_CHAT_BACKGROUND_COLOR),
	PEOPLE(ThemeAttributeType.APP_PEOPLE_BACKGROUND_COLOR),
	WIKI(ThemeAttributeType.APP_WIKI_BACKGROUND_COLOR),
	TASKS(ThemeAttributeType.APP_TASKS_BACKGROUND_COLOR),
	DRIVE(ThemeAttributeType.APP_DRIVE_BACKGROUND_COLOR),
	ADMIN(ThemeAttributeType.APP_ADMIN_BACKGROUND_COLOR),
	/** The app of entity types that belong to no other app. */
	ENTITY_DEFAULT(null);

	private final ThemeAttributeType _themeAttributeType;

	CoreApp(@Nullable final ThemeAttributeType themeAttributeType) {
		_themeAttributeType = themeAttributeType;
	}

	/**
	 * The theme attribute of this app's tile colour, null if the app has no tile.
	 */
	@CheckForNull
	public ThemeAttributeType getThemeAttributeType() {
		return _themeAttributeType;
	}

	/**
	 * The id of this app in the app switcher.
	 */
	@Nonnull
	public AppId getAppId() {
		// A new object on each call; compare with equals, not ==.
		return new AppId(name());
	}

	/**
	 * The lower case name used in CSS classes and URLs ("archived-news").
	 */
	@Nonnull
	public String getSimpleName() {
		// Also builds the address that AppConfigService matches, "/" plus this name.
		return name().toLowerCase().replace('_', '-');
	}

	/**
	 * The core app of the id, null if the id names no core app.
	 */
	@CheckForNull
	public static CoreApp byAppId(@Nullable final AppId appId) {
		if (appId == null) {
			return null;
		}
		for (final CoreApp app : values()) {
			// Exact, case-sensitive match on the constant name; "social" names no app.
			if (app.name().equals(appId.getId())) {
				return app;
			}
		}
		return null;
	}
}
