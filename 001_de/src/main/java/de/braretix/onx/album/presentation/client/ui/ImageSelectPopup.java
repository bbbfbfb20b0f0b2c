/*
 * Modal dialog that wraps an album image picker. The mediator fills a placeholder panel with the
 * select widget, and the dialog closes when an image is picked or cancel is clicked.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;

import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.AlbumImage;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.presentation.client.ui.PlaceHolderPanel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ImageSelectPopup extends JCDialogBox {
    public ImageSelectPopup(final @Nullable String headline, final @Nonnull AlbumId albumId,
                            final @Nonnull AlbumWidget.ImageClickCallback imageClickHandler,
                            final @Nonnull EventManager eventManager) {
        super(false);
        // Adds the modal style to the dialog's container so it renders as a modal popup.
        _container.addStyleName("popupModal");
        setText(headline);
        final PlaceHolderPanel imageSelectWidget = new PlaceHolderPanel();
        AlbumMediator.getInstance().createImageSelectWidget(albumId, new AlbumWidget.ImageClickCallback() {
            @Override
            public void onClick(final AlbumImage albumImage) {
                // Hides first so the caller's callback runs with this dialog already closed, for
                // example when the callback opens another view.
                hide();
                imageClickHandler.onClick(albumImage);
            }
        }, null, imageSelectWidget, new AlbumWidget.CancelClickHandler() {
            @Override
            public void onClick(final ClickEvent clickEvent) {
                // Cancel only closes the dialog; the caller is not told.
                hide();
            }
        }, eventManager);

        // The placeholder becomes the content; whatever the mediator puts into it shows inside the
        // dialog.
        setContent(imageSelectWidget);
    }
}
