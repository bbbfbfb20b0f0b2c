/*
 * Lays out the search input and the search filter in two simple panels bound from a UiBinder
 * template. Callers fill each slot with a widget and can show or hide the filter slot on its own.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.SimplePanel;

/**
 * Container of the search input and the search filter.
 */
public class SearchPanelViewImpl extends Composite implements SearchPanelView {

  @UiTemplate("templates/SearchPanelView.ui.xml")
  interface SearchPanelViewUIBinder extends UiBinder<HTMLPanel, SearchPanelViewImpl> {
  }

  private static final SearchPanelViewUIBinder UI_BINDER = GWT.create(
      SearchPanelViewUIBinder.class);

  @UiField
  SimplePanel _searchInput;
  @UiField
  SimplePanel _searchFilter;

  public SearchPanelViewImpl() {
    initWidget(UI_BINDER.createAndBindUi(this));
  }

  @Override
  public void setSearchInput(IsWidget w) {
    // setWidget replaces whatever the slot held before.
    _searchInput.setWidget(w);
  }

  @Override
  public void setSearchFilter(IsWidget w) {
    _searchFilter.setWidget(w);
  }

  @Override
  public HasWidgets.ForIsWidget getSearchInput() {
    // The raw panel is returned, so callers can add or remove widgets in the slot directly.
    return _searchInput;
  }

  @Override
  public HasWidgets.ForIsWidget getSearchFilter() {
    return _searchFilter;
  }

  @Override
  public void showSearchFilter(boolean show) {
    // Only the filter slot is hidden, and its widget stays in place for when it is shown again.
    _searchFilter.setVisible(show);
  }

}
