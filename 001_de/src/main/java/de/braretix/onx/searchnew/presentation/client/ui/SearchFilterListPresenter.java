/*
 * Builds and coordinates the sub-filter bar for one search filter tab. A fixed sequence of sort,
 * context, facet, dynamic-attribute and profile-attribute sub-filters is created, and each is
 * attached to the shared view and kept in a list. New search parameters and search results are
 * forwarded to every sub-filter, and then the visibility of the show more/show less link is
 * recomputed. The expansion state is held here and pushed to the view and to all sub-filters
 * whenever it changes, so sub-filters must exist before the first state is set.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.presentation.client.SearchClientFactory;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.SearchConfigurationProvider;
import de.braretix.onx.searchnew.shared.model.SearchFacet;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.TranslatedProfileAttributeFacet;
import de.braretix.onx.util.shared.NullIsFalsePredicate;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * implementation of the filter list for the new search.
 */
@ParametersAreNonnullByDefault
public class SearchFilterListPresenter implements SearchFilterPresenter, SearchFilterListView.Presenter {

  /**
   * Maps each expansion state to its opposite. It is used both to toggle and to test whether the
   * other state would offer a toggle link.
   */
  private static final ExpansionState.Visitor<ExpansionState> TOGGLE_VISITOR = new ExpansionState.Visitor<ExpansionState>() {
    @Override
    public ExpansionState visitShowMore() {
      return ExpansionState.SHOW_LESS;
    }

    @Override
    public ExpansionState visitShowLess() {
      return ExpansionState.SHOW_MORE;
    }
  };

  /**
   * Kept in the same order as the filters were attached to the view; every broadcast below walks
   * this order.
   */
  private final List<SearchSelectionFilterPresenter> _subfilters = Lists.newArrayList();
  private final SearchFilterListView _view;
  private SearchParameters _searchParameters;
  private ExpansionState _currentState;
  /**
   * Fixed at construction: true when the toggle's collapse is disabled. Every sub-filter receives
   * it on each state change.
   */
  private final boolean _collapseToRestrictingFilters;
  private final SearchFilterTogglePresenter _searchFilterToggle;

  /**
   * Instantiate a new search filter list (i.e. the sub-filter bar).
   * 
   * @param initialState initial expansion state of this list
   */
  public SearchFilterListPresenter(SearchParameters searchParameters, ClientFactory clientFactory, ExpansionState initialState,
      SearchFilterTogglePresenter searchFilterToggle) {
    this._searchParameters = searchParameters;
    this._searchFilterToggle = searchFilterToggle;
    // Read once, so later changes to the toggle's enabled flag do not change how sub-filters
    // collapse.
    this._collapseToRestrictingFilters = !searchFilterToggle.isEnabled();
    this._view = clientFactory.searchFactory().getSubfilterListView(this);
    initSearchFilter(clientFactory);
    // Must run after initSearchFilter so that every sub-filter receives the initial state. It must
    // also run before the parameter update, because updateToggleLinkVisibility dereferences
    // _currentState.
    setNewState(initialState);
    // Pushes the initial parameters through the same path as later updates, so the filters and the
    // toggle link start consistent.
    this.onSearchParametersChanged(searchParameters);
    showFilterList(searchFilterToggle.showFilter());
  }

