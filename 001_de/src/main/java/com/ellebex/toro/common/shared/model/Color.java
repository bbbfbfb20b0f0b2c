package com.ellebex.toro.common.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A color as CSS writes it ("#ffffff"). A value without leading '#' gets one; short hex forms
 * ("#fff") are widened to six digits.
 */
public class Color implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _styleString;

	/** For GWT serialization only. */
	protected Color() {
	}

	/**
	 * @param value a hex color, with or without '#'
	 * @throws IllegalArgumentException if the value is no three or six digit hex color
	 */
	public Color(@Nonnull final String value) {
		// Surrounding white space is dropped before the check, so " #FFF " is accepted.
		String hex = value.trim();
		if (hex.startsWith("#")) {
			hex = hex.substring(1);
		}
		// Exactly three or six hex digits; "#ffff", "#fffffff", a second '#' and names such as
		// "red" are refused.
		if (!hex.matches("[0-9a-fA-F]{3}|[0-9a-fA-F]{6}")) {
			throw new IllegalArgumentException("not a hex color: " + value);
		}
		if (hex.length() == 3) {
			// Each digit is doubled: "a1F" becomes "aa11FF", and the lower case below gives
			// "#aa11ff".
			hex = new StringBuilder().append(hex.charAt(0)).append(hex.charAt(0)).append(hex.charAt(1))
					.append(hex.charAt(1)).append(hex.charAt(2)).append(hex.charAt(2)).toString();
		}
		_styleString = "#" + hex.toLowerCase();
	}

	/**
	 * The color as CSS value ("#rrggbb").
	 */
	@Nonnull
	public String getStyleString() {
		return _styleString;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality goes by the normalized string, so new Color("FFF") equals new Color("#ffffff").
		return obj instanceof Color && ((Color) obj)._styleString.equals(_styleString);
	}

	@Override
	public int hashCode() {
		return _styleString.hashCode();
	}

	@Override
	public String toString() {
		return _styleString;
	}
}
