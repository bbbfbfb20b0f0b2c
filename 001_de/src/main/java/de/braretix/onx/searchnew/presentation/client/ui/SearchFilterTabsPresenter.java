/*
 * Shows one tab per available filter type and builds a fresh sub-filter list whenever a tab is
 * selected. On a parameter change it either rebuilds all tab data (first call, or a change in
 * text, filter type, context category or context id) or forwards the parameters to the current
 * list. Search results update each tab's count and visibility, taking future or standard counts
 * per type, and then trigger a resize. One toggle presenter is shared with every list created, so
 * toggling it shows or hides the current list.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.TabPane;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.gwt.user.client.ui.tabs.TabData;
import de.braretix.gwt.user.client.ui.tabs.TabbedView;
import de.braretix.gwt.user.client.ui.tabs.TabbedViewResizePresenter;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.presentation.client.ClientFilterTypes;
import de.braretix.onx.searchnew.presentation.client.ClientSearchConfigurationProvider;
import de.braretix.onx.searchnew.presentation.client.SearchHandler;
import de.braretix.onx.searchnew.shared.model.EntityFilterType;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypeCountType;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;

import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SearchFilterTabsPresenter extends TabbedViewResizePresenter implements SearchFilterPresenter {

  private final ClientFactory _clientFactory;
  private final TabbedView _view;
  private final SearchFilterTogglePresenter _searchFilterToggle;
  private final ImmutableSet<FilterType> _filterTypes;
  private final boolean _searchContextSupported;
  /**
   * Null until the first default-provider parameters arrive; isRedrawRequired treats null as a
   * first draw.
   */
  private SearchParameters _searchParameters = null;
  /**
   * The list built for the most recently selected tab; null until a tab is selected.
   */
  private SearchFilterListPresenter _currentTab = null;
  /**
   * Tab data from the last redraw, keyed by filter type. Counts are read from it when tabs are
   * rebuilt and updated on each result.
   */
  private ImmutableMap<FilterType, TabData> _currentTabdata = null;

  public SearchFilterTabsPresenter(ClientFactory clientFactory, SearchParameters searchParameters, @Nullable SearchFilterTogglePresenter searchFilterToggle, ImmutableSet<FilterType> filterTypes,
      boolean searchContextSupported) {
    super(clientFactory);
    this._clientFactory = clientFactory;
    this._filterTypes = filterTypes;
    // When no toggle is passed, creates one whose toggleFilter also shows or hides the current
    // list.
    this._searchFilterToggle = searchFilterToggle == null ? createSearchFilterToggle(clientFactory) : searchFilterToggle;
    this._view = clientFactory.searchFactory().getSearchFilterTabsView(this, this._searchFilterToggle);
    this._searchContextSupported = searchContextSupported;
    this.onSearchParametersChanged(searchParameters);
  }

  public SearchFilterTabsPresenter(ClientFactory clientFactory, SearchParameters searchParameters) {
    this(clientFactory, searchParameters, null, clientFactory.getHostPropertiesBean().getOrderedFilterTypes(), true);
  }

  @Nonnull
  private SearchFilterTogglePresenter createSearchFilterToggle(ClientFactory clientFactory) {
    return new SearchFilterTogglePresenter(clientFactory, clientFactory.searchFactory().createSearchFilterToggleDropdownTabView()) {
      @Override
      public void toggleFilter() {
        super.toggleFilter();
        SearchFilterTabsPresenter.this.showFilterList(this.showFilter());
      }
    };
  }

  @Override
  public void addToParent(HasWidgets.ForIsWidget parent) {
    parent.add(_view);
  }

  @Override
  public void onSearchParametersChanged(SearchParameters searchParameters) {
    // Returns without storing the parameters, so the next default-provider call is compared
    // against the last stored ones.
    if (!searchParameters.hasDefaultSearchProvider()) {
      // custom search provider no filter
      setFilterSupported(false);
      return;
    } else {
      setFilterSupported(true);
    }

    boolean redrawTabs = isRedrawRequired(_searchParameters, searchParameters);
    _searchParameters = searchParameters;

    if (redrawTabs) {
      ImmutableMap.Builder<FilterType, TabData> filterTabBuilder = ImmutableMap.builder();

      Iterable<FilterType> availableFilters = getAvailableFilterTypes();

      // With no filter selected, selects the first available type. If no type is available,
      // withFilter receives null.
      if (_searchParameters.getFilterType() == null) {
        _searchParameters = _searchParameters.withFilter(Iterables.getFirst(availableFilters, null));
      }

      for (final FilterType filter : availableFilters) {
        String token = getTokenForFilterType(filter, _searchParameters);

        TabData d = new TabData(token, ClientFilterTypes.labelPlural(filter), ImmutableSet.of(), new TabData.TabSelectHandler() {
          @Override
          public void handleTabSelection(TabPane t) {
            // rebuild the filter list for the selected tab
            t.clear();
            // Reads _searchParameters when the tab is selected, not when it was drawn. The
            // expansion state comes from the previous list; failing that it is SHOW_MORE when the
            // toggle is enabled, otherwise INITIAL. The previous list is replaced without being
            // detached here.
            _currentTab = new SearchFilterListPresenter(_searchParameters, _clientFactory, _currentTab != null ? _currentTab.getExpansionState() : _searchFilterToggle
                .isEnabled() ? ExpansionState.SHOW_MORE : ExpansionState.INITIAL, _searchFilterToggle) {
              @Override
              protected boolean isContextSupported() {
                return _searchContextSupported;
              }
            };
            _currentTab.addToParent(t);
          }
        });

        d.setActive(_searchParameters.hasFilter(filter));

        // Reuses the count from the previous tab data, so a rebuilt tab keeps its last count and
        // stays hidden if that count was zero. A type with no earlier data keeps TabData's
        // defaults.
        Long currentFilterTypeCount = getCurrentFilterTypeCount(filter);
        if (currentFilterTypeCount != null) {
          d.setItemCount(currentFilterTypeCount);
          d.setVisible(currentFilterTypeCount > 0);
        }

        filterTabBuilder.put(filter, d);
      }
      this._currentTabdata = filterTabBuilder.build();
      this._view.setTabs(_currentTabdata.values(), ImmutableSet.of());
    } else {
      if (_currentTab != null) {
        _currentTab.onSearchParametersChanged(_searchParameters);
      }
    }
  }

  @Nonnull
  protected String getTokenForFilterType(FilterType filter, SearchParameters searchParameters) {
    // The token selects this filter type and resets the context, sort type and subfilter to their
    // defaults.
    return SearchHandler.tokenFor(searchParameters.withFilter(filter).withDefaultSearchContext().withDefaultSortTypeAndSubfilter(ClientSearchConfigurationProvider.INSTANCE));
  }

  @CheckForNull
  private Long getCurrentFilterTypeCount(FilterType filter) {
    final TabData current = (_currentTabdata != null) ? _currentTabdata.get(filter) : null;
    return (current != null) ? current.getItemCount() : null;
  }

  @Nonnull
  private Iterable<FilterType> getAvailableFilterTypes() {
    // In a my-content context every type except PROFILES is offered; otherwise all configured
    // types are offered, in their configured order.
    SearchContext searchContext = _searchParameters.getSearchContextOrEntirePlatform();

    final Predicate<? super FilterType> filterTypeAvailablePredicate;
    if (searchContext.isMyContentContext()) {
      // profiles are not offered in the my content context
      filterTypeAvailablePredicate = Predicates.not(Predicates.equalTo(StaticFilterType.PROFILES));
    } else {
      filterTypeAvailablePredicate = Predicates.alwaysTrue();
    }
    return Iterables.filter(_filterTypes, filterTypeAvailablePredicate);
  }

  /**
   * Example: if only the sort type changes, the text, filter type, context category and context id
   * all match, so the result is false and the current list is updated in place.
   */
  @VisibleForTesting
  protected static boolean isRedrawRequired(@Nullable SearchParameters prevSearchParameters, SearchParameters newSearchParameters) {
    if (prevSearchParameters == null) {
      // first redraw: they are brand new
      return true;
    }
    // if this is a MyContentContext the tabs must be rebuild to show the correct filter
    boolean searchContextCategoryChanged = prevSearchParameters.getSearchContextOrEntirePlatform().isMyContentContext() != newSearchParameters
        .getSearchContextOrEntirePlatform().isMyContentContext();

    boolean contextIdChanged = !Objects.equal(prevSearchParameters.getContextId(), newSearchParameters.getContextId());

    FilterType previousFilterType = prevSearchParameters.getFilterType();

    // A null previous filter type always forces a redraw.
    return previousFilterType == null || // we don't know the current filter - must re-create the tabs
        !Objects.equal(prevSearchParameters.getText(), newSearchParameters.getText()) || !previousFilterType.equals(newSearchParameters.getFilterType()) || searchContextCategoryChanged || contextIdChanged;
  }

  @Override
  public void onSearchResult(SearchResult<FederatedSearchResultEntry> result) {
    if (_currentTab != null) {
      _currentTab.onSearchResult(result);
    }
    if (_currentTabdata != null) {
      for (Map.Entry<FilterType, TabData> e : _currentTabdata.entrySet()) {
        FilterType filterType = e.getKey();
        TabData data = e.getValue();
        // A type missing from the result's counts gets count 0 but keeps its previous visibility;
        // a present but empty multiset hides the tab.
        ImmutableMultiset<FilterTypeCountType> counts = result.getFilterCount().get(filterType);
        long visibleItemCount = 0L;
        if (counts != null) {
          visibleItemCount = getVisibleCount(filterType, counts);
          data.setVisible(!counts.isEmpty());
        }
        data.setItemCount(visibleItemCount);
        _view.setTabCount(data.getTabToken(), visibleItemCount);
      }
      // Runs once after all tab counts are updated, and only when tabs exist.
      handleContentResize(0);
    }
  }

  /**
   * Entity types whose duration option is not OFF count FUTURE entries; all others, including
   * entity types without a client config, count STANDARD. Example: {FUTURE×3, STANDARD×5} gives 3
   * for such an entity type and 5 otherwise.
   */
  private long getVisibleCount(FilterType filterType, ImmutableMultiset<FilterTypeCountType> counts) {
    long visibleItemCount;
    if (filterType instanceof EntityFilterType) {
      EntityType entityType = ((EntityFilterType) filterType).getType();
      ClientEntityConfig cec = _clientFactory.getHostPropertiesBean().getClientEntityConfig(entityType);
      if (cec != null && !EntityDurationTimeOption.OFF.equals(cec.getDurationTimeOption())) {
        visibleItemCount = counts.count(FilterTypeCountType.FUTURE);
      } else {
        visibleItemCount = counts.count(FilterTypeCountType.STANDARD);
      }
    } else {
      visibleItemCount = counts.count(FilterTypeCountType.STANDARD);
    }
    return visibleItemCount;
  }

  @Override
  public void setFilterSupported(boolean supported) {
    this._view.setVisible(supported);
  }

  @Override
  protected void resizeView() {
    this._view.handleResize();
  }

  @Override
  public IsWidget getView() {
    return _view;
  }

  @Override
  public void showFilterList(boolean showFilter) {
    // Does nothing until a tab has been selected, because no list exists yet.
    if (_currentTab != null) {
      _currentTab.showFilterList(showFilter);
      resizeView();
    }
  }
}
