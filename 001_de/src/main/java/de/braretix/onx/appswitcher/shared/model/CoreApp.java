package de.braretix.onx.appswitcher.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The apps of the platform itself, as the app switcher and the entity types name them.
 */
public enum CoreApp {
	SOCIAL,
	NEWS,
	ARCHIVED_NEWS,
	CONVERSATIONS,
	PEOPLE,
	WIKI,
	TASKS,
	DRIVE,
	ADMIN,
	/** The app of entity types that belong to no other app. */
	ENTITY_DEFAULT;

	/**
	 * The id of this app in the app switcher.
	 */
	@Nonnull
	public AppId getAppId() {
		return new AppId(name());
	}

	/**
	 * The lower case name used in CSS classes and URLs ("archived-news").
	 */
	@Nonnull
	public String getSimpleName() {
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
			if (app.name().equals(appId.getId())) {
				return app;
			}
		}
		return null;
	}
}
