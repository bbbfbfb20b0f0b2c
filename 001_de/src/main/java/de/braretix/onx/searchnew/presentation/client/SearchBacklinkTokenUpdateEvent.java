/*
 * Immutable client event that carries a backlink token. It can be fired through the event manager,
 * for example by FireEventAsyncCallbackWrapper.
 */
package de.braretix.onx.searchnew.presentation.client;

import de.braretix.onx.common.presentation.client.events.ClientEvent;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SearchBacklinkTokenUpdateEvent implements ClientEvent {

    private final String _backlinkToken;

    public SearchBacklinkTokenUpdateEvent(String backlinkToken) {
        _backlinkToken = backlinkToken;
    }

    @Nonnull
    public String getBacklinkToken() {
        return _backlinkToken;
    }
}
