package de.braretix.onx.person.shared.model;

import com.google.common.base.Function;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * The names of the person roles in the language of a user; a role without a name is shown as it is
 * called.
 */
public class PersonRolesClientTranslation implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a HashMap, a JDK collection that GWT-RPC serializes.
	 */
	private HashMap<String, String> _displayNames;

	/** For GWT serialization only. */
	protected PersonRolesClientTranslation() {
	}

	/**
	 * @param displayNames the shown name per role name
	 */
	public PersonRolesClientTranslation(@Nonnull final Map<String, String> displayNames) {
		// Copies the map, so later changes to the caller's map do not change the names shown here.
		_displayNames = new HashMap<String, String>(displayNames);
	}

	/**
	 * The shown name of the role.
	 */
	@Nonnull
	public String getDisplayName(@Nonnull final String role) {
		final String name = _displayNames.get(role);
		// A role missing from the map, or mapped to null, is shown under its own name.
		return name == null ? role : name;
	}

	/**
	 * Gives the shown name of a role, null for null.
	 */
	@Nonnull
	public Function<String, String> translate() {
		return new Function<String, String>() {
			@Override
			@CheckForNull
			public String apply(@CheckForNull final String role) {
				// Null stays null, since getDisplayName takes no null role.
				return role == null ? null : getDisplayName(role);
			}
		};
	}
}
