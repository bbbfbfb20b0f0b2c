package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;

import javax.annotation.Nonnull;

/**
 * Container of the search input and the search filter.
 */
public interface SearchPanelView extends IsWidget {

  /**
   * Assign the search input.
   */
  void setSearchInput(@Nonnull IsWidget w);

  /**
   * Assign the filter panel.
   */
  void setSearchFilter(@Nonnull IsWidget w);

  @Nonnull
  HasWidgets.ForIsWidget getSearchInput();

  @Nonnull
  HasWidgets.ForIsWidget getSearchFilter();

  /**
   * Visibility of the filter slot only; its widget stays in place.
   */
  void showSearchFilter(boolean show);
}
