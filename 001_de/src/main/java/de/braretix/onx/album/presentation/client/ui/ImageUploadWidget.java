/*
 * Image upload widget whose HTML part UploadWidget builds through a construction helper passed
 * into the function. The function creates a notify-others checkbox and registers it with the
 * helper. It then builds an ImageUploadHtmlWidget with UPLOAD_FILE_COUNT and a post-params
 * supplier made from that checkbox and the fixed postParams, so the checkbox is available when
 * parameters are supplied. The header shows the allowed picture types label followed by the
 * checkbox, and the remove button is hidden.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.AbstractImageUploadHtmlWidget;
import com.ellebex.toro.common.presentation.ui.ImageUploadHtmlWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;

import de.braretix.onx.common.presentation.client.ui.InlineCheckBox;
import de.braretix.onx.common.presentation.client.ui.upload.UploadWidget;
import de.braretix.onx.util.shared.NullPermeableFunction;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ImageUploadWidget
    extends UploadWidget<ImageUploadHtmlWidget>
{
  /**
   * Passed to ImageUploadHtmlWidget as its file-count argument.
   */
  private static final int UPLOAD_FILE_COUNT = 3;

  public ImageUploadWidget( final String uploadUrl,
      final Map<String, String> postParams )
  {
    super( new NullPermeableFunction<UploadWidget<ImageUploadHtmlWidget>.ConstructionHelper, ImageUploadHtmlWidget>()
    {

      @Override
      protected ImageUploadHtmlWidget applySafe(
          final UploadWidget<ImageUploadHtmlWidget>.ConstructionHelper helper )
      {
        // The checkbox is built first because both the params supplier and the header panel need
        // the same instance.
        final InlineCheckBox notifyOthersCheckbox = createNotifyOtherUsersCheckbox(
            helper );
        final ImageUploadHtmlWidget htmlWidget = new ImageUploadHtmlWidget(
            null, uploadUrl,
            postParamsSupplier( notifyOthersCheckbox, postParams ), null, null,
            UPLOAD_FILE_COUNT, false );
        final Panel hp = htmlWidget.getHeaderPanel();
        hp.add( new Label(
            AbstractImageUploadHtmlWidget.getYouCanUploadPictureType() ) );
        hp.add( notifyOthersCheckbox );
        htmlWidget.showRemoveClickButton( false );

        return htmlWidget;
      }

      @Nonnull
      private InlineCheckBox createNotifyOtherUsersCheckbox(
          final UploadWidget<ImageUploadHtmlWidget>.ConstructionHelper helper )
      {
        final InlineCheckBox result = new InlineCheckBox(
            I18nMediator.ALBUM.notifyOtherUsers() );
        // "notifyOthers" becomes the checkbox's form field name.
        result.setName( "notifyOthers" );
        // The instance returned by the helper is the one used in the supplier and the header, not
        // necessarily the one just built.
        return helper.registerNotifyOthersCheckbox( result );
      }
    } );
  }

}
