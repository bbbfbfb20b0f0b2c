package de.braretix.onx.container.presentation.client.ui.navigator;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.searchnew.shared.model.SearchParameters;

/**
 * EntityNavigatorView, with the methods its implementations and callers use.
 */
public interface EntityNavigatorView extends IsWidget {

	/**
	 * The same method as in IsWidget.
	 */
	Widget asWidget();

	void onSearchParametersChanged(final SearchParameters parameters);

	/**
	 * true shows the search filter, false hides it.
	 */
	void showSearchFilter(final boolean b);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter extends SearchParameters.SearchParametersChangedListener {

		EntityNavigatorView getView();

		/**
		 * The same method as in SearchParametersChangedListener, given the new parameters.
		 */
		@Override
		void onSearchParametersChanged(final SearchParameters newParameters);
	}
}
