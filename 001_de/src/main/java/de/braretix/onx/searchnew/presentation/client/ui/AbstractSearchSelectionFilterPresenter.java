package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.searchnew.shared.model.SearchParameters;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Base class for search filter presenters.
 *
 */
@ParametersAreNonnullByDefault
public abstract class AbstractSearchSelectionFilterPresenter implements SearchSelectionFilterPresenter {

   private SearchParameters _searchParameters;

   private final FilterLinkDataProvider _dataProvider;

   private boolean _expanded;

   private boolean _applicable;

   /**
    * Provides the necessary data for the presentation.
    */
   @ParametersAreNonnullByDefault
   protected interface FilterLinkDataProvider {

      boolean isFilterApplicable(final SearchParameters searchParameters);

      boolean isRestrictionSelected(final SearchParameters searchParameters);
   }

   protected AbstractSearchSelectionFilterPresenter(
      final FilterLinkDataProvider dataProvider,
      final SearchParameters searchParameters) {
      _dataProvider = dataProvider;
      _searchParameters = searchParameters;
   }

   @Override
   public final void onSearchParametersChanged(final SearchParameters searchParameters) {
      _searchParameters = searchParameters;
      final boolean applicable = _dataProvider.isFilterApplicable(searchParameters);
      setApplicable(applicable);
      if (applicable) {
         onSearchParametersChanged();
      }
   }

   /**
    * Called on change of the search parameters by the search machinery. The callback is only called if filter is
    * applicable for the  current Search Parameters. The retrieved {@link SearchParameters} are available by a
    * call to {@link #getSearchParameters()}.
    */
   protected abstract void onSearchParametersChanged();

   /**
    * Provides the view of the presenter.
    *
    * @return the view, never {@code null}
    */
   @Nonnull
   protected abstract SelectionFilterView getView();

   @Override
   public void addToParent(final HasWidgets.ForIsWidget parent) {
      parent.add(getView());
   }

   /**
    * @return the current search parameters
    */
   @Nonnull
   protected SearchParameters getSearchParameters() {
      return _searchParameters;
   }

   /**
    * Should be invoked, whenever the visibility of the view needs to be updated.
    */
   protected final void setApplicable(final boolean applicable) {
      getView().setVisible(applicable);
      _applicable = applicable;
   }

   @Override
   public final void onToggleExpansion(
      final ExpansionState newState,
      final boolean collapseToRestrictingFilters) {
      // Show more always expands. Show less stays expanded only when the caller asks to keep
      // restricting filters open and this filter has a selection.
      _expanded = newState.accept(new ExpansionState.Visitor<Boolean>() {
         @Override
         public Boolean visitShowMore() {
            return Boolean.TRUE;
         }

         @Override
         public Boolean visitShowLess() {
            return collapseToRestrictingFilters && _dataProvider.isRestrictionSelected(_searchParameters);
         }
      });
      getView().showByToggler(_expanded);
   }

   @Override
   public final boolean isApplicable() {
      return _applicable;
   }

   @Override
   public final boolean isCollapsable(boolean collapseToRestrictingFilters) {
      // An expanded filter that holds a selection cannot collapse while restricting filters are to
      // be kept open.
      return _expanded && (!collapseToRestrictingFilters || !_dataProvider.isRestrictionSelected(_searchParameters));
   }

   @Override
   public final boolean isExpandable() {
      return !_expanded;
   }

}
