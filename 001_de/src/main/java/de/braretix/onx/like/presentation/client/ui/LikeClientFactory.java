/*
 * Declares the like module's client-side factory, which hands out the remote like service and
 * paged "show more" popup views for a given cell.
 */
package de.braretix.onx.like.presentation.client.ui;

import com.google.gwt.cell.client.Cell;

import de.braretix.onx.container.presentation.client.ui.ShowMorePopupView;

import javax.annotation.Nonnull;

public interface LikeClientFactory {
    
    @Nonnull
    LikeClientService getClientService();

    @Nonnull
    <T> ShowMorePopupView<T> showMorePopupView(@Nonnull Cell<T> cell, int pageSize);
}
