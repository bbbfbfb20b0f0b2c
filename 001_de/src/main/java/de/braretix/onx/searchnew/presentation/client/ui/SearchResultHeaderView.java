package de.braretix.onx.searchnew.presentation.client.ui;

import de.braretix.onx.searchnew.shared.model.FilterType;

/**
 * SearchResultHeaderView, with the methods its implementations and callers use.
 */
public interface SearchResultHeaderView {

	void setResultCount(int numberOfResults);

	void showMonthLink(FilterType filterType);

	void hideMonthLink();

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void onMonthViewClick();
	}
}
