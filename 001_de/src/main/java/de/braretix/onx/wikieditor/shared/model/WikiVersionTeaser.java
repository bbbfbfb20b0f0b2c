package de.braretix.onx.wikieditor.shared.model;

/**
 * A version of a wiki editor as far as a link to it needs: its number and its id.
 */
public interface WikiVersionTeaser {

	/** The number of the version, counted from 1. */
	int getVersion();

	/**
	 * The id is the link target; the number alone identifies a version only within one editor.
	 */
	WikiVersionId getId();
}
