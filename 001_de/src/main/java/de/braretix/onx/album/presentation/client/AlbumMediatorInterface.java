/*
 * Album mediator contract: the asynchronous remote-service operations plus widget-creation
 * operations, so one object serves both data access and presentation. Parameters are non-null by
 * default; in the shown methods only the update listener and cancel handler of
 * createImageSelectWidget are marked nullable. None of the creation methods returns a value; the
 * result reaches the caller through a WidgetCreatedCallback, a PlaceHolder, or the popup being
 * shown.
 */
package de.braretix.onx.album.presentation.client;

import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.Mediated;
import com.ellebex.toro.client.mediator.PageTitleCallback;

import de.braretix.onx.album.presentation.client.ui.AlbumWidget;
import de.braretix.onx.album.presentation.shared.AlbumRemoteServiceAsync;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.container.shared.model.GlobalId;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface AlbumMediatorInterface extends AlbumRemoteServiceAsync {

  /**
   * Builds an overview of the albums under parentId and passes it to callback.
   */
  void createAlbumsOverviewWidget(GlobalId parentId, HistoryItemHandler.WidgetCreatedCallback callback, ClientFactory clientFactory);

  void createAlbumOverviewWidget(AlbumId albumId, boolean showUpload, HistoryItemHandler.WidgetCreatedCallback callback, ClientFactory clientFactory,
          PageTitleCallback titleCallback);

  /**
   * The result is given to the callback as an overlay for imageId, not as a plain widget.
   */
  void createImageOverlay(AlbumImageId imageId, final HistoryItemHandler.WidgetCreatedCallback callback,
          EventManager eventManager, DateFormatter dateFormatter, PageTitleCallback titleCallback);

  void showNewAlbumPopup(final GlobalId parentId);

  /**
   * Puts the new widget into placeHolder instead of returning it; clickHandler is required, while
   * updateListener and cancelClickHandler may be null.
   */
  public void createImageSelectWidget(AlbumId albumId, AlbumWidget.ImageClickCallback clickHandler, @Nullable Mediated updateListener, PlaceHolder placeHolder,
          @Nullable AlbumWidget.CancelClickHandler cancelClickHandler, EventManager eventManager);

}
