/*
 * Holds one attribute value of a stored theme as an immutable triple of theme id, value and
 * attribute type. Equality and hashing cover all three fields, so instances can be used as set
 * members or map keys. The theme id and the value may each be null, but the attribute type may
 * not.
 */
package de.braretix.onx.design.shared.model;

import java.util.Objects;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The value of one attribute of a stored theme (immutable).
 */
public class ThemeAttribute implements IThemeAttribute {

	private final ThemeId _themeId;

	private final String _value;

	private final ThemeAttributeType _attributeType;

	/**
	 * @param themeId the theme
	 * @param value the value, null if unset
	 * @param attributeType the attribute
	 */
	public ThemeAttribute(@Nullable final ThemeId themeId, @Nullable final String value,
			@Nonnull final ThemeAttributeType attributeType) {
		_themeId = themeId;
		_value = value;
		_attributeType = attributeType;
	}

	@Override
	@CheckForNull
	public ThemeId getThemeId() {
		return _themeId;
	}

	@Override
	@CheckForNull
	public String getValue() {
		return _value;
	}

	@Override
	@Nonnull
	public ThemeAttributeType getAttributeType() {
		return _attributeType;
	}

	@Override
	public boolean equals(final Object obj) {
		// A null argument fails the instanceof test, so the result is false. Subclass instances
		// pass this test.
		if (!(obj instanceof ThemeAttribute)) {
			return false;
		}
		final ThemeAttribute other = (ThemeAttribute) obj;
		// Objects.equals treats two null theme ids, or two null values, as equal. The enum type is
		// compared by identity, which works because each constant exists only once.
		return Objects.equals(_themeId, other._themeId) && Objects.equals(_value, other._value)
				&& _attributeType == other._attributeType;
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal attributes always get equal
		// hash codes.
		return Objects.hash(_themeId, _value, _attributeType);
	}

	@Override
	public String toString() {
		// The theme id is left out. For example, BRAND_LOGO with a null value prints
		// BRAND_LOGO=null.
		return _attributeType + "=" + _value;
	}
}
