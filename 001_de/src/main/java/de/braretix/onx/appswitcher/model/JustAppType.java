package de.braretix.onx.appswitcher.model;

/**
 * The kind of an app of the app switcher.
 */
public enum JustAppType {
	/** An app of the platform itself (a {@link de.braretix.onx.appswitcher.shared.model.CoreApp}). */
	CORE,
	/** An app at an address of its own that an administrator added. */
	EXTERNAL
}
