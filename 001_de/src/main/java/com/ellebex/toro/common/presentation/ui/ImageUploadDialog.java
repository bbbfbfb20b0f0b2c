/*
 * Base dialog for uploading a picture through an ImageUploadHtmlWidget. The constructor only sets
 * the title and close button. postConstruct, which calls the abstract paramIdKey/paramIdValue,
 * builds the upload widget and must run after construction and before any setter that forwards to
 * it. Closing or removing the picture hides the dialog and tells the parent to update. A finished
 * upload is forwarded to an optional external handler and then hides the dialog.
 */
package com.ellebex.toro.common.presentation.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.Mediated;
import com.google.common.base.Supplier;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.presentation.client.ui.upload.AbstractOnUploadHandler;
import de.braretix.onx.common.presentation.client.ui.upload.OnUploadHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract public class ImageUploadDialog extends JCDialogBox {

  /**
   * Null until postConstruct runs; every forwarding setter below dereferences it.
   */
  private ImageUploadHtmlWidget _imageUploadWidget;
  private final Mediated _parent;
  private final String _type;
  private final String _uploadUrl;
  private final Integer _width;
  /**
   * Shared by the close button and the remove-picture button, so both paths hide the dialog and
   * then refresh the parent.
   */
  private final ClickHandler _closeClickHandler = new ClickHandler() {
    @Override
    public void onClick(ClickEvent e) {
      hide();
      _parent.update();
    }
  };
  private OnUploadHandler _onUploadHandler;

  protected ImageUploadDialog(Mediated parent, String type, String uploadUrl, Integer width) {
    super(false, true);
    _parent = parent;
    _type = type;
    _uploadUrl = uploadUrl;
    _width = width;
    // Runs before subclass fields are initialized, which is why upload setup that needs
    // paramIdKey/paramIdValue is deferred to postConstruct.
    initGUI();
  }

  /**
   * Startwerte des Widgets setzen
   */
  protected void initGUI() {
    setText(I18nMediator.BASIC.uploadPicture());

    JCButton closeButton = new JCButton(I18nMediator.BASIC.close());
    closeButton.addClickHandler(_closeClickHandler);
    addButton(closeButton);
  }
  
  /**
   * Starwerte des Widgets setzen, hier können überschriebene methoden aufgerufen werden
   */
  protected void postConstruct() {
    // Builds a fresh map each time it is called, containing the subclass id entry and the dialog
    // type. If paramIdKey returned "type", the type value would overwrite it because it is put
    // second.
    Supplier<Map<String, String>> parameters = () -> {
      Map<String, String> result = new HashMap<String,String>();
      result.put(paramIdKey(), paramIdValue());
      result.put("type", _type);
      return result;
    };
    _imageUploadWidget = new ImageUploadHtmlWidget(null, _uploadUrl, parameters, I18nMediator.BASIC.loeschen(), _width, 1, true);
    
    _imageUploadWidget.getHeaderPanel().add(new Label(AbstractImageUploadHtmlWidget.getYouCanUploadPictureType()));
    
    // Registered here rather than in initGUI because the upload widget only exists from this point
    // on.
    addRemovePictureClickHandler(_closeClickHandler);
    _imageUploadWidget.setOnUploadHandler(new AbstractOnUploadHandler() {
      @Override
      public void onUpload(boolean success, List<JSONObject> serverData) {
        // The handler is looked up at upload time, so setOnUploadHandler still takes effect when
        // called after postConstruct.
        if (getOnUploadHandler() != null) {
          getOnUploadHandler().onUpload(success, serverData);
        }
        // Hides on both success and failure but, unlike the close handler, does not call the
        // parent's update.
        hide();
      }
    });
    setContent(_imageUploadWidget);
  }

  /**
   * Hier kann die URL gesetzt werden, die im "gebrauchtBild" steht
   * @param imageUrl 
   *             Die URL
   */
  public void setImageUrl(String imageUrl) {
    _imageUploadWidget.setImageUrl(imageUrl);
  }
  
  /**
   * Den Text für unterhalb vom "aktuellen Bild" setzen
   * @param text
   *          Der Text
   */
  public void setBottomText(String text) {
    _imageUploadWidget.setBottomText(text);
  }
  /**
   * Der Text für den Upload-Button
   * @param caption
   *         Der Text 
   */
  public void setUploadButtonText(String caption) {
    _imageUploadWidget.setCaption("", caption);
  }
  /**
   * Text für den Delete-Button
   * @param buttonText
   *            Der Text
   */
  public void setRemovePictureButtonText(String buttonText) {
    _imageUploadWidget.setRemovePictureButtonText(buttonText);
  }
  /**
   * Delete-Button anzeigen
   * @param show
   */
  public void showRemovePictureButton(boolean show) {
    _imageUploadWidget.showRemoveClickButton(show);
  }

  public void addRemovePictureClickHandler(ClickHandler clickHandler) {
    _imageUploadWidget.addRemovePictureClickHandler(clickHandler);
  }
  
  /**
   * PopUp der Erfolgsnachricht anzeigen
   * @param show
   */
  public void setShowMessagePopUpAfterUpdateComplete(boolean show) {
    _imageUploadWidget.setShowMessagePopUpAfterUpdateComplete(show);
  }

  abstract protected String paramIdKey();
  abstract protected String paramIdValue();
  
  public OnUploadHandler getOnUploadHandler() {
    return _onUploadHandler;
  }

  public void setOnUploadHandler(OnUploadHandler onUploadHandler) {
    this._onUploadHandler = onUploadHandler;
  }

}
