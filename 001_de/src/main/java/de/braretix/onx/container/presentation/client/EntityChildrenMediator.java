/*
 * Gives client code one shared asynchronous proxy for the entity children remote service, created
 * lazily on first use.
 */
package de.braretix.onx.container.presentation.client;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;

import de.braretix.onx.container.presentation.shared.EntityChildrenRemoteService;
import de.braretix.onx.container.presentation.shared.EntityChildrenRemoteServiceAsync;

/**
 * Mediator for the EntityChildrenRemoteService.
 */
public final class EntityChildrenMediator {

    private EntityChildrenMediator() {
        // prevent instantiation
    }

    private static EntityChildrenRemoteServiceAsync _instance;

    /**
     * Gets service instance.
     *
     * @return service
     */
    public static EntityChildrenRemoteServiceAsync getInstance() {
        // The first call creates the GWT RPC proxy and points it at the /search/common endpoint.
        // Later calls return that same proxy, so the URL is set only once.
        if (_instance == null) {
            _instance = GWT.create(EntityChildrenRemoteService.class);
            UrlUtil.setRemoteServiceUrl(_instance, "/search/common");
        }
        return _instance;
    }
}
