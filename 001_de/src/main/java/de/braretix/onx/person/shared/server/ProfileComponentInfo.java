package de.braretix.onx.person.shared.server;

import com.google.common.base.Function;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A component of a person's profile (contacts, albums, ...) and whether the viewer sees it.
 */
@ParametersAreNonnullByDefault
public final class ProfileComponentInfo {

	/** The name of a visible component, null for a hidden one. */
	public static final Function<ProfileComponentInfo, String> TO_NAME_IF_VISIBLE =
			new Function<ProfileComponentInfo, String>() {
				@Override
				@CheckForNull
				public String apply(@CheckForNull final ProfileComponentInfo input) {
					// A null input and a hidden component both give null; dropping the nulls
					// leaves only the visible names.
					return input != null && input.isVisible() ? input.getName() : null;
				}
			};

	private final String _name;
	private final boolean _visible;

	/**
	 * name must not be null, since equals, hashCode and toString dereference it.
	 */
	public ProfileComponentInfo(final String name, final boolean visible) {
		_name = name;
		_visible = visible;
	}

	/** The component type's name. */
	@Nonnull
	public String getName() {
		return _name;
	}

	/** Whether the viewer sees the component. */
	public boolean isVisible() {
		return _visible;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof ProfileComponentInfo && ((ProfileComponentInfo) obj)._name.equals(_name)
				&& ((ProfileComponentInfo) obj)._visible == _visible;
	}

	@Override
	public int hashCode() {
		// Uses both fields, as equals does. A name with hash h gives 2h+1 when visible and 2h when
		// hidden.
		return _name.hashCode() * 2 + (_visible ? 1 : 0);
	}

	@Override
	public String toString() {
		return _name + (_visible ? "" : " (hidden)");
	}
}
