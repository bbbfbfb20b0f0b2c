/*
 * Supplies the like factory with one service instance that is created at construction and returned
 * by every getClientService call. Each showMorePopupView call, by contrast, builds a new profiles
 * popup from the given cell and page size.
 */
package de.braretix.onx.like.presentation.client.ui;

import com.google.gwt.cell.client.Cell;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.presentation.client.ui.ShowMorePopupView;
import de.braretix.onx.container.presentation.client.ui.ShowMoreProfilesPopupViewImpl;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LikeClientFactoryImpl implements LikeClientFactory {

    private final LikeClientService _clientService;


    public LikeClientFactoryImpl(ClientFactory clientFactory) {
        this._clientService = new LikeClientServiceImpl(clientFactory);
    }

    @Override
    public LikeClientService getClientService() {
        return this._clientService;
    }

    @Override
    public <T> ShowMorePopupView<T> showMorePopupView(Cell<T> cell,
            int pageSize) {
        return new ShowMoreProfilesPopupViewImpl<>(cell, pageSize);
    }
}