  /**
   * Adds sub-filters in display order: sort order first, modification date last. The two context
   * filters are added only when isContextSupported returns true.
   */
  private void initSearchFilter(final ClientFactory clientFactory) {
    SearchClientFactory searchClientFactory = clientFactory.searchFactory();
    SearchConfigurationProvider searchConfigurationProvider = searchClientFactory.searchConfigurationProvider();

    addSingleSelectionSortTypeFilter(searchClientFactory, new SearchResultSortOrderDataProvider());
    if (isContextSupported()) {
      addSingleSelectionSearchFacetFilter(searchClientFactory, new EntitySearchContextFilterDataProvider(clientFactory.entityFactory(),
          clientFactory.localizedMessages().searchConstants(), clientFactory.getHostPropertiesBean()));
      addSingleSelectionSearchFacetFilter(searchClientFactory, new MySearchContextFilterDataProvider(clientFactory.localizedMessages()
          .searchConstants(), clientFactory.getHostPropertiesBean().isAlwaysShowSearchContextFilter(), clientFactory.getLoginInfo(),
          clientFactory.clientLogger()));
    }
    addSingleSelectionSearchFacetFilter(searchClientFactory, new EntityDurationSubFilterDataProvider());
    addSingleSelectionSearchFacetFilter(searchClientFactory, new ArchiveSubFilterDataProvider());
    addMultipleSelectionFilter(clientFactory, new PersonRoleSubFilterDataProvider(searchConfigurationProvider));
    addSingleSelectionSearchFacetFilter(searchClientFactory, new BlockSubFilterDataProvider());
    addEntityDynamicAttributesSubFilter(clientFactory, searchConfigurationProvider);
    addProfileAttributesSubFilter(clientFactory, searchConfigurationProvider);
    addMultipleSelectionFilter(clientFactory, new TagSubFilterDataProvider(searchConfigurationProvider));
    addSingleSelectionSearchFacetFilter(searchClientFactory, new ModificationDateSubFilterDataProvider());

    // Lets the view append its toggle link after all sub-filter widgets.
    _view.allSubfiltersAdded();
  }

  /**
   * For each active entity type, in host-property order, adds one multi-selection filter per
   * dynamic attribute that has facetting enabled. For example, two types with two and one such
   * attributes yield three filters.
   */
  private void addEntityDynamicAttributesSubFilter(ClientFactory clientFactory, SearchConfigurationProvider searchConfigurationProvider) {
    ImmutableList<EntityType> availableEntityTypes = HostPropertiesMediator.getHostPropertiesBean().getActiveOrderedEntityTypes().asList();
    for (EntityType entityType : availableEntityTypes) {
      Iterable<DynamicAttributeConfig> facettingAttributes = Iterables.filter(clientFactory.entityFactory().entityConfig(entityType)
          .getDynamicAttributesConfig(), DynamicAttributeConfig.IS_FACETTING_ENABLED);
      for (DynamicAttributeConfig dynamicAttribute : facettingAttributes) {
        addMultipleSelectionFilter(clientFactory, new EntityDynamicAttributeSubFilterDataProvider(entityType, dynamicAttribute,
            clientFactory.entityFactory(), searchConfigurationProvider));
      }
    }
  }

  /**
   * Adds one multi-selection filter per configured profile attribute facet; an empty list adds
   * none.
   */
  private void addProfileAttributesSubFilter(ClientFactory clientFactory, SearchConfigurationProvider searchConfigurationProvider) {
    ImmutableList<TranslatedProfileAttributeFacet> profileAttributeFacets = HostPropertiesMediator.getHostPropertiesBean()
        .getProfileAttributeFacets();
    for (TranslatedProfileAttributeFacet tpaf : profileAttributeFacets) {

      addMultipleSelectionFilter(clientFactory, new ProfileAttributeSubFilterDataProvider(tpaf, searchConfigurationProvider));
    }
  }

  private void addSingleSelectionSortTypeFilter(SearchClientFactory searchClientFactory,
      AbstractSingleSelectionFilterPresenter.SingleSelectionFilterLinkDataProvider<SortType> dataProvider) {
    // Each sub-filter gets the parameters current at creation; later changes reach it only through
    // onSearchParametersChanged.
    addSubFilter(new SingleSelectionSortTypeFilterPresenter(searchClientFactory, dataProvider, _searchParameters));
  }

  void addSingleSelectionSearchFacetFilter(SearchClientFactory searchClientFactory,
      AbstractSingleSelectionFilterPresenter.SingleSelectionFilterLinkDataProvider<? extends SearchFacet> dataProvider) {
    addSubFilter(new SingleSelectionSearchFacetFilterPresenter<>(searchClientFactory, dataProvider, _searchParameters));
  }

  void addMultipleSelectionFilter(ClientFactory clientFactory,
      MultipleSelectionFilterPresenter.MultiSelectionFilterLinkDataProvider<?> dataProvider) {
    addSubFilter(new MultipleSelectionFilterPresenter<>(clientFactory.searchFactory(), clientFactory.popupHelper(), clientFactory
        .clientLogger(), dataProvider, _searchParameters));
  }

