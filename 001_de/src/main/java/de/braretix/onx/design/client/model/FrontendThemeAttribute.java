/*
 * Serializable theme attribute made of a theme id, an attribute type and a string value.
 * FROM_ITHEME_ELEMENT copies any IThemeAttribute into this class, and FrontendTheme uses it to
 * build its attribute map. equals and hashCode both compare the same three-field array, so they
 * always agree. setValue is the only mutator and changes both results.
 */
package de.braretix.onx.design.client.model;

import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
import com.google.gwt.user.client.rpc.IsSerializable;

import de.braretix.onx.design.shared.model.IThemeAttribute;
import de.braretix.onx.design.shared.model.ThemeAttributeType;
import de.braretix.onx.design.shared.model.ThemeId;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Default implementation of {@link IThemeAttribute}.
 * 
 * 
 */
public class FrontendThemeAttribute implements IThemeAttribute, IsSerializable {

	public static final Function<IThemeAttribute, FrontendThemeAttribute> FROM_ITHEME_ELEMENT = new Function<IThemeAttribute, FrontendThemeAttribute>() {
		@Override
		public FrontendThemeAttribute apply(final IThemeAttribute input) {
			// Null passes through as null, which callers such as FrontendTheme.attributesToMap
			// then filter out.
			if (input == null) {
				return null;
			}
			return new FrontendThemeAttribute(input);
		}
	};
	private ThemeId _themeId;

	private String _value;

	private ThemeAttributeType _attributeType;

	@Deprecated
	public FrontendThemeAttribute() {
		// nothing to do
	}

	/**
	 * Reached only through FROM_ITHEME_ELEMENT; it copies the three values but not the origin's
	 * concrete type.
	 */
	private FrontendThemeAttribute(@Nonnull final IThemeAttribute origin) {
		this(origin.getThemeId(), origin.getAttributeType(), origin.getValue());
	}

	public FrontendThemeAttribute(@Nullable final ThemeId themeId, @Nonnull final ThemeAttributeType attributeType, @Nullable final String value) {
		_themeId = themeId;
		_value = value;
		_attributeType = attributeType;
	}

	@Override
	public ThemeId getThemeId() {
		return _themeId;
	}

	@Override
	public String getValue() {
		return _value;
	}

	public void setValue(@Nullable final String value) {
		_value = value;
	}

	@Override
	public ThemeAttributeType getAttributeType() {
		return _attributeType;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this).add("themeId", _themeId).add("value", _value).add("attribute", _attributeType)
				.toString();
	}

	@Nonnull
	private Object[] getHashObjects() {
		// The single source for equals and hashCode; a field added here enters both at once.
		return new Object[] { _themeId, _value, _attributeType };
	}

	@Override
	public boolean equals(final Object obj) {
		// Arrays.equals compares element by element with equals, treating two nulls as equal, so
		// attributes match when id, value and type all match.
		return this == obj || obj != null && obj instanceof FrontendThemeAttribute
				&& Arrays.equals(getHashObjects(), ((FrontendThemeAttribute) obj).getHashObjects());
	}

	@Override
	public int hashCode() {
		// Uses the same array as equals, so equal attributes always hash alike.
		return Arrays.hashCode(getHashObjects());
	}

}
