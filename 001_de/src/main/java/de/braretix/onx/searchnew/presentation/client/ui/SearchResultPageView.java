package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.searchnew.shared.model.SearchParameters;

/**
 * SearchResultPageView, with the methods its implementations and callers use.
 */
public interface SearchResultPageView extends IsWidget {

	void setSearchParameters(SearchParameters searchParameters);

	SearchResultPageView getView();

	void setBackLinkToken(String backlinkToken);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		/**
		 * Same three methods as the view, with the same parameters.
		 */
		void setSearchParameters(SearchParameters searchParameters);

		SearchResultPageView getView();

		void setBackLinkToken(String backlinkToken);
	}
}
