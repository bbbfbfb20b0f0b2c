package de.braretix.onx.design.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import com.google.common.collect.ImmutableList;

/**
 * A stored theme (immutable).
 */
@ParametersAreNonnullByDefault
public class Theme implements ITheme {

	private final ThemeId _id;

	private final String _name;

	private final boolean _defaultTheme;

	private final ImmutableList<ThemeAttribute> _themeAttributes;

	/**
	 * @param id the id
	 * @param name the name
	 * @param defaultTheme whether it is the platform's design
	 * @param themeAttributes the set attributes, each type at most once
	 */
	public Theme(final ThemeId id, @Nullable final String name, final boolean defaultTheme,
			final Iterable<ThemeAttribute> themeAttributes) {
		_id = id;
		// The name may be null.
		_name = name;
		_defaultTheme = defaultTheme;
		// Copied here, so later changes to the passed collection do not reach the theme. A null
		// attribute makes the copy throw.
		_themeAttributes = ImmutableList.copyOf(themeAttributes);
	}

	@Override
	@Nonnull
	public ThemeId getId() {
		return _id;
	}

	@Override
	@CheckForNull
	public String getName() {
		return _name;
	}

	@Override
	public boolean isDefaultTheme() {
		return _defaultTheme;
	}

	@Override
	@Nonnull
	public ImmutableList<ThemeAttribute> getThemeAttributes() {
		return _themeAttributes;
	}

	/** The attribute of the type, null if the theme does not set it. */
	@CheckForNull
	public ThemeAttribute getAttribute(final ThemeAttributeType type) {
		// A linear search over the attributes; if a type appears twice, the first one wins.
		for (final ThemeAttribute attribute : _themeAttributes) {
			if (attribute.getAttributeType() == type) {
				return attribute;
			}
		}
		return null;
	}
}
