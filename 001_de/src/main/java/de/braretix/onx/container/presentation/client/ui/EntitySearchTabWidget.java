/*
 * Search result view for an entity's search tab that builds its own search panel with a query
 * input and a filter list, linked by a filter toggle. The constructor wires these parts together
 * and hands the filter list and panel to the base class. Later parameter changes are passed to the
 * base, the input and the filter list in that order.
 */
package de.braretix.onx.container.presentation.client.ui;

import static de.braretix.onx.searchnew.presentation.client.ui.ExpansionState.INITIAL;
import static de.braretix.onx.searchnew.presentation.client.ui.ExpansionState.SHOW_MORE;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterListPresenter;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterTogglePresenter;
import de.braretix.onx.searchnew.presentation.client.ui.SearchInputView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchPanelView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultWidget;
import de.braretix.onx.searchnew.shared.model.SearchParameters;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntitySearchTabWidget extends SearchResultWidget
{
    private final SearchInputView.Presenter _searchInput;
    private final SearchFilterListPresenter _searchFilter;

    public EntitySearchTabWidget(final ClientFactory clientFactory, final SearchParameters parameters,
        @Nullable final IsWidget customNoDataView)
    {
        super(clientFactory, parameters, null, customNoDataView, null);

        final SearchPanelView searchPanelView = clientFactory.searchFactory()
            .createSearchPanelView();

        _searchInput = clientFactory.searchFactory()
            .createSearchInputPresenter(false, "entity_search_tab");
        _searchInput.update(parameters);

        // The anonymous subclass keeps the panel in step with the toggle: after the base toggle
        // flips its state, the filter area is shown or hidden to match showFilter().
        final SearchFilterTogglePresenter searchFilterToggle = new SearchFilterTogglePresenter(clientFactory,
            clientFactory.searchFactory()
                .createSearchFilterToggleAnchorView())
        {
            @Override
            public void toggleFilter()
            {
                super.toggleFilter();
                searchPanelView.showSearchFilter(showFilter());
            }
        };

        // Enabling the toggle first makes isEnabled() true on the next statement, so the filter
        // list always starts in SHOW_MORE rather than INITIAL.
        searchFilterToggle.setEnabled(true);

        // _clientFactory is the base-class field assigned by the super call. The override makes
        // this filter list report that context is not supported.
        _searchFilter = new SearchFilterListPresenter(parameters, _clientFactory,
            searchFilterToggle.isEnabled() ? SHOW_MORE : INITIAL, searchFilterToggle)
        {
            @Override
            protected boolean isContextSupported()
            {
                return false;
            }
        };


        // The input and the filter views are placed into the panel, which is made visible. Its
        // filter area then starts in whatever state the toggle reports.
        _searchInput.setSearchFilterToggle(searchFilterToggle);
        searchPanelView.setSearchInput(_searchInput.getView());
        searchPanelView.setSearchFilter(_searchFilter.getView());
        searchPanelView.asWidget()
            .setVisible(true);
        searchPanelView.showSearchFilter(searchFilterToggle.showFilter());

        setSearchFilterCallback(_searchFilter);
        setSearchPanelView(searchPanelView);
    }

    /**
     * The base class is updated first, then the input and the filter list receive the same
     * parameters, so all three show the same search.
     */
    @Override
    public void setSearchParameters(final SearchParameters searchParameters)
    {
        super.setSearchParameters(searchParameters);
        _searchInput.update(searchParameters);
        _searchFilter.onSearchParametersChanged(searchParameters);
    }

    /**
     * This tab always asks the base class to display entity member info.
     */
    @Override
    protected boolean isDisplayEntityMemberInfo()
    {
        return true;
    }
}
