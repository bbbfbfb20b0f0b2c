package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.searchnew.shared.model.SearchParameters;

/**
 * SearchHeadlineView, with the methods its implementations and callers use.
 */
public interface SearchHeadlineView extends IsWidget {

	/**
	 * Removes every label and link added so far.
	 */
	void clear();

	void addHeadlineLabel(String label);

	void addHeadlineLink(String label, String token);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		/**
		 * Gets the whole search parameters, not single changes.
		 */
		void update(final SearchParameters searchParameters);

		void appendView(final HasWidgets parent);

		SearchHeadlineView getView();
	}
}
