/*
 * Dialog for adding a video link to a parent object. The constructor requests the form widget
 * asynchronously, and the submit and cancel handlers are wired only when that widget arrives.
 * Submit validates the form, builds a DBVideolink from its fields and inserts it through the
 * mediator. On success the dialog closes, two client events are fired and the optional upload
 * callback runs. On failure the dialog also closes, and hoster errors get an extra notice.
 */
package de.braretix.onx.videolink.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.i18n.VideolinkConstants;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.FlowPanel;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.videolink.presentation.client.VideolinkHandler;
import de.braretix.onx.videolink.presentation.client.VideolinkMediator;
import de.braretix.onx.videolink.presentation.client.events.VideoAddedEvent;
import de.braretix.onx.videolink.presentation.shared.VideoHosterServiceException;
import de.braretix.onx.videolink.shared.model.DBVideolink;
import de.braretix.onx.videolink.shared.model.Videolink;
import de.braretix.onx.workstream.presentation.client.events.WorkstreamChangedEvent;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

public class NewVideolinkPopup extends JCDialogBox {
  private static final VideolinkConstants VIDEO = I18nMediator.VIDEO;
  /**
   * Shared callback behind the deprecated flag constructor; it adds a browser history entry built
   * from the new link's id.
   */
  private static final VideoUploadCallback JUMP_TO_VIDEO_CALLBACK = new VideoUploadCallback() {
    @Override
    public void handleUpload(final Videolink videolink) {
      History.newItem(VideolinkHandler.token(videolink.getId()));
    }
  };

  private final FlowPanel _newVideoLinkContentPanel = new FlowPanel();

  private final VideoUploadCallback _uploadCallback;
  /**
   * Null until the widget request succeeds; the submit handler uses it, but that handler can only
   * fire after the widget exists because it is attached only then.
   */
  private NewVideolinkWidgetImpl _newVideolinkWidget;

  private final GlobalId _parentId;

  public NewVideolinkPopup(@Nonnull final GlobalId parentId, @Nullable final VideoUploadCallback uploadCallback) {
    super(false, true);
    _parentId = parentId;
    _uploadCallback = uploadCallback;

    setText(VIDEO.addVideolinkPopupTitle());

    _newVideoLinkContentPanel.setWidth("500px");

    setContent(_newVideoLinkContentPanel);

    // The dialog stays empty until handleSuccess adds the widget; passing true asks for the
    // notify-others checkbox, which the widget still hides for parent types that do not allow
    // notifications.
    VideolinkMediator.getInstance().newVideolinkWidgetImpl(
        parentId,
        true,
        /* showNotifyOthersInput */
        new ErrorHandlingAsyncCallback<NewVideolinkWidgetImpl>() {
          @Override
          public void handleSuccess(final NewVideolinkWidgetImpl result) {
            _newVideolinkWidget = result;
            _newVideoLinkContentPanel.add(_newVideolinkWidget);

            _newVideolinkWidget.addSubmitClickHandler(_submitClickHandler);
            // Cancel only hides the dialog and sends nothing.
            _newVideolinkWidget.addCancelClickHandler(event -> hide());
          }
        });
  }

  @Deprecated
  public NewVideolinkPopup(@Nonnull final GlobalId parentId, final boolean jumpToNewVideo) {
    // A false flag maps to a null callback, so nothing beyond the two events happens after the
    // insert; true reuses the history-jump callback.
    this(parentId, jumpToNewVideo ? JUMP_TO_VIDEO_CALLBACK : null);
  }

  /**
   * Instance field initializers run before the constructor body, so this handler already exists
   * when handleSuccess registers it.
   */
  private final ClickHandler _submitClickHandler = new ClickHandler() {
    @Override
    public void onClick(final ClickEvent event) {
      // validate throws ValidationException when the URL box fails its checks; the catch below
      // ignores it, so the dialog stays open and nothing is sent.
      try {
        _newVideolinkWidget.validate();
        final DBVideolink videolink = new DBVideolink();
        videolink.setParentId(_parentId);
        videolink.setTitle(_newVideolinkWidget.getText());
        videolink.setUrl(_newVideolinkWidget.getUrl());

        VideolinkMediator.getInstance()
            .insertVideolink(videolink, _newVideolinkWidget.isNotifyOtherUsers(), new ErrorHandlingAsyncCallback<Videolink>() {
              @Override
              public void handleSuccess(final Videolink result) {
                // The dialog closes on both success and failure, so another attempt needs a new
                // popup.
                hide();

                // The event carries the Videolink returned by the server, not the local
                // DBVideolink built above.
                ClientFactoryImpl.INSTANCE.eventManager().handleEvent(new VideoAddedEvent(_parentId, result));
                ClientFactoryImpl.INSTANCE.eventManager().handleEvent(new WorkstreamChangedEvent(WorkstreamChangedEvent.EventType.NEW_MESSAGE));
                // Runs last, after both events; a null callback means no further action.
                if (_uploadCallback != null) {
                  _uploadCallback.handleUpload(result);
                }
              }

              @Override
              public void handleFailure(final Throwable cause) {
                hide();
                // Hoster failures get an extra popup, and every failure, including these, still
                // goes on to the default handling of ErrorHandlingAsyncCallback.
                if (cause instanceof VideoHosterServiceException) {
                  WidgetUtil.showPopUp(1, VIDEO.videoHosterError());
                }
                super.handleFailure(cause);
              }
            });
      } catch (final ValidationException e) {
      }
    }
  };

  /**
   * Hook that runs with the inserted link after a successful submit.
   */
  @ParametersAreNonnullByDefault
  public interface VideoUploadCallback {
    void handleUpload(Videolink videolink);
  }
}
