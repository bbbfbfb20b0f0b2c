package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * View of a search filter as {@link AbstractSearchSelectionFilterPresenter} drives it: shown only while the
 * filter applies, and folded in or out by the filter list's show more / show less toggler.
 */
public interface SelectionFilterView extends IsWidget {

	void setVisible(boolean visible);

	void showByToggler(boolean show);
}
