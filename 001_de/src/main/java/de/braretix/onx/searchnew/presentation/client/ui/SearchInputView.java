/*
 * Defines the search input view and its presenter. The presenter pushes search parameters into the
 * view through the setters. The view reports completion and key events back through the Presenter
 * callbacks and answers whether Enter picked a suggestion.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SearchContextModel;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SubFilter;

import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface SearchInputView extends IsWidget {

  /**
   * May return null, so callers must allow for no text.
   */
  @CheckForNull
  String getText();

  void setText(@Nullable String newSearchText);

  void setSearchContextModel(
      SearchContextModel newSearchContextModel);

  void setFilterType(
      @Nullable FilterType newFilterType);

  void setAdditionalFilter(
      Set<SubFilter> set);

  void cancelSuggestionRequest();

  /**
   * Tells whether the last Enter key selected a suggestion entry rather than asking for a plain
   * search.
   */
  boolean checkIfItemWasSelected();

  void setSearchFilterToggle(SearchFilterTogglePresenter searchFilterToggle);

  /**
   * Callers pass the combined result of their own flag and the login check.
   */
  void showSaveSearchFilterMenu(boolean visible);

  @ParametersAreNonnullByDefault
  public interface Presenter {

    void onCompleteSearch();

    void onKeyDown(KeyDownEvent event);

    void update(SearchParameters newSearchParameters);

    void setSearchFilterToggle(SearchFilterTogglePresenter searchFilterToggle);

    @Nonnull
    SearchInputView getView();
  }

}
