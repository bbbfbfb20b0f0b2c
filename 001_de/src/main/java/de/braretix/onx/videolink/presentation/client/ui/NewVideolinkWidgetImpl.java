/*
 * Form widget for entering a video link, built from a UiBinder template: a URL box, a title box, a
 * notify-others checkbox, and submit and cancel buttons. The owner attaches its own click handlers
 * to the buttons and calls validate before reading the normalised URL, the title and the notify
 * flag. Only the URL box is registered with the validator, so the title is not checked here.
 */
package de.braretix.onx.videolink.presentation.client.ui;

import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.InlineCheckBox;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.common.presentation.client.ui.ValidatorPanel;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.videolink.presentation.shared.VideoUploadParameters;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class NewVideolinkWidgetImpl extends Composite {
  private final static NewVideolinkWidgetUIBinder UI_BINDER = GWT.create(NewVideolinkWidgetUIBinder.class);
  @UiField ValidatableVideolinkTextBox _url;
  @UiField TextBox _title;
  @UiField InlineFeedbackWidget _videoInfo;
  @UiField JCButton _addVideo;
  @UiField JCButton _cancel;
  @UiField InlineCheckBox _notifyOtherUsersField;

  private final ValidatorPanel.ValidatorPanelUtils _validatorPanelUtils = new ValidatorPanel.ValidatorPanelUtils();

  /**
   * Constructor.
   *
   * @param parentId           global ID of the parent object.
   * @param showNotifyOthers   whether the checkbox for notifying other users may be shown; it is only shown
   *                           if the parent type allows notifications.
   */
  @Deprecated
  public NewVideolinkWidgetImpl(final GlobalId parentId, final boolean showNotifyOthers) {
    initWidget((Widget) UI_BINDER.createAndBindUi(this));
    // Shown only if the caller asks for it and the parent's type is in the notification set; for
    // example, showNotifyOthers true with an unlisted type gives false.
    final boolean notifyOtherUsersVisible = showNotifyOthers && VideoUploadParameters.NOTIFICATION_POSSIBLE_PARENT_TYPES.contains(parentId.getType());
    _notifyOtherUsersField.setVisible(notifyOtherUsersVisible);
    // The visibility also sets the default, so a shown box starts checked and a hidden one stays
    // unchecked, which keeps isNotifyOtherUsers false whenever the user cannot see the box.
    _notifyOtherUsersField.setValue(notifyOtherUsersVisible);

    initValidator();
  }

  private void initValidator() {
    _validatorPanelUtils.addWrappedValidatable(_url);
  }

  /**
   * Errors come from the URL box, including the hoster check of ValidatableVideolinkTextBox.
   */
  public void validate() throws ValidationException {
    _validatorPanelUtils.validate();
  }

  public String getUrl() {
    // Returns the text passed through ClientStringUtil.toURL rather than the raw input.
    return ClientStringUtil.toURL(_url.getText());
  }

  /**
   * Bound to the template's _infoIcon element; it shows the info box, which hides itself again
   * after a delay.
   */
  @UiHandler("_infoIcon")
  void onInfo(final ClickEvent e) {
    _videoInfo.showAndHideAfterDelay();
  }

  public void setFocus(final boolean f) {
    _url.setFocus(f);
  }

  public String getText() {return _title.getText();}


  public void addSubmitClickHandler(final ClickHandler handler) {
    _addVideo.addClickHandler(handler);
  }

  public void addCancelClickHandler(final ClickHandler handler) {
    _cancel.addClickHandler(handler);
  }

  public boolean isNotifyOtherUsers() {
    // Boolean.TRUE.equals treats a null checkbox value as false.
    return Boolean.TRUE.equals(_notifyOtherUsersField.getValue());
  }

  @UiTemplate("templates/NewVideolinkWidget.ui.xml")
  interface NewVideolinkWidgetUIBinder extends UiBinder<UIHtmlPanel, NewVideolinkWidgetImpl> {
  }
}
