/*
 * Builds the content widget for each tab of an entity page: it is a visitor over tab kinds, and
 * each visit method returns one tab's widget. The search-backed tabs (child entities and members)
 * share the _searchParameters field. They reuse it while its filter type matches the tab and
 * otherwise rebuild it for the entity. They also register a listener, so onSearchParametersChanged
 * forwards new parameters to the search widget or navigator built most recently. The documents tab
 * caches its drive app, and setEntity changes the entity that later visits read.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineHyperlink;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;

import de.braretix.onx.album.presentation.client.ui.AlbumsOverviewWidget;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.container.presentation.client.EntityChangedEvent;
import de.braretix.onx.container.presentation.client.presenter.InformationTabPresenter;
import de.braretix.onx.container.presentation.client.ui.navigator.EntityNavigatorPresenter;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.ChildEntityTab;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityTabVisitor;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.StaticEntityTab;
import de.braretix.onx.drive.presentation.client.JustDriveFolderApp;
import de.braretix.onx.searchnew.presentation.client.SearchHandler;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultWidget;
import de.braretix.onx.searchnew.shared.model.DateSubFilter;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.survey.presentation.client.ui.presenters.SurveyListPresenter;
import de.braretix.onx.videolink.presentation.client.ui.VideolinkListWidget;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityTabContentCreator implements EntityTabVisitor<IsWidget> {

    /**
     * Not final: setEntity replaces it, and every visit method and the drive app callback read it
     * when they run, not when this object was constructed.
     */
    private EntityDetails _entity;

    private final ClientFactory _clientFactory;
    /**
     * Shared across tabs and may be null. The picture, video and survey visits reset it to null,
     * getSearchTabContent replaces it when its filter type differs from the tab's, and
     * onSearchParametersChanged overwrites it.
     */
    private SearchParameters _searchParameters;
    /**
     * Set by getSearchTabContent and visitHierarchy only, so visiting any other tab leaves the
     * previous listener in place; stays null until one of those runs.
     */
    private SearchParameters.SearchParametersChangedListener _currentSearchParametersChangedListener;
    /**
     * Cached across visits and returned as the same instance while its root item id equals the
     * current entity id.
     */
    private JustDriveFolderApp _driveApp;

    /**
     * @param entity
     *        the entity the tab content will be calculated for
     * @param clientFactory
     *        the clientFactory
     * @param searchParameters
     *        the initial search parameters
     */
    public EntityTabContentCreator(final EntityDetails entity, final ClientFactory clientFactory,
            @Nullable final SearchParameters searchParameters) {
        _entity = entity;
        _clientFactory = clientFactory;
        _searchParameters = searchParameters;
    }

    @Override
    public IsWidget visitChildEntities(final EntityType entityType) {
        final ClientEntityConfig entityConfig =
            _clientFactory.entityFactory().entityConfig(entityType);
        // Entity types whose duration option is OFF get a search tab with the widget's default
        // empty view; any other option gets a custom empty view with links between past and future
        // results.
        if (EntityDurationTimeOption.OFF.equals(entityConfig.getDurationTimeOption())) {
            return getSearchTabContent(new ChildEntityTab(entityType),
                FilterTypes.getByEntityType(entityType));
        } else {
            // getNoResultViewEvents reads _searchParameters, so they are (re)initialised for this
            // filter type first, in the same way getSearchTabContent does.
            final FilterType filterType = FilterTypes.getByEntityType(entityType);
            if ((_searchParameters == null) || !filterType.equals(_searchParameters.getFilterType())) {
                _searchParameters = SearchHandler.entitySpecificParameters(_entity, filterType);
            }
            return getSearchTabContent(new ChildEntityTab(entityType),
                filterType, getNoResultViewEvents(entityType));
        }
    }

    @Override
    public IsWidget visitPictures() {
        // Dropping the parameters makes the next search tab build fresh entity-specific ones
        // rather than reuse those of an earlier tab.
        _searchParameters = null;
        return new AlbumsOverviewWidget(_entity.getId(), false, _clientFactory);
    }

    @Override
    public IsWidget visitVideos() {
        _searchParameters = null;
        return new VideolinkListWidget(_entity.getId(), false, _clientFactory);
    }

    @Override
    public IsWidget visitSurveys() {
        _searchParameters = null;
        final SurveyListPresenter presenter = new SurveyListPresenter(_entity.getId(),
            _clientFactory.surveyClientFactory(), _clientFactory.surveyClientFactory()
                .i18nConstants());
        return presenter.getView();
    }

    @Override
    public IsWidget visitMember() {
        // The member tab uses the profiles filter, so parameters stored for any other filter type
        // are replaced before the widget is built.
        return getSearchTabContent(StaticEntityTab.MEMBER, StaticFilterType.PROFILES);
    }

    @Nonnull
    private EntityConstants entityConstants() {
        return I18nMediator.getEntityConstantsByEntityType(_entity.getType());
    }

    @Nonnull
    private IsWidget getSearchTabContent(final EntityTab tab, final FilterType filterType) {
        // Passing null leaves the search widget with its own empty-result view.
        return getSearchTabContent(tab, filterType, null);
    }

    @Nonnull
    private IsWidget getSearchTabContent(final EntityTab tab, final FilterType filterType,
            @Nullable final IsWidget customNoResultView) {
        // Reuse happens only for a matching filter type; e.g. going from the member tab (PROFILES)
        // to a child-entity tab rebuilds the parameters through SearchHandler, while revisiting
        // the same filter type keeps the stored ones.
        if ((_searchParameters == null) || !filterType.equals(_searchParameters.getFilterType())) {
            _searchParameters = SearchHandler.entitySpecificParameters(_entity, filterType);
        }
        final SearchResultWidget searchTabContent =
            _clientFactory.entityFactory().getEntitySearchTabWidget(_entity.getId(), tab,
                _searchParameters, customNoResultView);
        // Replaces any earlier listener; the anonymous class captures this widget, so later
        // parameter changes reach only the widget built by the latest call.
        _currentSearchParametersChangedListener = new SearchParameters.SearchParametersChangedListener() {

            @Override
            public void onSearchParametersChanged(final SearchParameters newParameters) {
                searchTabContent.setSearchParameters(newParameters);
            }
        };
        return searchTabContent;
    }

    @Nonnull
    private IsWidget getNoResultViewEvents(final EntityType entityType) {
        final EntityMessages messages = I18nMediator.getEntityMessagesByEntityType(entityType);
        // Dereferences _searchParameters, so it must be non-null here; visitChildEntities sets it
        // beforehand. FUTURE selects the no-future message with a past link, and any other
        // subfilter, including null, selects the no-past message with a future link.
        final boolean isFuture =
            DateSubFilter.FUTURE.equals(_searchParameters.getDateSubfilter());

        final Panel messagePanel = new FlowPanel();
        final SearchParameters pastEventsParameters;
        final SearchParameters futureEventsParameters;
        // Each link replaces the subfilters with the single opposite date subfilter; past results
        // sort newest first and future results soonest first.
        if (isFuture) {
            pastEventsParameters =
                _searchParameters.withSubfilters(ImmutableSet.of(DateSubFilter.PAST))
                    .withSortType(SortType.TIME_DESCENDING);
            messagePanel.add(new Label(messages.noFutureEvents()));
            // The hyperlink carries a history token built from the altered parameters, so
            // following it goes through history navigation instead of changing this panel.
            messagePanel.add(new InlineHyperlink(messages.showPastEvents(), SearchHandler
                .tokenFor(pastEventsParameters)));
        } else {
            futureEventsParameters =
                _searchParameters.withSubfilters(ImmutableSet.of(DateSubFilter.FUTURE))
                    .withSortType(SortType.TIME_ASCENDING);
            messagePanel.add(new Label(messages.noPastEvents()));
            messagePanel.add(new InlineHyperlink(messages.showFutureEvents(), SearchHandler
                .tokenFor(futureEventsParameters)));
        }
        return messagePanel;
    }

    @Override
    public IsWidget visitDashboard() {
        // The dashboard tab gets an empty panel.
        return new FlowPanel();
    }

    @Override
    public IsWidget visitInformation() {
        // A new presenter is created on each visit; nothing is cached for this tab.
        return new InformationTabPresenter(_clientFactory, _entity).getView();
    }

    @Override
    public IsWidget visitHierarchy() {
        final EntityNavigatorPresenter navigatorPresenter =
            new EntityNavigatorPresenter(_clientFactory, _entity, _searchParameters);
        // The navigator presenter is itself the listener, so later parameter changes go to it
        // instead of to any search widget.
        _currentSearchParametersChangedListener = navigatorPresenter;
        return navigatorPresenter.getView();
    }

    @Override
    public IsWidget visitDocuments() {
        final EntityId entityId = _entity.getId();
        // Rebuilds when there is no app yet or the entity id differs, e.g. after setEntity with
        // another entity; the same id returns the existing app with its state.
        if ((_driveApp == null) || !_driveApp.getRootItemId().equals(entityId)) {
            final CoreApp app = _entity.getApp();
            String historyBaseName;
            // Archived news builds its history path by hand from the entity id and the documents
            // tab; every other app takes its token from EntityOverviewHandler.
            if (_entity.getApp() == CoreApp.ARCHIVED_NEWS) {
                historyBaseName = "/archivednews/e/" + entityId.getId() + "/" //$NON-NLS-1$ //$NON-NLS-2$
                    + StaticEntityTab.DOCUMENTS;
            } else {
                historyBaseName = EntityOverviewHandler.token(entityId, StaticEntityTab.DOCUMENTS);
            }
            // The change callback reads _entity when it fires, so the event carries the entity
            // held at that moment.
            _driveApp =
                new JustDriveFolderApp(app, entityId, historyBaseName,
                    () -> _clientFactory.eventManager().handleEvent(
                        new EntityChangedEvent(_entity.getId(), _entity.getType())));
        }
        return _driveApp;
    }

    @Override
    public IsWidget visitSeparator() {
        // Separator, print preview and archived content have no content here; visiting them
        // throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public IsWidget visitPrintPreview() {
        throw new UnsupportedOperationException();
    }

    @Override
    public IsWidget visitArchivedContent() {
        throw new UnsupportedOperationException();
    }

    /**
     * @param parameters
     *        the new search parameters
     */
    public void onSearchParametersChanged(final SearchParameters parameters) {
        // Stored first so that tabs built later start from these parameters even when no listener
        // is registered.
        _searchParameters = parameters;
        if (_currentSearchParametersChangedListener != null) {
            _currentSearchParametersChangedListener.onSearchParametersChanged(parameters);
        }
    }

    public void setEntity(final EntityDetails entity) {
        // Only the entity changes; the search parameters, listener and cached drive app stay, and
        // the drive app is rebuilt on the next documents visit if the id differs.
        _entity = entity;
    }
}
