package de.braretix.onx.common.presentation.client.pager;

/**
 * PagerHandler, with the methods its implementations and callers use.
 */
public interface PagerHandler {

	/**
	 * Called with the page the pager switched to.
	 */
	void handlePageChange(int newPage);
}
