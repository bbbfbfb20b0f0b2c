/*
 * Turns a history token for a single album image into the image overlay. The history framework
 * calls createWidget with the token state. The image id is taken from the token's two params: the
 * second if present and non-null, otherwise the first. That id, together with the client factory's
 * event manager and date formatter, goes to the album mediator, which builds the overlay and
 * reports through the callbacks. The static token method builds the matching history item, and
 * getApp maps every such token to the social app.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.client.mediator.AbstractHistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.PageTitleCallback;

import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.util.HistoryToken;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

public final class ImageOverviewHandler extends AbstractHistoryItemHandler
{

  /**
   * Single shared instance; the private constructor prevents other instances.
   */
  public static final ImageOverviewHandler INSTANCE = new ImageOverviewHandler();

  private ImageOverviewHandler()
  {
  }

  @Override
  public void createWidget( final ClientFactory clientFactory,
      final HistoryTokenState navigationState,
      final HistoryItemHandler.WidgetCreatedCallback widgetCreatedCallback,
      final PageTitleCallback pageTitleCallback )
  {
    AlbumMediator.getInstance().createImageOverlay(
        extractImageId( navigationState.getTokenIdAndParams().getParams() ),
        widgetCreatedCallback, clientFactory.eventManager(),
        clientFactory.dateFormatter(), pageTitleCallback );
  }

  @Nonnull
  private static AlbumImageId extractImageId( @Nonnull final List<?> params )
  {
    final Object oldIdParam = extractImageIdParam( params );
    // The cast assumes the chosen param holds a Long, in line with the two-letter type string
    // below.
    return new AlbumImageId( (Long)oldIdParam );
  }

  @Nonnull
  private static Object extractImageIdParam( @Nonnull final List<?> params )
  {
    // With fewer than two params the first is used, and an empty list makes get(0) throw.
    // Examples: [5, 9] gives 9, and [5, null] falls back to 5.
    if( params.size() < 2 )
    {
      return params.get( 0 );
    }
    final Object oldAlbumIdParam = params.get( 1 );
    return oldAlbumIdParam == null ? params.get( 0 ) : oldAlbumIdParam;
  }

  @Override
  public Object[] getDefaultParams()
  {
    // One null default per letter in getParamTypes, so both params may be absent.
    return new Object[]{null, null};
  }

  @Override
  public String getParamTypes()
  {
    // One type letter per param, in order, matching the two defaults.
    return "LL";
  }

  @Nonnull
  public static String token( @Nonnull final AlbumImageId imageId )
  {
    return ClientFactoryImpl.INSTANCE.historyManager()
        .createHistoryItem( HistoryToken.MDL_IMAGE, imageId );
  }

  @Override
  public void getApp( final HistoryToken historyToken, final List<?> params,
      final Consumer<CoreApp> appConsumer )
  {
    appConsumer.accept( CoreApp.SOCIAL );
  }

}
