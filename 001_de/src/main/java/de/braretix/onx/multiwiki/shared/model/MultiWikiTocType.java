package de.braretix.onx.multiwiki.shared.model;

/**
 * How the table of contents of a multi wiki is shown.
 */
public enum MultiWikiTocType {
	/** The section headlines and the headings inside the sections. */
	FULL,
	/** No table of contents. */
	NONE,
	/** The section headlines only. */
	SECTION_HEADLINES
}
