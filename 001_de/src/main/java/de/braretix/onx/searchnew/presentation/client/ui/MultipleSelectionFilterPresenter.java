package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Ordering;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.OrderedCallbackFactory;
import de.braretix.onx.common.presentation.client.ui.PopupHelper;
import de.braretix.onx.logging.client.ClientLogger;
import de.braretix.onx.searchnew.presentation.client.MultiSelectionFilterLink;
import de.braretix.onx.searchnew.presentation.client.SearchClientFactory;
import de.braretix.onx.searchnew.presentation.shared.SearchControllerAsync;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A multiple selection filter, this filter is able to deal with multiple selection of subfilters. This is used to
 * filter e.g. for documents which are located in 3 different drives.
 * 
 * 
 * @param <T> the type of the subfilter that this filter deals with.
 */
@ParametersAreNonnullByDefault
public class MultipleSelectionFilterPresenter<T> extends AbstractSearchSelectionFilterPresenter
    implements MultipleSelectionFilterView.Presenter<T> {

    /**
     * a (factory for a) data provider for the filter links of this filter.
     * 
     * 
     * @param <T>
     */
    @ParametersAreNonnullByDefault
    public interface MultiSelectionFilterLinkDataProvider<T> extends FilterLinkDataProvider {

        /**
         * @return the header for this filter in the result page.
         */
        @Nonnull
        String getFilterHeader();

        /**
         * create the filter links for this filter to display in the result page. These filterlinks can be shown
         * selected and deselected. Therefore, there may be more links here, than in the searchParameters.
         * 
         * @param searchParameters the current search parameters.
         * @param searchResult the current search result.
         * 
         * @return a list of filter links.
         */
        @Nonnull
        ImmutableCollection<MultiSelectionFilterLink<T>> getFilterLinks(final SearchParameters searchParameters,
                                                                        final SearchResult<FederatedSearchResultEntry> searchResult);

        /**
         * If no selected items are shown, then this method is not used.
         * 
         * @return an optional ordering, which is used to sort the selected items.
         */
        @CheckForNull
        Ordering<? super MultiSelectionFilterLink<T>> getSelectedFilterOrdering(final SearchResult<FederatedSearchResultEntry> searchResult);

        /**
         * executed, when the selection gets changed for the given selection. Simply update the search parameters with a
         * deselected or selected subfilter according to the given selection. If select is true then add the subfilter,
         * otherwise remove it.
         * 
         * @param selection the selection which got changed.
         * @param selected true, if the given selection is "selected", false if the selection is removed.
         * @param searchParameters the current {@link SearchParameters}.
         * 
         * @return new {@link SearchParameters} with applied selection change.
         */
        @Nonnull
        SearchParameters onSelectionChanged(final T selection,
                                            final boolean selected,
                                            final SearchParameters searchParameters);

        /**
         * executed, when the user wants to reset this filter. Simply create {@link SearchParameters} without the
         * selections of the filter.
         * 
         * @param searchParameters the current searchParameters.
         * 
         * @return the new modified searchParameters without the selections of the filter.
         */
        @Nonnull
        SearchParameters onSelectionsCleared(final SearchParameters searchParameters);

        /**
         * Checks if this filter supports searching in its filterlinks.
         * 
         * @return the search support for the filterlinks of this filter if this filter supports restricting the result
         *         with a "search in selection"-feature.
         */
        @CheckForNull
        SearchInSelectionsSupport<T> getSearchInSelectionSupport();

    }

    /**
     * Interface to abstracts the support for "search in selections"-feature differently for different situations.
     * 
     * 
     * @param <T>
     */
    @ParametersAreNonnullByDefault
    public interface SearchInSelectionsSupport<T> {

        /**
         * The visitor for the different "search in selections"-features.
         * 
         * 
         * @param <T> the type of the subfilter.
         */
        @ParametersAreNonnullByDefault
        public interface Visitor<T> {

            /**
             * {@link DefaultSearchInSelectionsSupport} visiting.
             */
            void visit(DefaultSearchInSelectionsSupport<T> support);

            /**
             * {@link PersonSuggestSearchInSelectionsSupport} visiting.
             */
            void visit(PersonSuggestSearchInSelectionsSupport<T> support);

        }

        /**
         * Double-dynamic-dispatch by visitor pattern on the different "search in selections"-features.
         * 
         * @param visitor
         */
        void accept(final Visitor<T> visitor);

    }

    /**
     * interface for filters which search in their filterlinks by a search with modified search parameters.
     * 
     * 
     * @param <T>
     */
    @ParametersAreNonnullByDefault
    public interface DefaultSearchInSelectionsSupport<T> extends SearchInSelectionsSupport<T> {

        /**
         * apply the current search text in the input field onto the {@link SearchParameters} to search in the filter
         * links.
         * 
         * @param searchParameters the current search parameters.
         * @param textFromSearchInput the text from the search input field.
         * 
         * @return the new search parameters with a filter in the newly applied facet which restricts the search result
         *         to hits.
         */
        @Nonnull
        SearchParameters getSearchInSelectionParameters(final SearchParameters searchParameters,
                                                        final String textFromSearchInput);
    }

    /**
     * interface for filters, which get their filter links from a person suggest search.
     * 
     * 
     * @param <T>
     */
    @ParametersAreNonnullByDefault
    public interface PersonSuggestSearchInSelectionsSupport<T> extends SearchInSelectionsSupport<T> {

        /**
         * @return A Function from person suggests to filter links which contain the specific {@link FacetValue} for this filter.
         */
        @Nonnull
        Function<? super PersonSuggest, MultiSelectionFilterLink<T>> toFilterLinkFunction(final SearchParameters searchParameters);

    }

    /**
     * the limit on the number of links requested from the person suggest search.
     */
    private static final int DEFAULT_SEARCHED_SELECTIONS_LIMIT = 8;
    /**
     * _facetLinks holds the links from the latest search result. It starts as an empty list, so
     * updateFilterLinks never sees null even before the first result arrives.
     */
    private final MultipleSelectionFilterView<T> _view;
    private final MultiSelectionFilterLinkDataProvider<T> _dataProvider;
    private boolean _dropdownOpen = false;
    private boolean _enabled = true;
    private ImmutableCollection<MultiSelectionFilterLink<T>> _facetLinks;

    private final SearchControllerAsync _searchController;

    /**
     * Every type-ahead request goes through this factory's callbacks. It takes the place of plain
     * callbacks so that late replies to earlier keystrokes are handled in order.
     */
    private final OrderedCallbackFactory _typeAheadCallbackFactory;
    private final PopupHelper _popupHelper;
    private final ClientLogger _clientLogger;
    private boolean _isSelectionEmpty;

    private final SearchClientFactory _factory;

    private final SearchInSelectionsSupport<T> _searchInSelectionSupport;

    /**
     * Whether the search box held text at the last onSearchTextChanged. It is compared with the
     * new state to see when the user leaves type-ahead mode.
     */
    private boolean _inTypeAheadMode;

    /**
     * Set by onClearFilterLinks and reset at the next onSearchResult. It makes that next result
     * rebuild the dropdown right away.
     */
    private boolean _rebuildFilterLinks;

    public MultipleSelectionFilterPresenter(final SearchClientFactory factory,
                                            final PopupHelper popupHelper,
                                            final ClientLogger clientLogger,
                                            final MultiSelectionFilterLinkDataProvider<T> dataProvider,
                                            final SearchParameters searchParameters) {
        // The data provider is also the FilterLinkDataProvider the base class needs, so one object
        // serves both roles.
        super(dataProvider, searchParameters);
        _facetLinks = ImmutableList.of();
        _typeAheadCallbackFactory = new OrderedCallbackFactory();
        _isSelectionEmpty = true;
        _factory = factory;
        _dataProvider = dataProvider;
        _popupHelper = popupHelper;
        _clientLogger = clientLogger;
        _searchController = _factory.controller();
        _view = _factory.getMultipleSelectionSubFilterView(this);
        _view.setFilterHeader(_dataProvider.getFilterHeader());

        // A null support means this filter has no search in selections. The search box is then
        // hidden and onSearchTextChanged does nothing.
        _searchInSelectionSupport = _dataProvider.getSearchInSelectionSupport();
        _view.setSearchBoxVisible(_searchInSelectionSupport != null);
        _view.setClearSearchBoxVisible(false);

        // Called at the end so that the view and all fields are already set when the initial
        // parameters are applied.
        onSearchParametersChanged(searchParameters);
    }

    @Override
    protected MultipleSelectionFilterView<T> getView() {
        return _view;
    }

    @Override
    protected void onSearchParametersChanged() {
        // nothing to do here
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onSearchResult(final SearchResult<FederatedSearchResultEntry> searchResult) {
        // Recomputed on every result; the selected links are those whose IS_SELECTED holds, not
        // what is stored in the search parameters.
        _facetLinks = _dataProvider.getFilterLinks(getSearchParameters(), searchResult);

        final ImmutableList<MultiSelectionFilterLink<T>> currentlySelected =
            FluentIterable.from(_facetLinks).filter(MultiSelectionFilterLink.IS_SELECTED).toList();

        _isSelectionEmpty = currentlySelected.isEmpty();

        // if there are no links, then this filter should not be enabled.
        setEnabled(!_facetLinks.isEmpty());

        // on apply we can rebuild the filter links instead of just changing the selected state.
        if (_rebuildFilterLinks) {
            // Reset before updating so that later results only change the selected state and do
            // not rebuild the list again.
            _rebuildFilterLinks = false;
            // in this case we need to update the filterlinks immediately
            updateFilterLinks();
        }

        // The selected-filter summary in the view is updated from every result, whether or not the
        // dropdown was rebuilt.
        if (_isSelectionEmpty) {
            _view.setNoFilterSelected();
        } else {
            final Ordering<? super MultiSelectionFilterLink<T>> selectedFilterOrdering =
                _dataProvider.getSelectedFilterOrdering(searchResult);
            // A null ordering keeps the links in the order the data provider returned them.
            if (selectedFilterOrdering != null) {
                _view.setSelectedFilter(selectedFilterOrdering.immutableSortedCopy(currentlySelected));
            } else {
                _view.setSelectedFilter(currentlySelected);
            }
        }
    }

    @SuppressWarnings("synthetic-access")
    private void updateFilterLinks() {
        // if we are in typeahead mode we don't want to update the filterlinks.
        if (inTypeAheadMode()) {
            return;
        }

        // Splits the links by selection state. A key with no entries returns an empty list, not
        // null, so both get calls below are safe.
        final ImmutableListMultimap<Boolean, MultiSelectionFilterLink<T>> lists =
            Multimaps.index(_facetLinks, Functions.forPredicate(MultiSelectionFilterLink.IS_SELECTED));

        // after reset all options should be available - no position marker.
        if (lists.get(Boolean.TRUE).isEmpty()) {
            // With nothing selected, every link goes in the upper list and the lower list is
            // empty, so no separator is added.
            showFilterLinks(lists.get(Boolean.FALSE), ImmutableList.<MultiSelectionFilterLink<T>>of());
        } else {
            showFilterLinks(lists.get(Boolean.TRUE), lists.get(Boolean.FALSE));
        }
    }

    /**
     * set the filter links that are in the returned search result for this facet.
     * 
     * @param upperList -
     *            the selected filter options that were in the returned search result
     * @param lowerList -
     *            the rest of the values that were returned for this facet
     */
    private void showFilterLinks(final ImmutableList<MultiSelectionFilterLink<T>> upperList,
                                 final ImmutableList<MultiSelectionFilterLink<T>> lowerList) {

        // always clear the existing dropdown in order to add the correct links
        _view.clearDropdown();

        // first add the selected filter links that showed in the result
        _view.dropdownAddFilterLinks(upperList, false);

        // add the link to clear the selection
        _view.dropdownAddClearLink();

        // The clear link is shown when there is a selection or when unselected links exist below
        // it. Two empty lists hide it.
        _view.setClearFilterLinksVisible(!_isSelectionEmpty || !lowerList.isEmpty());

        // not selected filter options are separated by a horizontal line
        if (!lowerList.isEmpty()) {
            _view.dropdownAddSeparator();
            // then add all links that were returned by the api but were not selected
            _view.dropdownAddFilterLinks(lowerList, false);
        }
    }

    private void setEnabled(final boolean enabled) {
        _enabled = enabled;
        _view.setFilterEnabled(_enabled);
        if (!enabled) {
            // A disabled filter must not leave its dropdown open.
            setDropdownOpen(false);
        }
    }

    private void setDropdownOpen(final boolean dropdownOpen) {
        _dropdownOpen = dropdownOpen;
        if (dropdownOpen) {
            // Opening the dropdown always clears old search text first. That ends type-ahead mode,
            // so the updateFilterLinks call after it really rebuilds the links.
            _view.setSearchText("");
            _view.setClearSearchBoxVisible(false);
            updateFilterLinks();
        }
        _view.setDropdownOpen(dropdownOpen);
        if (dropdownOpen) {
            // Focus is set only after the view has opened the dropdown, so the search box is
            // visible when it gets focus.
            _view.setFocusOnSearchBox();
        }
    }

    @Override
    @SuppressWarnings("synthetic-access")
    public void onSelected(final T selection) {
        final SearchParameters newSearchParameters =
            _dataProvider.onSelectionChanged(selection, true, getSearchParameters());

        // after a selection the clear link should be visible in any case.
        _view.setClearFilterLinksVisible(true);

        // fire a new historyItem - this will call the onSearchResult method with the new SearchResult.
        _factory.newSearchHistoryItem(newSearchParameters);
    }

    @Override
    @SuppressWarnings("synthetic-access")
    public void onDeselected(final T selection) {
        final SearchParameters newSearchParameters =
            _dataProvider.onSelectionChanged(selection, false, getSearchParameters());

        // fire a new historyItem - this will call the onSearchResult method with the new SearchResult.
        _factory.newSearchHistoryItem(newSearchParameters);
    }

    @Override
    @SuppressWarnings("synthetic-access")
    public void onClearFilterLinks() {
        // Must be set before the history item is fired, because the resulting onSearchResult reads
        // it.
        _rebuildFilterLinks = true;
        // first update the searchParameters
        final SearchParameters newSearchParameters = _dataProvider.onSelectionsCleared(getSearchParameters());
        // fire a new HistoryItem - this will call the onSearchResult method with the new searchResult.
        _factory.newSearchHistoryItem(newSearchParameters);
    }

    @Override
    public void onFilterHeaderClick() {
        // Clicking the header does nothing while the filter has no links.
        if (!_enabled) {
            return;
        }
        setDropdownOpen(!_dropdownOpen);
    }

    @Override
    public void onDropdownCloseClick() {
        setDropdownOpen(false);
    }

    private boolean inTypeAheadMode() {
        // Text made only of whitespace does not count, so it does not trigger type-ahead.
        return ClientStringUtil.hasText(_view.getSearchText());
    }

    private void setSelectionSearchResult(final ImmutableCollection<MultiSelectionFilterLink<T>> filterLinks) {
        // A reply that arrives after the search box was emptied must not replace the restored links.
        if (!inTypeAheadMode()) {
            return;
        }
        _view.clearDropdown();
        if (filterLinks.isEmpty()) {
            // An empty hit list shows a "no hits" entry instead of an empty dropdown.
            _view.dropdownAddNoHits();
        } else {
            // Hit links are added with true, unlike the facet links built by showFilterLinks,
            // which are added with false.
            _view.dropdownAddFilterLinks(filterLinks, true);
        }
    }

    @Override
    public void onSearchTextChanged() {
        // only handle search text changes if this is supported by the filter
        if (_searchInSelectionSupport == null) {
            return;
        }

        final boolean wasInTypeAheadMode = _inTypeAheadMode;

        _inTypeAheadMode = inTypeAheadMode();
        // in the case that we are no longer in typeahead mode we should restore the filterlinks.
        if (!_inTypeAheadMode) {
            // The links are restored only on the change from typing to empty, not each time the
            // text stays empty.
            if (wasInTypeAheadMode) {
                _view.setClearSearchBoxVisible(false);
                updateFilterLinks();
            }
            return;
        }

        _view.setClearSearchBoxVisible(true);

        _searchInSelectionSupport.accept(new SearchInSelectionsSupport.Visitor<T>() {

            @SuppressWarnings("synthetic-access")
            @Override
            public void visit(final DefaultSearchInSelectionsSupport<T> support) {
                // The callback is created before the request is sent, so the ordered factory knows
                // this request's place in the order.
                final AsyncCallback<SearchResult<FederatedSearchResultEntry>> callback =
                    _typeAheadCallbackFactory
                        .createCallback(new ErrorHandlingAsyncCallback<SearchResult<FederatedSearchResultEntry>>(
                            _popupHelper,
                            _clientLogger) {
                            @Override
                            public void handleSuccess(final SearchResult<FederatedSearchResultEntry> result) {
                                // Type-ahead hits are turned into links with the current search
                                // parameters, not those used for the type-ahead query.
                                setSelectionSearchResult(_dataProvider.getFilterLinks(getSearchParameters(), result));
                            }
                        });
                final SearchParameters params =
                    support.getSearchInSelectionParameters(getSearchParameters(), _view.getSearchText());
                // Both numeric arguments are 0 and the next one is null. Only the result's facet
                // data is used, through getFilterLinks.
                _searchController.search(params,
                    0,
                    0,
                    null,
                    callback);
            }

            @SuppressWarnings("synthetic-access")
            @Override
            public void visit(final PersonSuggestSearchInSelectionsSupport<T> support) {
                final AsyncCallback<SearchResult<SuggestModel<?, ?>>> callback =
                    _typeAheadCallbackFactory
                        .createCallback(new ErrorHandlingAsyncCallback<SearchResult<SuggestModel<?, ?>>>(_popupHelper,
                            _clientLogger) {

                            @Override
                            public void handleSuccess(final SearchResult<SuggestModel<?, ?>> searchResult) {
                                // Results that are not person suggests map to null and are
                                // dropped. toSet removes duplicate links.
                                final ImmutableSet<MultiSelectionFilterLink<T>> searchResultLinks =
                                    FluentIterable
                                        .from(searchResult.getResults())
                                        .transform(SuggestModel.PERSON_SUGGEST)
                                        .filter(Predicates.<PersonSuggest>notNull())
                                        .transform(support.toFilterLinkFunction(getSearchParameters())).toSet();
                                setSelectionSearchResult(searchResultLinks);
                            }
                        });
                // A profile-only suggest search sorted alphabetically and limited to
                // DEFAULT_SEARCHED_SELECTIONS_LIMIT entries, 8 at most.
                _factory.commonSearchService().suggest(
                    _view.getSearchText(),
                    null,
                    null,
                    ImmutableSet.of(StaticFilterType.PROFILES),
                    SortType.ALPHABETICAL,
                    0,
                    DEFAULT_SEARCHED_SELECTIONS_LIMIT,
                    callback);

            }
        });
    }

    @Override
    public void onClearSearchText() {
        _view.setSearchText("");
        // Calling the handler again, instead of resetting the dropdown here, goes through the path
        // that restores the filter links only when type-ahead mode was active.
        onSearchTextChanged();
    }

}
