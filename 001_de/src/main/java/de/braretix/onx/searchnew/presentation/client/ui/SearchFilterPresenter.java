package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;

/**
 * The filters of a search page, which follow the search through the {@link SearchFilterCallback}.
 */
public interface SearchFilterPresenter extends SearchFilterCallback {

	void addToParent(HasWidgets.ForIsWidget parent);

	/**
	 * Typed as IsWidget, so callers depend on no concrete view class.
	 */
	IsWidget getView();

	void showFilterList(boolean show);
}
