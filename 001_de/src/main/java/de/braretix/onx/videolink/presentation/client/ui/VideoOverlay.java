/*
 * Describes how a video link appears in the shared content overlay. load fetches the link through
 * the mediator, and initOverlay fills the overlay with the title and parent, the page title, an
 * editable title label, a details area and the embedded player. Edit and delete permissions come
 * from the link's allowed actions, and each is checked on its own. Successful renames and
 * deletions are announced through the event manager given to the constructor, so other views can
 * update.
 */
package de.braretix.onx.videolink.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.i18n.VideolinkConstants;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.common.presentation.client.LinkUtil;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.InPlaceEditLabel;
import de.braretix.onx.common.presentation.client.ui.overlay.ContentDetailsTypeSpecificWidget;
import de.braretix.onx.common.presentation.client.ui.overlay.ContentDetailsWidget;
import de.braretix.onx.common.presentation.client.ui.overlay.ContentOverlay;
import de.braretix.onx.common.presentation.client.ui.overlay.ContentOverlayDescriptor;
import de.braretix.onx.common.presentation.client.ui.overlay.EditableContentDetailsTypeSpecificWidget;
import de.braretix.onx.common.presentation.client.ui.overlay.LoadContentOverlayAsyncCallback;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;
import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.common.shared.model.Link;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.videolink.presentation.client.VideolinkMediator;
import de.braretix.onx.videolink.presentation.client.events.VideoDeletedEvent;
import de.braretix.onx.videolink.presentation.client.events.VideoTitleChangedEvent;
import de.braretix.onx.videolink.shared.model.Videolink;
import de.braretix.onx.videolink.shared.model.VideolinkId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class VideoOverlay implements ContentOverlayDescriptor<VideolinkId, Videolink> {

  private static final VideolinkConstants VIDEO = I18nMediator.VIDEO;
  private final EventManager _eventManager;
  private final PageTitleCallback _titleCallback;
  private final DateFormatter _dateFormatter;

  public VideoOverlay(final EventManager eventManager, final DateFormatter dateFormatter, final PageTitleCallback titleCallback) {
    _eventManager = eventManager;
    _dateFormatter = dateFormatter;
    _titleCallback = titleCallback;
  }

  @Override
  public void load(final VideolinkId id, final ContentOverlayParent contentOverlayParent, final LoadContentOverlayAsyncCallback<
      Videolink> callback) {
    // The overlay's callback goes straight to the mediator, so the load result reaches the overlay
    // framework directly.
    VideolinkMediator.getInstance().getForOverlayById(id, contentOverlayParent, callback);
  }

  @Override
  public void initOverlay(final ContentOverlay contentOverlay, final Videolink videolink) {
    contentOverlay.updateTitle(videolink.getTitle());

    contentOverlay.setParentId(videolink.getId(), videolink.getParentId());

    final String pageTitle = videolink.getTitle();
    // A null title leaves the page title unchanged, although updateTitle above and the label below
    // still receive the raw value.
    if (pageTitle != null) {
      _titleCallback.setPageTitle(pageTitle);
    }

    final InPlaceEditLabel titleLabel = new InPlaceEditLabel(videolink.getTitle());

    // Without VIDEOLINK_UPDATE among the allowed actions the label is read-only, although the save
    // callback is still registered.
    final boolean editable = videolink.getMay().contains(StaticAction.VIDEOLINK_UPDATE);
    titleLabel.setEditable(editable);
    final ContentDetailsWidget<Videolink> detailsWidget = contentOverlay.createDetailsWidget(videolink, titleLabel, new ContentDetailsWidget.OnSave() {

      @Override
      public void onSave() {

        // Sends the label's current text; the overlay title and the event change only after the
        // server accepts it, so a failed save leaves the overlay title as it was.
        VideolinkMediator.getInstance().updateTitle(videolink.getId(), titleLabel.getText(), new ErrorHandlingAsyncCallback<Void>() {
          @Override
          public void handleSuccess(final Void result) {
            contentOverlay.updateTitle(titleLabel.getText());
            _eventManager.handleEvent(new VideoTitleChangedEvent(videolink.getParentId(), videolink.getId(), titleLabel.getText()));
          }

        });
      }
    }, new EditableContentDetailsTypeSpecificWidget(), createInfoWidget(videolink));

    // The delete option needs VIDEOLINK_DELETE, checked separately from the update permission.
    if (videolink.getMay().contains(StaticAction.VIDEOLINK_DELETE)) {
      detailsWidget.addOptionsLink(IconType.TRASH, VIDEO.deleteVideo(), new DeleteLinkClickHandler(contentOverlay, videolink));
    }

    final HTML video = new HTML();
    final String embedHTML = videolink.getEmbedHTML();
    // Links without embed markup show a broken-URL message in place of the player.
    video.setHTML(embedHTML != null ? embedHTML : VIDEO.brokenVideoUrl());
    contentOverlay.setContentWidget(video);
  }

  /**
   * Builds the info rows: the creation date always, plus a clickable source link only when the
   * video is not internal.
   */
  @Nonnull
  private ContentDetailsTypeSpecificWidget createInfoWidget(final Videolink videolink) {
    final ContentDetailsTypeSpecificWidget detailsWidget = new ContentDetailsTypeSpecificWidget();
    detailsWidget.addRow(new Label(_dateFormatter.formatDateTime(videolink.getCreateDate())));

    if (!videolink.isInternalVideo()) {
      final String url = videolink.getUrl();
      detailsWidget.addRow(LinkUtil.getLinkWidget(new Link(url, url), false, true));
    }
    return detailsWidget;
  }

  @Override
  public void onToggleInfoAreaVisibility() {
  }

  /**
   * Delete flow: it asks for confirmation and then deletes on the server. Only success closes the
   * overlay and fires VideoDeletedEvent, so a failed delete leaves the overlay open.
   */
  private final class DeleteLinkClickHandler implements ClickHandler {
    private final Videolink _videolink;
    private final ContentOverlay _contentOverlay;

    /**
     * Constructor.
     */
    public DeleteLinkClickHandler(@Nonnull final ContentOverlay contentOverlay, @Nonnull final Videolink videolink) {
      _contentOverlay = contentOverlay;
      _videolink = videolink;
    }


    @Override
    public void onClick(final ClickEvent event) {
      // Only the confirming handler is supplied here, and the deletion runs inside it.
      ConfirmPopup.makeConfirmPopup(I18nMediator.VIDEO.reallyWantToDeleteVideo(), new ClickHandler() {

        @Override
        public void onClick(final ClickEvent confirmEvent) {
          VideolinkMediator.getInstance().deleteVideolink(_videolink.getId(), new ErrorHandlingAsyncCallback<Void>() {
            @Override
            public void handleSuccess(final Void result) {
              // The overlay closes before the event is fired, and both happen only after the
              // server confirms the deletion.
              _contentOverlay.closeOverlay();
              _eventManager.handleEvent(new VideoDeletedEvent(_videolink.getParentId(), _videolink.getId()));
            }

          });
        }
      }, null, ConfirmPopup.ButtonType.YES_NO).show();
    }

  }
}
