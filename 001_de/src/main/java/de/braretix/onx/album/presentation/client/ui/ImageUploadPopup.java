/*
 * Modal dialog around an upload widget that posts images into one album. Upload start and result
 * pass through to an optional PopupUploadHandler. The dialog closes itself after a successful
 * upload or on cancel; a failed upload leaves it open.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.json.client.JSONObject;

import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.presentation.client.ui.upload.OnUploadHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class ImageUploadPopup extends JCDialogBox
{

  /**
   * Adds a cancel callback to the upload callbacks; it runs after the dialog has already been
   * hidden.
   */
  public interface PopupUploadHandler extends OnUploadHandler
  {
    void onCancel();
  }

  private static final String POPUP_WIDTH = "350px";

  private final TinyImageUploadWidget _uploadWidget;

  public ImageUploadPopup( final String headline, final AlbumId albumId,
      final @Nullable PopupUploadHandler handler )
  {
    super( false );
    _container.addStyleName( "popupModal" );
    setText( headline );

    final Map<String, String> postPrameters = new HashMap<String, String>();
    // The album id goes into the POST parameters so uploads land in this album.
    postPrameters.put( "albumId", Long.toString( albumId.getId() ) );

    final OnUploadHandler onUpload = new OnUploadHandler()
    {

      @Override
      public void onUpload( final boolean success,
          final List<JSONObject> parsedPayload )
      {
        // The handler sees every result first; the dialog then hides only on success, so the user
        // can retry after a failure.
        if( handler != null )
        {
          handler.onUpload( success, parsedPayload );
        }
        if( success )
        {
          ImageUploadPopup.this.hide();
        }
      }

      @Override
      public void onUploadStarted()
      {
        if( handler != null )
        {
          handler.onUploadStarted();
        }
      }

    };
    _uploadWidget = new TinyImageUploadWidget(
        UrlUtil.generateUploadUrl( "/mdlalbum" ), false, postPrameters );
    _uploadWidget.setOnUploadHandler( onUpload );
    _uploadWidget.addCancelClickHandler(
        I18nMediator.BASIC_CONSTANTS.cancel(), new ClickHandler()
        {
          @Override
          public void onClick( final ClickEvent arg0 )
          {
            // Hides first, then tells the optional handler that the upload was cancelled.
            ImageUploadPopup.this.hide();

            if( handler != null )
            {
              handler.onCancel();
            }

          }
        } );
    setContent( _uploadWidget );
    // The fixed width is applied after the widget becomes the dialog's content.
    _uploadWidget.setWidth( POPUP_WIDTH );
  }

  /**
   * Only forwards to the upload widget.
   */
  public void setNotifyOthersVisible( final boolean notifyOthersVisible )
  {
    _uploadWidget.setNotifyOthersVisible( notifyOthersVisible );
  }
}
