/*
 * Shows an info box that previews one video link of a parent container, with its title and a
 * size-capped thumbnail, plus links to the full list, to the shown video and, when permitted, to
 * adding a video. The constructor binds the template and then stores the parent id and module
 * data. Each call to setVideolinkModuleData rebuilds the action icons, the empty-state panel and
 * the preview from the current random video. While the widget is attached, listeners for added,
 * deleted and retitled videos pass a video to updateRandomVideo, which writes it into the shared
 * module data and re-renders; the listeners are removed on unload.
 */
package de.braretix.onx.videolink.presentation.client.ui;

import com.ellebex.toro.client.event.EventListener;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.NoHistoryHyperlink;
import com.ellebex.toro.common.shared.i18n.VideolinkConstants;
import com.ellebex.toro.util.client.WidgetUtil;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;

import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.InfoBoxWidget;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.videolink.presentation.client.VideolinkHandler;
import de.braretix.onx.videolink.presentation.client.VideolinkListHandler;
import de.braretix.onx.videolink.presentation.client.VideolinkMediator;
import de.braretix.onx.videolink.presentation.client.events.VideoAddedEvent;
import de.braretix.onx.videolink.presentation.client.events.VideoDeletedEvent;
import de.braretix.onx.videolink.presentation.client.events.VideoTitleChangedEvent;
import de.braretix.onx.videolink.shared.model.Videolink;
import de.braretix.onx.videolink.shared.model.VideolinkModuleData;

import javax.annotation.Nonnull;

public class VideolinkComponent extends Composite {
    /**
     * Pixel limits for the preview thumbnail, larger than the 64-pixel cap used by the badge rows.
     */
    private static final int MAX_IMAGE_WIDTH = 208;
    private static final int MAX_IMAGE_HEIGHT = 150;

    private static final VideolinkConstants VIDEO = I18nMediator.VIDEO;
    private static final BasicConstants BASIC = I18nMediator.BASIC_CONSTANTS;
    private static final VideolinkComponentUIBinder UI_BINDER = GWT.create(VideolinkComponentUIBinder.class);

    /**
     * The template root must be an InfoBoxWidget, because the constructor passes the bound root to
     * initWidget and then sets its label, title and actions.
     */
    @UiTemplate("templates/VideolinkComponent.ui.xml")
    interface VideolinkComponentUIBinder extends UiBinder<InfoBoxWidget, VideolinkComponent> {
    }


    /**
     * These UiFields are filled by createAndBindUi, so they stay null until the constructor's
     * binding line has run.
     */
    @UiField
    AnchorPanel _previewPanel;

    @UiField
    Panel _noElementsPanel;

    @UiField
    Image _image;

    @UiField
    Label _title;


    private GlobalId _parentId;
    private VideolinkModuleData _videolinkModuleData;

    private final EventManager.EventManagerHelper _eventManagerHelper;

    /**
     * Reads _parentId when clicked, not when created; the field is only assigned later, by the
     * constructor's setParentId call.
     */
    private final ClickHandler _addClickHandler = new ClickHandler() {
        public void onClick(ClickEvent event) {
            VideolinkMediator.getInstance().newVideolinkPopup(_parentId, false);
        }
    };

    private final ClickHandler _allClickHandler = new ClickHandler() {
        public void onClick(ClickEvent event) {
            History.newItem(VideolinkListHandler.token(_parentId));
        }
    };

    private final InfoBoxWidget _infoBox;

    /**
     * Navigates to whatever random video the module data holds at click time and does nothing when
     * there is none.
     */
    private final class ShowVideoClickHandler implements ClickHandler {
        public void onClick(ClickEvent event) {
            if (_videolinkModuleData != null) {
                Videolink randomVideo = _videolinkModuleData.getRandomVideo();
                if (randomVideo != null) {
                    History.newItem(VideolinkHandler.token(randomVideo.getId()));
                }
            }
        }
    }

    public VideolinkComponent(GlobalId parentId, VideolinkModuleData videolinkModuleData, @Nonnull EventManager eventManager) {
        _eventManagerHelper = new EventManager.EventManagerHelper(eventManager);

        // Binding has to come before initWidget and before any use of the UiField panels below.
        _infoBox = UI_BINDER.createAndBindUi(this);
        initWidget(_infoBox);
        _infoBox.setLabel(new NoHistoryHyperlink(VIDEO.videolinksWidget(), _allClickHandler));
        _infoBox.setTitle(VIDEO.videolinksWidget());

        _previewPanel.addClickHandler(new ShowVideoClickHandler());

        setParentId(parentId);
        // The module data must not be null here, because setVideolinkModuleData calls getMay() on
        // it without a check.
        setVideolinkModuleData(videolinkModuleData);
    }