  private void addSubFilter(SearchSelectionFilterPresenter subfilter) {
    // The widget is attached before the filter is recorded, so view order and list order stay the
    // same.
    subfilter.addToParent(this._view);
    _subfilters.add(subfilter);
  }

  @Override
  public void onSearchParametersChanged(SearchParameters searchParameters) {
    // Stored so that sub-filters added later are created with the latest parameters.
    this._searchParameters = searchParameters;
    for (SearchSelectionFilterPresenter filter : _subfilters) {
      filter.onSearchParametersChanged(searchParameters);
    }
    updateToggleLinkVisibility();
  }

  @Override
  public void onSearchResult(SearchResult<FederatedSearchResultEntry> result) {
    for (SearchSelectionFilterPresenter presenter : _subfilters) {
      presenter.onSearchResult(result);
    }
    updateToggleLinkVisibility();
  }

  /**
   * If the current state offers no link but the opposite state does, the list switches state and
   * shows the link. Example: in SHOW_MORE nothing is collapsable but one applicable filter is
   * expandable, so the list moves to SHOW_LESS (notifying every sub-filter) and the link becomes
   * visible.
   */
  private void updateToggleLinkVisibility() {

    boolean toggleLinkVisible = isToggleLinkVisible(_currentState);
    ExpansionState otherState = _currentState.accept(TOGGLE_VISITOR);

    if (!toggleLinkVisible && isToggleLinkVisible(otherState)) {

      setNewState(otherState);
      _view.setToggleLinkVisible(true);

    } else {
      _view.setToggleLinkVisible(toggleLinkVisible);
    }
  }

  /**
   * Returns false whenever the toggle is enabled. Otherwise it returns true as soon as one
   * applicable sub-filter could change in the given state: collapsable when showing more,
   * expandable when showing less.
   */
  private boolean isToggleLinkVisible(final ExpansionState state) {

    if (_searchFilterToggle.isEnabled()) {
      // never show the extend button if the filter collapse is enabled
      return false;
    }

    return FluentIterable.from(_subfilters).anyMatch(new NullIsFalsePredicate<SearchSelectionFilterPresenter>() {

      @Override
      protected boolean applySafe(final SearchSelectionFilterPresenter input) {
        if (!input.isApplicable()) {
          return false;
        }
        Boolean visitor = state.accept(new ExpansionState.Visitor<Boolean>() {

          @Override
          public Boolean visitShowMore() {
            return input.isCollapsable(_collapseToRestrictingFilters);
          }

          @Override
          public Boolean visitShowLess() {
            return input.isExpandable();
          }

        });
        return visitor.booleanValue();
      }
    });
  }

  @Override
  public void addToParent(HasWidgets.ForIsWidget parent) {
    parent.add(_view);
  }

  /**
   * Toggle the expansion state of this list.
   */
  @Override
  public void onToggleExpansion() {
    // Only flips the state. The link's visibility is left as it is until the next parameter or
    // result update.
    setNewState(_currentState.accept(TOGGLE_VISITOR));
  }

  private void setNewState(ExpansionState newState) {
    this._currentState = newState;
    _view.setToggleLinkState(newState);
    for (SearchSelectionFilterPresenter subfilter : _subfilters) {
      subfilter.onToggleExpansion(newState, _collapseToRestrictingFilters);
    }
  }

  /**
   * Set in the constructor and never reset to null. The tabs presenter reads it to carry the state
   * into a rebuilt list.
   */
  @Nonnull
  public ExpansionState getExpansionState() {
    return _currentState;
  }

  /**
   * Returns {@code true} if searching within certain contexts is supported.
   * 
   * @return whether the search context filters should be added
   */
  protected boolean isContextSupported() {
    // Called during construction from initSearchFilter, so overrides must not rely on fields a
    // subclass constructor sets later.
    return true;
  }

  @Override
  public void setFilterSupported(boolean supported) {
    // Hides or shows the whole view widget without touching the sub-filters' state.
    this._view.asWidget().setVisible(supported);
  }

  @Override
  @Nonnull
  public SearchFilterListView getView() {
    return _view;
  }

  @Override
  public void showFilterList(boolean show) {
    _view.showFilterList(show);
  }
}
