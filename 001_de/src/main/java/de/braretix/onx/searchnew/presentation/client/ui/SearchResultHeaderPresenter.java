package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;

import de.braretix.onx.calendar.presentation.client.ui.CalendarViewDialogBox;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.SearchParameters;

import java.util.Date;

import javax.annotation.Nonnull;

/**
 * Header above the search results showing the number of results.
 *
 */
public class SearchResultHeaderPresenter implements
        SearchResultHeaderView.Presenter {

    private final ClientFactory _clientFactory;

    private final SearchResultHeaderView _view;

    private SearchParameters _searchParameters;

    /**
     * Constructor of the presenter.
     *
     * @param clientFactory the client factory
     */
    public SearchResultHeaderPresenter(@Nonnull final ClientFactory clientFactory) {
        // The default header shows the parent column and no context switch.
        this(clientFactory, true, false);
    }

    /**
     * Constructor of the presenter.
     *
     * @param clientFactory   the client factory
     * @param hasParentColumn whether the header shows a parent column
     * @param hasContextSwitch whether the header shows the context switch panel
     */
    public SearchResultHeaderPresenter(@Nonnull final ClientFactory clientFactory,
            boolean hasParentColumn,
            boolean hasContextSwitch) {
        _clientFactory = clientFactory;
        // The view is created with this presenter before update runs, so the month link can be
        // clicked before any search parameters exist.
        _view = _clientFactory.searchFactory().createSearchResultHeaderView(this, hasParentColumn, hasContextSwitch);
    }

    @Override
    public void onMonthViewClick() {
        // Clicks that arrive before the first update are ignored.
        if (_searchParameters == null) {
            return;
        }

        EntityType entityType = FilterTypes.TO_ENTITY_TYPE.apply(_searchParameters.getFilterType());
        // Filter types with no entity type cannot open a calendar and are ignored.
        if (entityType == null) {
            return;
        }

        // Whether the user may create an entity of this type decides which dialog variant is
        // shown.
        boolean simpleCreationAndInformationOnlyDialog =
                LoginManagerImpl.getInstance().may(Actions.entityCreate(entityType));

        CalendarViewDialogBox.showCalendarViewDialogBox(this._clientFactory, simpleCreationAndInformationOnlyDialog,
                _searchParameters, new Date(), entityType, false);
    }

    /**
     * @return the view
     */
    @Nonnull
    public SearchResultHeaderView getView() {
        return _view;
    }

    /**
     * Updates the search header results.
     *
     * @param searchParameters the search parameters (to determine visibility of the header and the calendar link)
     */
    void update(@Nonnull final SearchParameters searchParameters) {
        // The parameters are kept so a later month link click uses the latest search.
        _searchParameters = searchParameters;

        // The header is shown only when the search uses the default provider.
        _view.setVisible(_searchParameters.hasDefaultSearchProvider());

        final FilterType filterType = _searchParameters.getFilterType();

        /* Show the month link only for filter types accepted by the predicate */
        if (ShowMonthLinkPredicate.INSTANCE.apply(filterType)) {
            _view.showMonthLink(filterType);
        } else {
            _view.hideMonthLink();
        }

    }

    void setResultCount(final int numberOfResults) {
        _view.setResultCount(numberOfResults);
    }

}
