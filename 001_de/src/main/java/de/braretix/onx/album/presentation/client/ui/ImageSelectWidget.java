/*
 * Picker panel for one album. It shows a page of the album's images, an upload box that posts into
 * the same album, and a link that deletes the checked images after confirmation. The album widget
 * is the shared state: each page load toggles the delete link, and both uploads and deletes reload
 * it. Uploads also notify an optional update listener, and each deleted id is broadcast as an
 * ImageDeletedEvent through the event manager. The UiField panels are only usable after initWidget
 * binds the template in the constructor.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.Mediated;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.NoHistoryHyperlink;
import com.ellebex.toro.common.shared.i18n.AlbumConstants;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.album.presentation.client.events.ImageDeletedEvent;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.AlbumImage;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.upload.AbstractOnUploadHandler;
import de.braretix.onx.common.shared.model.ListAndCount;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ImageSelectWidget extends Composite {
    /**
     * Both constants are passed to the AlbumWidget constructor in the order WIDTH, HEIGTH.
     */
    private static final int WIDTH = 4;
    private static final int HEIGTH = 1;
    private static final AlbumConstants ALBUM = I18nMediator.ALBUM;

    private static final ImageSelectWidgetUIBinder UI_BINDER = GWT
            .create(ImageSelectWidgetUIBinder.class);

    @UiField
    NoHistoryHyperlink _deleteImageLink;

    @UiField
    InlineFeedbackWidget _errorMessage;

    @UiField
    Panel _picturesPanel;

    @UiTemplate("templates/ImageSelectWidget.ui.xml")
    interface ImageSelectWidgetUIBinder extends
            UiBinder<HTMLPanel, ImageSelectWidget> {
    }

    @UiField
    SimplePanel _uploadPanel;

    private final AlbumWidget _pictures;
    /**
     * Optional; while null, an upload only reloads this widget's album view.
     */
    private Mediated _updateListener = null;

    private final EventManager _eventManager;

    /**
     * The album view is created before the template is bound, but it is added to _picturesPanel
     * only after initWidget, because the UiField panels are null until createAndBindUi runs.
     */
    @Deprecated
    public ImageSelectWidget(final AlbumId albumId,
                             final AlbumWidget.ImageClickCallback imageClickHandler,
                             final @Nullable AlbumWidget.CancelClickHandler cancelHandler,
                             final @Nonnull EventManager eventManager) {
        _eventManager = eventManager;
        _pictures = new AlbumWidget(albumId, WIDTH, HEIGTH, true, false,
                eventManager);

        initWidget(UI_BINDER.createAndBindUi(this));
        // The error box starts hidden and appears only when delete is clicked with nothing
        // selected.
        _errorMessage.hide();
        LoggingUtil.info(this, "albumId: " + albumId);

        _pictures.setImageClickCallback(imageClickHandler);
        // Each loaded page decides whether the delete link shows, using
        // AlbumWidget.isDeleteImageVisible on that page's entries.
        _pictures
                .setAlbumPageLoadHandler(new AlbumWidget.AlbumPageLoadHandler() {
                    @Override
                    public void onLoadAlbumPage(
                            final ListAndCount<AlbumImage> entries) {
                        _deleteImageLink
                                .setVisible(AlbumWidget.isDeleteImageVisible(entries));
                    }
                });

        // The page-load handler is registered before this first update, so the first page load
        // already sets the delete link.
        _pictures.update();
        _picturesPanel.add(_pictures);

        final HashMap<String, String> urlParts = new HashMap<>();
        // The album id is sent with every upload so new images land in this album.
        urlParts.put("albumId", Long.toString(albumId.getId()));

        final AbstractOnUploadHandler onUpload = new AbstractOnUploadHandler() {

            @Override
            public void onUpload(final boolean success,
                                 final List<JSONObject> parsedPayload) {
                // The reload runs whether or not the upload succeeded; the listener field is read
                // at upload time, so setUpdateListener may be called after construction.
                _pictures.update();
                if (_updateListener != null) {
                    _updateListener.update();
                }
            }

        };
        final TinyImageUploadWidget imageUploadWidget = new TinyImageUploadWidget(
                UrlUtil.generateUploadUrl("/mdlalbum"), true, urlParts);
        imageUploadWidget.setOnUploadHandler(onUpload);
        // A cancel button is added only when the caller supplied a cancel handler.
        if (cancelHandler != null) {
            imageUploadWidget.addCancelClickHandler(
                    I18nMediator.BASIC_CONSTANTS.cancel(), cancelHandler);
        }
        imageUploadWidget.setNotifyOthersVisible(false);
        _uploadPanel.setWidget(imageUploadWidget);
    }

    /**
     * Replaces any earlier listener; passing null stops upload notifications.
     */
    public void setUpdateListener(final @Nullable Mediated updateListener) {
        _updateListener = updateListener;
    }

    @UiHandler("_deleteImageLink")
    void deleteImageLink(final ClickEvent e) {
        final List<AlbumImageId> deleteList = _pictures.getToDeleteImages();
        // An empty selection shows an inline error instead of a confirm popup.
        if (deleteList.size() == 0) {
            _errorMessage.setMessage(ALBUM.noPhotosSelectedToDelete());
            _errorMessage.show(InlineFeedbackWidget.InlineType.ERROR);
        } else {
            _errorMessage.hide();
            ConfirmPopup.makeConfirmPopup(ALBUM.realyWantToDeleteSelectedImages(), new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    // Deletion is requested only after the user confirms. On success the view
                    // reloads, then one ImageDeletedEvent per deleted id is raised, with null for
                    // the first two arguments.
                    AlbumMediator.getInstance().deleteImages(deleteList, new ErrorHandlingAsyncCallback<Void>() {
                        @Override
                        public void handleSuccess(final Void result) {
                            _pictures.update();
                            for (final AlbumImageId id : deleteList) {
                                _eventManager.handleEvent(new ImageDeletedEvent(null, null, id));
                            }
                        }
                    });
                }
            }).show();
        }
    }
}
