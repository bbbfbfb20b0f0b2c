package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.searchnew.shared.model.FilterType;

/**
 * SearchResultHeaderView, with the methods its implementations and callers use.
 */
public interface SearchResultHeaderView extends IsWidget {

	void setResultCount(int numberOfResults);

	/**
	 * The month link is shown for one filter type at a time; hideMonthLink removes it.
	 */
	void showMonthLink(FilterType filterType);

	void hideMonthLink();

	void setVisible(boolean visible);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void onMonthViewClick();
	}
}
