package de.braretix.onx.linkinfo.shared.model;

import javax.annotation.Nonnull;

/**
 * The kind of a link that an editor holds: a place in this application (a history token or an
 * anchor of the page, written as {@code #...}), a mail address ({@code mailto:...}) or any other
 * address.
 */
public enum LinkType {
	INTERNAL,
	EXTERNAL,
	MAILTO;

	private static final String MAILTO_PREFIX = "mailto:";

	/**
	 * @param href the href of a link
	 * @return the kind of the link
	 */
	@Nonnull
	public static LinkType getLinkType(@Nonnull final String href) {
		// Space around the href does not change its kind; an empty href is EXTERNAL.
		final String trimmed = href.trim();
		if (trimmed.startsWith("#")) {
			return INTERNAL;
		}
		// The length check keeps substring from throwing on short hrefs; the prefix matches in any
		// case.
		if (trimmed.length() >= MAILTO_PREFIX.length()
				&& trimmed.substring(0, MAILTO_PREFIX.length()).equalsIgnoreCase(MAILTO_PREFIX)) {
			return MAILTO;
		}
		return EXTERNAL;
	}
}
