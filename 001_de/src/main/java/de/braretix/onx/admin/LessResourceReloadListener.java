package de.braretix.onx.admin;

/**
 * Is told when the style sheet sources (the LESS files and their overrides) are to be read again.
 */
public interface LessResourceReloadListener {

	/** Drops the built style sheets, so that the next request builds them from the sources. */
	void clearCachedResources();
}
