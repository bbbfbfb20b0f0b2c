/*
 * Builds a compact badge for one album: a small clickable thumbnail and a title link, followed by
 * label/value rows for description, location, photo count and owner. The album's history token is
 * computed once and shared by the image click handler and the title hyperlink, so both lead to the
 * same album page.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.common.shared.i18n.AlbumConstants;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Image;

import de.braretix.onx.album.shared.model.Album;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.BadgeWidgetBase;
import de.braretix.onx.common.shared.util.StringUtil;

/**
 * Displays an album badge.
 */
public class AlbumBadgeWidget extends BadgeWidgetBase {
	private final static AlbumConstants ALBUM = I18nMediator.ALBUM;

	public AlbumBadgeWidget(final Album album, final boolean first, final boolean last) {
		super(first, last);

		// This one token serves both the image click handler and the title hyperlink, so the two
		// always navigate to the same album page.
		final String historyToken = AlbumOverviewHandler.token(album.getId());

		// An album without a cover image yields a null id, which is passed to the URL builder as
		// is.
		final String imageId = album.getAlbumImage() == null ? null : album.getAlbumImage().getFilename();
		final Image imageWidget = new Image(ImageUrlUtil.getFullAlbumImageUrl(ImageSize.SMALL, imageId));
		imageWidget.addStyleName("clickable");
		imageWidget.addClickHandler(ClientFactoryImpl.INSTANCE.historyManager().createNewItemHandler(historyToken));
		setImage(imageWidget);

		addDetailsRow(ALBUM.albumName() + ":", new Hyperlink(album.getTitle(), historyToken));
		if (!StringUtil.isBlank(album.getDescription())) {
			addDetailsRow(ALBUM.albumDescription() + ":", album.getDescription());
		}
		if (!StringUtil.isBlank(album.getLocation())) {
			addDetailsRow(ALBUM.albumLocation() + ":", album.getLocation());
		}
		// Concatenating with an empty string turns the count into text, so an empty album still
		// shows a row reading 0.
		addDetailsRow(ALBUM.photos() + ":", album.getImageCount() + "");
		// The owner row is left out when there is no owner, just as the description and location
		// rows are skipped when blank.
		if (album.getOwner() != null) {
			addDetailsRow(ALBUM.authorAlbum() + ":",
					PersonUtil.profileLink(album.getOwner(), ClientFactoryImpl.INSTANCE,
							PersonUtil.PopupOption.WITH_POPUP));
		}
	}
}
