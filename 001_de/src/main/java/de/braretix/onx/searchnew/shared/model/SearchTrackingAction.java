package de.braretix.onx.searchnew.shared.model;

/**
 * What a user did with a search that the search keeps as feedback: ran it, or opened one of its results.
 */
public enum SearchTrackingAction {
	/**
	 * Running a search, tracked apart from opening one of its results.
	 */
	USER_PERFORM_SEARCH,
	USER_OPEN_RESULT
}
