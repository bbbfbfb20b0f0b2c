/*
 * Builds an entity navigator panel that stacks a breadcrumb, an optional search panel (search
 * input plus filter tabs) and a search result widget inside one FlowPanel. The search controls are
 * created only when the entity type's config marks the navigator as searchable; otherwise the
 * panel, input presenter and filter presenter stay null and every later use checks for null first.
 * onSearchParametersChanged passes new parameters to each part. It recreates the result widget and
 * rebuilds the panel only when the context hierarchy differs from the last stored parameters, so
 * the stored value must be replaced last.
 */
package de.braretix.onx.container.presentation.client.ui.navigator;

import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.StaticEntityTab;
import de.braretix.onx.searchnew.presentation.client.ClientSearchConfigurationProvider;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterTabsPresenter;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterTogglePresenter;
import de.braretix.onx.searchnew.presentation.client.ui.SearchInputView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchPanelView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultWidget;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SearchParameters;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityNavigatorViewImpl implements EntityNavigatorView
{

  /**
   * Root widget returned by asWidget; buildView clears and refills it, so its children always
   * reflect the current fields.
   */
  private final FlowPanel _view = new FlowPanel();

  private final ClientFactory _clientFactory;
  private final SearchPanelView _searchPanel;
  private final EntityNavigatorBreadcrumbView.Presenter _breadcrumbPresenter;
  private final SearchInputView.Presenter _searchInputPresenter;
  private final SearchFilterTabsPresenter _searchFilterPresenter;

  /**
   * Not final because a change of context hierarchy swaps in a freshly created result widget.
   */
  private SearchResultWidget _searchResultWidget;
  /**
   * Last parameters applied; onSearchParametersChanged compares the new context hierarchy against
   * this one before overwriting it.
   */
  private SearchParameters _searchParameters;
  private final EntityInfo _entity;

  public EntityNavigatorViewImpl(final ClientFactory clientFactory, final SearchParameters searchParameters,
                                 final ImmutableSet<FilterType> filterTypes,
                                 final EntityInfo entity)
  {
    _clientFactory = clientFactory;
    _entity = entity;
    _searchParameters = searchParameters;
    _view.addStyleName("entity-navigator");

    // All three search fields are assigned in both branches, which lets them stay final while
    // being null for non-searchable entity types.
    if (_clientFactory.entityFactory().entityConfig(entity.getType()).isNavigatorSearchable())
    {
      final SearchFilterTogglePresenter searchFilterToggle = new SearchFilterTogglePresenter(_clientFactory,
                                                                                             _clientFactory.searchFactory()
                                                                                                           .createSearchFilterToggleAnchorView())
      {

        @Override
        public void toggleFilter()
        {
          // The super call updates the toggle state first, so showFilter() below reads the new
          // state and the panel and filter list follow the toggle.
          super.toggleFilter();
          EntityNavigatorViewImpl.this.showSearchFilter(showFilter());
        }
      };
      searchFilterToggle.setEnabled(true);

      _searchInputPresenter = _clientFactory.searchFactory().createSearchInputPresenter(false, "entity_hierarchy_tab");
      _searchInputPresenter.update(searchParameters);
      _searchInputPresenter.setSearchFilterToggle(searchFilterToggle);
      // The filter tabs share the same toggle instance as the search input, so toggling from
      // either place drives the same state.
      _searchFilterPresenter = new SearchFilterTabsPresenter(_clientFactory, searchParameters, searchFilterToggle,
                                                             filterTypes, false)
      {

        @Override
        protected String getTokenForFilterType(final FilterType filterType,
                                               final SearchParameters params)
        {
          // Each tab link points at this entity's hierarchy tab, with the chosen filter applied
          // and the search context and subfilter reset to their defaults.
          return EntityOverviewHandler.token(
            entity.getId(),
            StaticEntityTab.HIERARCHY,
            params.withFilter(filterType)
             .withDefaultSearchContext()
             .withDefaultSubfilter(ClientSearchConfigurationProvider.INSTANCE));
        }
      };
      _searchPanel = _clientFactory.searchFactory().createSearchPanelView();
      _searchPanel.setSearchInput(_searchInputPresenter.getView());
      _searchPanel.setSearchFilter(_searchFilterPresenter.getView());
    }
    else
    {
      _searchPanel = null;
      _searchFilterPresenter = null;
      _searchInputPresenter = null;
    }
    // The filter presenter passed here is null when the navigator is not searchable.
    _searchResultWidget = clientFactory.entityFactory().getEntityNavigatorSearchResultWidget(searchParameters,
                                                                                             _searchFilterPresenter,
                                                                                             entity);
    // The filter starts hidden; this only touches the search panel and filter presenter, which are
    // both assigned (or null) by this point.
    showSearchFilter(false);
    _breadcrumbPresenter = new EntityNavigatorBreadcrumbPresenter(clientFactory, searchParameters, entity);

    // Must run after every field is assigned, because buildView reads the breadcrumb, the search
    // panel and the result widget.
    buildView();
  }

  private void buildView()
  {
    // Clearing first lets a rebuild after a hierarchy change replace the old children instead of
    // appending duplicates.
    _view.clear();
    _view.add(_breadcrumbPresenter.getView());
    if (_searchPanel != null)
    {
      _view.add(_searchPanel.asWidget());
    }
    _view.add(_searchResultWidget);
  }

  @Override
  public Widget asWidget()
  {
    return _view;
  }

  @Override
  public void onSearchParametersChanged(final SearchParameters parameters)
  {
    if (_searchInputPresenter != null)
    {
      _searchInputPresenter.update(parameters);
    }
    if (_searchFilterPresenter != null)
    {
      _searchFilterPresenter.onSearchParametersChanged(parameters);
    }

    // Example: if the hierarchy stays the same and only the query text changes, the existing
    // widget is updated in place; if the hierarchy differs, a new widget is built and the whole
    // panel is rebuilt.
    if (!parameters.getContextHierarchy().equals(_searchParameters.getContextHierarchy()))
    {
      _searchResultWidget = _clientFactory.entityFactory()
                                          .getEntityNavigatorSearchResultWidget(parameters, _searchFilterPresenter,
                                                                                _entity);
      buildView();
    }
    else
    {
      _searchResultWidget.setSearchParameters(parameters);
    }

    _breadcrumbPresenter.onSearchParametersChanged(parameters);

    // Stored only after the comparison above, which needs the previous value.
    _searchParameters = parameters;
  }

  @Override
  public void showSearchFilter(final boolean b)
  {
    // When the navigator is not searchable, both checks fail and the call does nothing.
    if (_searchPanel != null)
    {
      _searchPanel.showSearchFilter(b);
    }
    if (_searchFilterPresenter != null)
    {
      _searchFilterPresenter.showFilterList(b);
    }
  }

}
