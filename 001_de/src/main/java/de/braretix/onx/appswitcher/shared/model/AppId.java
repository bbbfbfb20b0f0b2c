package de.braretix.onx.appswitcher.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Id of an app of the app switcher; a core app's id is the name of its {@link CoreApp} constant.
 */
public final class AppId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null only after the serialization constructor, until GWT fills it.
	 */
	private String _id;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private AppId() {
	}

	public AppId(@Nonnull final String id) {
		_id = id;
	}

	@Nonnull
	public String getId() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equal by id string alone, so new AppId("SOCIAL") equals CoreApp.SOCIAL.getAppId().
		return obj instanceof AppId && ((AppId) obj)._id.equals(_id);
	}

	@Override
	public int hashCode() {
		// Uses the same field as equals, as hash-based sets and maps require.
		return _id.hashCode();
	}

	@Override
	public String toString() {
		return _id;
	}
}
