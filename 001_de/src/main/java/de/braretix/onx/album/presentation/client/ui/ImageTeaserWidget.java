/*
 * Tile for one album image, made of the big-size picture, an optional in-place editable title, a
 * delete-selection checkbox and an insert link. What shows depends on the image's may set:
 * ALBUM_UPDATE makes the title editable and ALBUM_DELETE shows the checkbox. Title edits are sent
 * through the album mediator. While attached, the tile listens for ImageTitleChangedEvent so title
 * changes for its image show up here. The listener registered in onLoad is removed in onUnload
 * through the event manager helper.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.NoHistoryHyperlink;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.UIObject;

import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.album.presentation.client.events.ImageTitleChangedEvent;
import de.braretix.onx.album.shared.model.AlbumImage;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.AbstractInPlaceEdit;
import de.braretix.onx.common.presentation.client.ui.InPlaceOneLineTextBox;
import de.braretix.onx.common.shared.model.action.StaticAction;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ImageTeaserWidget extends Composite {
    private static final ImageTeaserWidgetUIBinder UI_BINDER = GWT.create(ImageTeaserWidgetUIBinder.class);
    @UiField
    DivElement _imageSelectContainer;
    @UiField
    CheckBox _checkbox;
    @UiField
    SimplePanel _imagePanel;
    @UiField
    FlowPanel _titlePanel;
    @UiField
    InPlaceOneLineTextBox _title;
    @UiField
    NoHistoryHyperlink _insertImage;
    private final AlbumImage _image;

    private final EventManager.EventManagerHelper _eventManagerHelper;

    public ImageTeaserWidget(final @Nonnull AlbumImage image, final @Nullable AlbumWidget.ImageClickCallback imageClickCallback,
                             final boolean insertImageVisible, final boolean imageTitleVisible,
                             final @Nonnull EventManager eventManager) {
        _image = image;
        // The helper records the listeners registered through it so onUnload can remove them all.
        _eventManagerHelper = new EventManager.EventManagerHelper(eventManager);

        initWidget(UI_BINDER.createAndBindUi(this));

        final Image i = new Image(ImageUrlUtil.getFullAlbumImageUrl(ImageSize.BIG, image.getFilename()));
        if (imageClickCallback != null) {
            // A single handler is shared by the picture and the insert link, so both report the
            // same image. Without a callback neither gets a handler, although the insert link can
            // still be shown by insertImageVisible.
            final ClickHandler clickHandler = event -> imageClickCallback.onClick(_image);
            i.addClickHandler(clickHandler);
            _insertImage.addClickHandler(clickHandler);
            i.addStyleName("clickable");
        }
        _imagePanel.setWidget(i);
        // Example: with imageTitleVisible true, no ALBUM_UPDATE and an empty title, the panel
        // stays hidden and none of the title setup runs.
        final boolean titlePanelVisible = isTitlePanelVisible(imageTitleVisible);
        _titlePanel.setVisible(titlePanelVisible);
        if (titlePanelVisible) {
            _title.setValue(image.getTitle());
            _title.setEditLinkText("");
            _title.setAsyncEnabled(true);
            // Titles are limited to 255 characters.
            _title.setMaxLength(255);
            // Each committed value is sent to the server; only a successful save switches the box
            // back to view mode.
            _title.addValueChangeHandler(event -> AlbumMediator.getInstance()
                    .updateImageTitle(_image.getId(), event.getValue(), new ErrorHandlingAsyncCallback<Void>() {
                        @Override
                        public void handleSuccess(final Void result) {
                            _title.setViewMode(AbstractInPlaceEdit.ViewMode.DECK_INDEX_VIEW);
                        }
                    }));
            // Without ALBUM_UPDATE the panel can still show a non-empty title, but only as
            // read-only text.
            _title.setEditable(image.getMay().contains(StaticAction.ALBUM_UPDATE));
        }
        // The checkbox container shows only when the image may be deleted.
        UIObject.setVisible(_imageSelectContainer, image.getMay().contains(StaticAction.ALBUM_DELETE));

        _insertImage.setVisible(insertImageVisible);
    }

    /**
     * The title shows only when the caller asks for it and the user may edit the title or there is
     * a title to display.
     */
    private boolean isTitlePanelVisible(final boolean imageTitleVisible) {
        return imageTitleVisible && (_image.getMay().contains(StaticAction.ALBUM_UPDATE)
                || ClientStringUtil.hasText(_image.getTitle()));
    }

    public boolean isDeleteSelected() {
        // Both checks are needed so a tick in a hidden container never counts; a null checkbox
        // value counts as unticked.
        return _image.getMay().contains(StaticAction.ALBUM_DELETE) && Boolean.TRUE.equals(_checkbox.getValue());
    }

    public @Nonnull AlbumImage getImage() {
        return _image;
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The listener is registered on each load and removed on each unload, so a re-attached
        // tile listens again without duplicate listeners. The id check lets only events for this
        // image change the title.
        _eventManagerHelper.registerListener(ImageTitleChangedEvent.class, event -> {
            if (_image.getId().equals(event.getId())) {
                _title.setValue(event.getNewTitle());
            }
        });
    }

    @Override
    protected void onUnload() {
        super.onUnload();
        _eventManagerHelper.onUnloadRemoveHandlersFromManager();
    }

    @UiTemplate("templates/ImageTeaserWidget.ui.xml")
    interface ImageTeaserWidgetUIBinder extends UiBinder<HTMLPanel, ImageTeaserWidget> {

    }
}
