/*
 * Shows a filter in which one option at a time can be chosen, and turns a click on an option into
 * a new browser history entry. The constructor gets a view from the factory and sets its header,
 * then pushes the initial search parameters. On every parameter change, the data provider hands
 * the list of links back through SelectionLinksAvailableCallback. That callback replaces the
 * indexed links, redraws the view, and marks which link is active. onSelected and
 * onSelectionRemoved never change the parameters directly; they only push a history token built by
 * the provider.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.gwt.user.client.History;

import de.braretix.onx.searchnew.presentation.client.SearchClientFactory;
import de.braretix.onx.searchnew.presentation.client.SearchHandler;
import de.braretix.onx.searchnew.presentation.client.SingleSelectionFilterLink;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.util.shared.NullPermeableFunction;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

public abstract class AbstractSingleSelectionFilterPresenter<T>
        extends AbstractSearchSelectionFilterPresenter
        implements SingleSelectionFilterView.Presenter<T> {

    @Nonnull
    protected final SingleSelectionFilterView<T> _view;

    @Nonnull
    protected final SingleSelectionFilterLinkDataProvider<T> _dataProvider;

    /**
     * Rebuilt from scratch on each callback and keyed by each link's selection value.
     * Maps.uniqueIndex throws if two links carry the same selection, so a provider must never
     * return duplicates.
     */
    @Nonnull
    protected ImmutableMap<T, SingleSelectionFilterLink<T>> _currentLinks = ImmutableMap.of();

    /**
     * Has no initial value and is first assigned inside the selection callback. It holds the first
     * link flagged as default, or absent when the provider marks none.
     */
    @Nonnull
    private Optional<SingleSelectionFilterLink<T>> _defaultSelection;

    public AbstractSingleSelectionFilterPresenter(
            @Nonnull final SearchClientFactory factory,
            @Nonnull final SingleSelectionFilterLinkDataProvider<T> dataProvider,
            @Nonnull final SearchParameters searchParameters) {
        super(dataProvider, searchParameters);
        _dataProvider = dataProvider;
        // The view must exist before the parameters are pushed, because the callback writes to
        // _view and a provider may call it back synchronously.
        _view = factory.getSingleSelectionFilterView(this);
        _view.setFilterHeader(_dataProvider.getFilterHeader());
        onSearchParametersChanged(searchParameters);
    }

    @Override
    protected SelectionFilterView getView() {
        return _view;
    }

    @Override
    protected void onSearchParametersChanged() {
        _dataProvider.withSelectionLinks(getSearchParameters(), new SelectionLinksAvailableCallback<T>() {
            @Override
            public void setSelections(final ImmutableList<SingleSelectionFilterLink<T>> selections) {
                // The index is built before the view is touched, so _currentLinks already matches
                // what is shown.
                _currentLinks = Maps.uniqueIndex(selections,
                        new NullPermeableFunction<SingleSelectionFilterLink<T>, T>() {
                            @Nullable
                            @Override
                            public T applySafe(final SingleSelectionFilterLink<T> input) {
                                return input.getSelection();
                            }
                        });
                _view.setFilterLinks(selections);

                // Resolution order: the first link flagged as selected wins, otherwise the default
                // link, otherwise nothing is marked. Example: with links All(default),
                // Archived(selected), Archived is marked and the flag is true. With nothing
                // selected, All is marked and the flag is false.
                _defaultSelection = Iterables.tryFind(selections, SingleSelectionFilterLink.IS_DEFAULT);
                final SingleSelectionFilterLink<T> currentlySelected = Iterables
                        .tryFind(selections, SingleSelectionFilterLink.IS_SELECTED)
                        .or(_defaultSelection).orNull();

                if (currentlySelected != null) {
                    // The second argument is true only when a default exists and the marked link
                    // is not that default.
                    _view.setSelectedFilter(currentlySelected, _defaultSelection.isPresent() && !currentlySelected
                            .isDefaultSelection());
                }
            }
        });
    }

    @Override
    public void onSelected(final T selection) {
        // The view is not updated here; only a new history token is created from the parameters
        // with this selection applied.
        History.newItem(SearchHandler.tokenFor(_dataProvider.withSelection(getSearchParameters(), selection)));
    }

    @ParametersAreNonnullByDefault
    public static interface SelectionLinksAvailableCallback<T> {
        void setSelections(ImmutableList<SingleSelectionFilterLink<T>> selections);
    }

    @Override
    public void onSelectionRemoved(final T selection) {
        // Removing a selection falls back to the default link. Without a default, the call does
        // nothing at all.
        if (_defaultSelection.isPresent()) {
			final SingleSelectionFilterLink<T> defaultSelectionLink = _defaultSelection.get();
			History.newItem(SearchHandler.tokenFor(_dataProvider.withSelection(getSearchParameters(),
                    defaultSelectionLink.getSelection())));
            // The view is marked at once with the default, and the flag is false because the
            // default is now active.
            _view.setSelectedFilter(defaultSelectionLink, false);
        }
    }

    /**
     * Implementations supply the links, derive the parameters that apply one selection, and name
     * the filter header.
     */
    public static interface SingleSelectionFilterLinkDataProvider<T>
            extends AbstractSearchSelectionFilterPresenter.FilterLinkDataProvider {

        void withSelectionLinks(
                @Nonnull SearchParameters searchParameters,
                @Nonnull SelectionLinksAvailableCallback<T> callback);

        @Nonnull
        SearchParameters withSelection(@Nonnull SearchParameters searchParameters, @Nonnull T selection);

        @Nonnull
        String getFilterHeader();
    }

}
