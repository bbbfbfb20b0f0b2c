/*
 * CSS resource group for a single theme, named "theme-" followed by the theme id.
 */
package de.braretix.onx.design.shared.model;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ThemeWebResource implements WebResource {

	private static final int HASH_SALT = 0xAC57663C;
	private String _groupName = "unintialized";

	@Deprecated
	public ThemeWebResource() {
	}

	public ThemeWebResource(final ThemeId themeId) {
		_groupName = "theme-" + themeId.getId();
	}

	@Override
	public String getGroupName() {
		return _groupName;
	}

	@Override
	public WebResourceType getType() {
		return WebResourceType.CSS;
	}

	@Nonnull
	public static ThemeWebResource of(final ThemeId themeId) {
		return new ThemeWebResource(themeId);
	}

	@Override
	public int hashCode() {
		// Hash and equality both depend only on the group name, so two instances built from the
		// same theme id match as map or set keys, such as those in the server's URI map.
		return HASH_SALT ^ _groupName.hashCode();
	}

	@Override
	public boolean equals(final Object obj) {
		return this == obj
			|| obj != null
			&& obj instanceof ThemeWebResource
			&& _groupName.equals(((ThemeWebResource)obj)._groupName);
	}

}
