/*
 * Builds the menu module's client-side objects from a shared ClientFactory. Each factory instance
 * creates one asynchronous menu service proxy and one workstream-read mediator, and hands these
 * same two objects to every caller. Presenters, views and read markers are new on each call, and
 * every marker is built around that one shared mediator.
 */
package de.braretix.onx.menu.presentation.client.impl;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.menu.presentation.client.MenuClientFactory;
import de.braretix.onx.menu.presentation.client.WorkstreamReadMediator;
import de.braretix.onx.menu.presentation.client.presenter.MyEntityDraftsMenuPresenterImpl;
import de.braretix.onx.menu.presentation.client.ui.MyEntityDraftsMenuIconLink;
import de.braretix.onx.menu.presentation.client.ui.MyEntityDraftsMenuView;
import de.braretix.onx.menu.presentation.client.ui.WorkstreamReadMarker;
import de.braretix.onx.menu.presentation.shared.MenuRemoteService;
import de.braretix.onx.menu.presentation.shared.MenuRemoteServiceAsync;
import de.braretix.onx.menu.shared.model.ExpandStatus;

import javax.annotation.Nonnull;

public class MenuClientFactoryImpl implements MenuClientFactory {

    private final ClientFactory _factory;

    /**
     * Set by a field initializer, which runs before the constructor body, so the proxy already
     * exists when the constructor passes it to the mediator.
     */
    private final MenuRemoteServiceAsync _remoteService = createRemoteService();

    private final WorkstreamReadMediator _workstreamReadMediator;

    public MenuClientFactoryImpl(@Nonnull final ClientFactory factory) {
        _factory = factory;
        // The mediator gets the service proxy and the shared event manager; it registers nothing
        // here, and polling starts only once its init is called with a config that enables it.
        _workstreamReadMediator = new WorkstreamReadMediatorImpl(_remoteService, factory.eventManager());
    }

    @Nonnull
    private static MenuRemoteServiceAsync createRemoteService() {
        // GWT.create produces the async proxy for MenuRemoteService through deferred binding; the
        // "/menu" path is then passed to UrlUtil.setRemoteServiceUrl before the proxy is returned.
        final MenuRemoteServiceAsync remoteService = GWT.create(MenuRemoteService.class);
        UrlUtil.setRemoteServiceUrl(remoteService, "/menu");
        return remoteService;
    }

    @Override
    public MyEntityDraftsMenuView.MyEntityDraftsMenuPresenter myDraftsMenuPresenter(final boolean autoHide,
            final ExpandStatus expandStatus, final boolean hasChildren) {
        return new MyEntityDraftsMenuPresenterImpl(_factory, autoHide, expandStatus, hasChildren);
    }

    @Override
    public MyEntityDraftsMenuView myDraftsMenuView(final MyEntityDraftsMenuView.MyEntityDraftsMenuPresenter presenter,
            final String label, final ExpandStatus expandStatus, final boolean hasChildren) {
        return new MyEntityDraftsMenuIconLink(presenter, label, expandStatus, hasChildren);
    }

    @Override
    public MenuRemoteServiceAsync remoteService() {
        return _remoteService;
    }

    @Override
    public IsWidget createWorkstreamReadMarker(final ItemId id) {
        // Every marker receives the same mediator instance rather than a new one.
        return new WorkstreamReadMarker(id, _workstreamReadMediator);
    }

    @Override
    public WorkstreamReadMediator workstreamReadMediator() {
        return _workstreamReadMediator;
    }
}
