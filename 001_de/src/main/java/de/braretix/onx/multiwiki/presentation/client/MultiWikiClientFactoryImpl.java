/*
 * Client-side entry point for the multi-wiki module. The constructor builds the component handler
 * and an RPC proxy bound to the multiwiki path. componentFactory creates a single component
 * factory from services of the wider client factory on its first call and reuses it afterwards.
 * Every call hands the factory to the callback synchronously, before componentFactory returns.
 */
package de.braretix.onx.multiwiki.presentation.client;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.multiwiki.presentation.shared.MultiWikiController;
import de.braretix.onx.multiwiki.presentation.shared.MultiWikiControllerAsync;

import javax.annotation.Nonnull;

public class MultiWikiClientFactoryImpl implements MultiWikiClientFactory {
    private final ClientFactory _clientFactory;

    private final MultiWikiComponentHandler _componentHandler;

    /**
     * Stays null until the first componentFactory call, then holds the one instance given to that
     * caller and to every later caller.
     */
    private MultiWikiComponentFactoryImpl _componentFactory = null;

    private final MultiWikiControllerAsync _controller;

    public MultiWikiClientFactoryImpl(@Nonnull final ClientFactory clientFactory) {
        _clientFactory = clientFactory;
        _componentHandler = new MultiWikiComponentHandler(clientFactory);
        _controller = GWT.create(MultiWikiController.class);

        // Binds the proxy to the multiwiki server path before any call is made through it. The
        // same proxy is later shared with the component factory.
        UrlUtil.setRemoteServiceUrl(_controller, "/multiwiki");
    }

    @Override
    public MultiWikiComponentHandler componentHandler() {
        return _componentHandler;
    }

    @Override
    public void componentFactory(final AsyncCallback<MultiWikiComponentFactory> callback) {
        if (_componentFactory == null) {
            // Built only once; the services it captures are the ones the client factory returns at
            // this first call.
            _componentFactory = new MultiWikiComponentFactoryImpl(_clientFactory.editorClientFactory(),
                    _clientFactory.entityFactory(), _controller, _clientFactory.popupHelper(),
                    _clientFactory.eventManager(), _clientFactory.personSettingsController(),
                    _clientFactory.clientLogger(),
                    _clientFactory.overlayNotificationClientFactory().getOverlayNotificationListPresenter(),
                    _clientFactory.historyManager(), _clientFactory.getGlobalEventManager());
        }
        callback.onSuccess(_componentFactory);
    }

    @Override
    public MultiWikiControllerAsync controller() {
        return _controller;
    }

}