    private void setVideolinkModuleData(VideolinkModuleData videolinkModuleData) {
        _videolinkModuleData = videolinkModuleData;
        // Actions are cleared first because this method runs again on every update; without this,
        // each re-render would add another plus icon.
        _infoBox.clearActions();

        // The plus icon needs both VIDEOLINK_SHOW_ACTIONS and VIDEOLINK_CREATE, while the
        // empty-state link below needs only VIDEOLINK_CREATE. For example, a user holding CREATE
        // alone sees the "add one" link when the box is empty but no plus icon.
        if (videolinkModuleData.getMay().containsAll(ImmutableSet.of(StaticAction.VIDEOLINK_SHOW_ACTIONS, StaticAction.VIDEOLINK_CREATE))) {
            _infoBox.addActionIcon(IconType.PLUS, _addClickHandler, BASIC.add());
        }
        // Cleared before adding for the same reason as the actions: repeated calls would otherwise
        // stack empty-state widgets.
        _noElementsPanel.clear();
        _noElementsPanel.add(videolinkModuleData.getMay().contains(StaticAction.VIDEOLINK_CREATE) ?
                WidgetUtil.insertNoHistoryHyperlink(VIDEO.noVideoLinksAddOne(), _addClickHandler) :
                new Label(VIDEO.noVideoLinks()));
        // Exactly one of the two panels is visible: the empty-state panel when there is no random
        // video, otherwise the preview.
        Videolink randomVideo = _videolinkModuleData.getRandomVideo();
        if (randomVideo == null) {
            _previewPanel.setVisible(false);
            _noElementsPanel.setVisible(true);
        } else {
            _previewPanel.setVisible(true);
            _noElementsPanel.setVisible(false);
            _title.setText(randomVideo.getTitle());
            String thumbnailURL = randomVideo.getThumbnailURL();
            // Hiding the image for a null URL stops a previous thumbnail from staying on screen
            // after a switch to a video that has none.
            _image.setVisible(thumbnailURL != null);
            if (thumbnailURL != null) {
                _image.setUrl(thumbnailURL);
                _image.getElement().getStyle().setProperty("maxWidth", MAX_IMAGE_WIDTH + "px");
                _image.getElement().getStyle().setProperty("maxHeight", MAX_IMAGE_HEIGHT + "px");
            }
        }
    }

    private void setParentId(GlobalId parentId) {
        _parentId = parentId;
    }

    /**
     * Ignored until module data exists; a null videolink is stored as is and switches the box to
     * its empty state.
     */
    private void updateRandomVideo(Videolink videolink) {
        if (_videolinkModuleData != null) {
            _videolinkModuleData.setRandomVideo(videolink);
            setVideolinkModuleData(_videolinkModuleData);
        }
    }

    @Override
    protected void onLoad() {
        // Listeners are registered on every load and removed in onUnload, so a detached box
        // ignores events and a re-attached one registers them afresh.
        super.onLoad();
        _eventManagerHelper.registerListener(VideoAddedEvent.class, new EventListener<VideoAddedEvent>() {
            public void handleEvent(VideoAddedEvent event) {
                // Only additions under this box's parent are handled, and the newly added video
                // becomes the one shown.
                if (event.getParentId().equals(_parentId)) {
                    updateRandomVideo(event.getVideolink());
                }
            }
        });
        _eventManagerHelper.registerListener(VideoDeletedEvent.class, new EventListener<VideoDeletedEvent>() {
            public void handleEvent(VideoDeletedEvent event) {
                if (_videolinkModuleData != null) {
                    Videolink video = _videolinkModuleData.getRandomVideo();
                    // Reacts only when the deleted video is the one currently shown; it then
                    // fetches another random video asynchronously, and a null result empties the
                    // box.
                    if (video != null && video.getId().equals(event.getDeletedVideoId())) {
                        VideolinkMediator.getInstance().getRandomByParentId(_parentId, new ErrorHandlingAsyncCallback<Videolink>() {
                            @Override
                            public void handleSuccess(Videolink result) {
                                updateRandomVideo(result);
                            }
                        });
                    }
                }
            }
        });
        _eventManagerHelper.registerListener(VideoTitleChangedEvent.class, new EventListener<VideoTitleChangedEvent>() {
            public void handleEvent(VideoTitleChangedEvent event) {
                if (_videolinkModuleData != null) {
                    Videolink video = _videolinkModuleData.getRandomVideo();
                    if (video != null && video.getId().equals(event.getId())) {
                        // The new title is written onto the held Videolink object itself, and that
                        // same object is then passed back to re-render.
                        video.setTitle(event.getNewTitle());
                        updateRandomVideo(video);
                    }
                }
            }
        });
    }

    @Override
    protected void onUnload() {
        super.onUnload();
        _eventManagerHelper.onUnloadRemoveHandlersFromManager();
    }
}
