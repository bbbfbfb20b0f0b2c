package com.ellebex.toro.common.presentation.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.i18n.BasicConstants;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.ellebex.toro.util.client.LoggingUtil;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Hidden;

import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.upload.HasCancelButton;
import de.braretix.onx.common.presentation.client.ui.upload.OnUploadHandler;
import de.braretix.onx.common.shared.model.HostPropertiesBean;
import de.braretix.onx.common.shared.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractImageUploadHtmlWidget extends Composite implements OnUploadHandler.HasOnUploadHandler, HasCancelButton {
  private static final BasicConstants BASIC = I18nMediator.BASIC;

  /**
   * Compared with the lower-cased text after the last dot of the file name.
   */
  private static final Set<String> ALLOWED_TYPE = ImmutableSet.of("jpg", "jpe", "jpeg", "jfif", "jfif-tbnl", "gif", "png");

  private final String _uploadService;
  
  private final List<FileUploadAndForm> _fileUploads = new ArrayList<FileUploadAndForm>();
  
  /**
   * Helper to combine {@link FileUpload}s and {@link FormPanel}s. The
   * FileUpload is added to the {@link FormPanel}.
   */
  static private class FileUploadAndForm {
    private FileUpload _fileUpload;
    private final FormPanel _formPanel;
    private final FlowPanel _formSubPanel = new FlowPanel();
    
    /** multi-purpose panel to hold hidden fields for the upload form. */
    private final FlowPanel _hiddenFields = new FlowPanel();;
    
    FileUploadAndForm(FormPanel formPanel) {
      this._formPanel = formPanel;
      this._formSubPanel.add(_hiddenFields);
      this._formPanel.setWidget(this._formSubPanel);
      // The file input is added after the hidden-field panel, so hidden fields come before the
      // file in the posted form.
      _fileUpload = createFileUpload();
    }
    
    /**
     * Creates a new {@link FileUpload} widget to replace the current one.
     */
    void resetFileUpload() {
      // A new input is created because a used file input cannot be cleared in place.
      _fileUpload.removeFromParent();
      _fileUpload = createFileUpload();
    }

    private FileUpload createFileUpload() {
      FileUpload f = new FileUpload();
      f.setName("imageUploadFormElement");
      this._formSubPanel.add(f);
      return f;
    }
  }

  /**
   * Counter variable to count the number of started submits vs. complete
   * submits. This is used to decide, wether to hide the loading dialog.
   */
  private int _currentSubmitCount = 0;
  /**
   * Overall result of one batch of parallel submits; becomes STATUS_ERROR if any upload in the
   * batch fails.
   */
  private int _status = STATUS_OK;
  private static final int STATUS_ERROR = 1;
  private static final int STATUS_OK = 2;

  private String _resultMessages = "";
  
  private final LoadingDialog _loadingDialog = new LoadingDialog();

  /**
   * Indicates, if to show a message pop up when the update is complete.
   */
  private boolean _showMessagePopUpAfterUpdateComplete = true; 
  
  private OnUploadHandler _onUploadHandler;

  private final Supplier<? extends Map<String, String>> _uploadParameters;

  public AbstractImageUploadHtmlWidget(String uploadService, Supplier<? extends Map<String, String>> uploadParameters) {
    this._uploadService = uploadService;
    this._uploadParameters = uploadParameters;
  }

  protected FormPanel newFileUploadForm() {
    FormPanel formPanel = new FormPanel();
    formPanel.setAction(_uploadService);

    formPanel.setEncoding(FormPanel.ENCODING_MULTIPART);
    formPanel.setMethod(FormPanel.METHOD_POST);

    // Create a FileUpload widget.
    FileUploadAndForm fileUploadAndForm = new FileUploadAndForm(formPanel);

    ImageUploadFormHandler imageUploadFormHandler = new ImageUploadFormHandler(fileUploadAndForm);
    formPanel.addSubmitHandler(imageUploadFormHandler);
    formPanel.addSubmitCompleteHandler(imageUploadFormHandler);
    _fileUploads.add(fileUploadAndForm);
    return formPanel;
  }

  public JCButton newUploadButton() {
    JCButton b = new JCButton(BASIC.uploadPictures());
    b.addClickHandler(new UploadClickHandler());
    return b;
  }

  private class UploadClickHandler implements ClickHandler {

    @Override
    public void onClick(ClickEvent e) {
      StringBuilder messages = new StringBuilder();
      List<FormPanel> submitList = new ArrayList<FormPanel>();
      boolean fileSelected = false;
      for (FileUploadAndForm fileUpload : _fileUploads) {
        String file = fileUpload._fileUpload.getFilename().trim();
        // Disabled or empty inputs are skipped. Nothing is submitted if any selected file has a
        // wrong type, so uploads happen all together or not at all.
        if (file.length() > 0 && fileUpload._fileUpload.isEnabled()) {
          fileSelected = true;
          // Without a dot, lastIndexOf returns -1, so the whole name is checked as the type.
          if (!validateTyp(file.substring(file.lastIndexOf('.') + 1))) {
            messages.append(BASIC.uploadFileTypeNotSupported()).append("\n").append(getYouCanUploadPictureType())
                .append("\n");
          } else {
            submitList.add(fileUpload._formPanel);
          }
        }
      }
      if (!fileSelected) {
        messages.append(I18nMediator.BASIC_CONSTANTS.noFileSelectedToUpload()).append("\n");
      }
      
      if (!isAgbSelected()) {
        messages.append(BASIC.haveAcceptPictureTermOfUse()).append("\n");
      }

      if (messages.length() > 0) {
        WidgetUtil.showPopUp(1, new HTML(messages.toString()));
      } else {
        LoggingUtil.info(this, "Submit:");
        for (FormPanel f : submitList) {
          LoggingUtil.info(this, "   ...submit");
          f.submit();
        }
      }
    }
  }

  private boolean validateTyp(String typ) {
    return ALLOWED_TYPE.contains(typ.toLowerCase());
  }

  /**
   * Checks, if user has accepted the picture term of use; always true.
   */
  private boolean isAgbSelected() {
    return true;
  }
  
  private class ImageUploadFormHandler implements FormPanel.SubmitHandler, FormPanel.SubmitCompleteHandler {

    private final FileUploadAndForm _fileUploadAndForm;

    public ImageUploadFormHandler(FileUploadAndForm fileUploadAndForm) {
      this._fileUploadAndForm = fileUploadAndForm;
    }

    private String getFilenameWithoutDir(String s) {
      String resultSlash = removeBefore(s.trim(), '/');
      String resultBackSlash = removeBefore(resultSlash, '\\');
      return resultBackSlash;
    }

    private String removeBefore(String s, char ch) {
      int pos = s.lastIndexOf(ch);
      // A separator at position 0 is kept, so "/a.png" stays as it is.
      String resultSlash = pos > 0 ? s.substring(pos + 1) : s;
      return resultSlash;
    }

    public void onSubmit(FormPanel.SubmitEvent e) {
      // Cleared each time so that hidden fields do not pile up over repeated submits.
      _fileUploadAndForm._hiddenFields.clear();
      Map<String, String> postParams = _uploadParameters.get();
      if (postParams != null) {
        for (Map.Entry<String, String> entry : postParams.entrySet()) {
          _fileUploadAndForm._hiddenFields.add(new Hidden(entry.getKey(), entry.getValue()));
        }
      }
      // Exactly one _csrf field is posted with each upload.
      _fileUploadAndForm._hiddenFields.add(new Hidden("_csrf", Cookies.getCookie("XSRF-TOKEN")));
      
      if (_onUploadHandler != null) {
        _onUploadHandler.onUploadStarted();
      }
      LoggingUtil.info(this, "onSubmit");
      // Only the first submit of a batch resets the messages and status and shows the loading
      // dialog; later ones just raise the counter.
      if (_currentSubmitCount <= 0) {
        _resultMessages = "";
        _loadingDialog.center();
        _status = STATUS_OK;
      }
      _currentSubmitCount++;
    }

    public void onSubmitComplete(FormPanel.SubmitCompleteEvent event) {
      LoggingUtil.info(this, "onSubmitComplete");
      // When the form submission is successfully completed, this
      // event is
      // fired. Assuming the service returned a response of type
      // text/html,
      // we can get the result text here (see the FormPanel
      // documentation for
      // further explanation).

      _resultMessages += "<br />" + HTMLUtil.htmlEscape(getFilenameWithoutDir(_fileUploadAndForm._fileUpload.getFilename())) + ": ";
      
      String json = event.getResults();
      // Expects a JSON object that has a string "status"; any other response counts as an error.
      JSONObject obj = null;
      boolean ok = false;
      String error = "";
      try {
        obj = JSONParser.parseStrict(json).isObject();
        ok = obj.get("status").isString().stringValue().equals("ok");
        if (!ok) {
          error = obj.get("error").isString().stringValue();
        }
      } catch (RuntimeException ex) {
        LoggingUtil.info(this, "unexpected upload response");
      }

      if (ok) {
        _resultMessages += BASIC.pictureUploadedSuccess();
        // The input is replaced only on success, so a failed file stays selected so it can be
        // tried again.
        _fileUploadAndForm.resetFileUpload();
      } else {
        _resultMessages += "<br/>" + error;
        _status = STATUS_ERROR;
      }

      _currentSubmitCount--;
      // The summary popup is shown once, when the last pending submit of the batch is done.
      if (_currentSubmitCount <= 0) {
        _loadingDialog.hide();
        // After a successful upload the input has been reset, so its file name is empty and no
        // success popup appears unless there was an error.
        if (_status == STATUS_ERROR || (_showMessagePopUpAfterUpdateComplete && !StringUtil.isEmpty(_fileUploadAndForm._fileUpload.getFilename()))) {
          WidgetUtil.showPopUp(_status, new HTML(_resultMessages));
        }
      }
      
      if (_onUploadHandler != null) {
        // Called for every finished form, using the batch status gathered so far, not only this
        // upload's result.
        _onUploadHandler.onUpload(_status != STATUS_ERROR, Lists.newArrayList(obj));
      }
    }
  }
  
  @Override
  public void setOnUploadHandler(OnUploadHandler onUploadHandler) {
    this._onUploadHandler = onUploadHandler;
  }
  
  /**
   * Enables or disables the upload handler (thus {@link FileUpload}).
   */
  public void setUploadFormHandlerEnabled(boolean enabled) {
    for (FileUploadAndForm fileUploadAndForm : _fileUploads) {
      fileUploadAndForm._fileUpload.setEnabled(enabled);
    }
  }

  /**
   * @return string representing the allowed file types, maximum size
   * and maximum dimension. The lines are separated with a newline.
   */
  public static String getYouCanUploadPictureType() {
    HostPropertiesBean hostProperties = HostPropertiesMediator.getHostPropertiesBean();
    double maxSizeBytes = hostProperties.getMaxImageSize().doubleValue();
    int maxSizePX = hostProperties.getMaxImageDimensions();
    
    // # digit, do not add 0 instread of digit.
    return I18nMediator.ALBUM_MESSAGES.youCanUplaodPictureType(NumberFormat.getFormat("0.#").format(maxSizeBytes/1024/1024)) + "\n" 
        + I18nMediator.ALBUM_MESSAGES.maxDimension(maxSizePX, maxSizePX);
  }

  /**
   * @param show whether a message pop up shows when the upload is complete (errors always show one)
   */
  public void setShowMessagePopUpAfterUpdateComplete(final boolean show) {
    _showMessagePopUpAfterUpdateComplete = show;
  }
}
