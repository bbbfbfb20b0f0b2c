/*
 * Builds a list-row badge for one video link: a thumbnail and a title hyperlink that share one
 * click handler opening the video's history token, an optional author profile link, and the
 * formatted creation date. The public static thumbnail helper can also be used on its own. It caps
 * the image at 64 pixels in each direction and falls back to an empty label when there is no URL.
 */
package de.braretix.onx.videolink.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.NoHistoryHyperlink;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.common.shared.i18n.VideolinkConstants;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.BadgeWidgetBase;
import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.videolink.presentation.client.VideolinkHandler;
import de.braretix.onx.videolink.shared.model.Videolink;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class VideolinkBadgeWidget extends BadgeWidgetBase {
    private static final VideolinkConstants VIDEO = I18nMediator.VIDEO;
    private static final int MAX_IMAGE_SIZE = 64;

    private final Videolink _videolink;
    private final DateFormatter _dateFormatter;

    public VideolinkBadgeWidget(DateFormatter dateFormatter, Videolink videolink,
                                boolean firstItemOfPage, boolean lastItemOfPage) {
        super(firstItemOfPage, lastItemOfPage);
        _dateFormatter = dateFormatter;
        _videolink = videolink;

        // One handler object is created once and attached to both the thumbnail and the title
        // link, so clicking either one opens the same history item for this video's id.
        ClickHandler clickHandler = ClientFactoryImpl.INSTANCE.historyManager().createNewItemHandler(VideolinkHandler.token(_videolink.getId()));
        setImage(videolinkThumbnail(_videolink.getThumbnailURL(), clickHandler));
        addDetailsRow(VIDEO.videolinkTitle() + ":", new NoHistoryHyperlink(_videolink.getTitle(), clickHandler));

        PersonTeaserModel author = _videolink.getAuthor();
        // Videos without an author get no author row; otherwise the rows appear in the fixed order
        // title, author, date.
        if (author != null) {
            addDetailsRow(VIDEO.author() + ":", PersonUtil.profileLink(author, ClientFactoryImpl.INSTANCE, PersonUtil.PopupOption.WITH_POPUP));
        }

        // Reads the date from the constructor parameter, which is the same object stored in
        // _videolink.
        addDetailsRow(VIDEO.addedAt() + ":", _dateFormatter.formatDateTime(videolink.getCreateDate()));
    }

    /**
     * Never returns null: a missing URL yields an empty label, so callers can always put the
     * result in the image slot.
     */
    @Nonnull
    public static Widget videolinkThumbnail(@Nullable String url, @Nullable ClickHandler clickHandler) {
        if (url != null) {
            Image image = new Image(url);
            image.getElement().getStyle().setProperty("maxWidth", MAX_IMAGE_SIZE + "px");
            image.getElement().getStyle().setProperty("maxHeight", MAX_IMAGE_SIZE + "px");
            // setStyleName replaces any existing style names with "clickable", and it does so even
            // when no click handler is attached.
            image.setStyleName("clickable");
            if (clickHandler != null) {
                image.addClickHandler(clickHandler);
            }
            return image;
        } else {
            return new Label("");
        }
    }
}
