/*
 * Shows an info box with small random images from a parent's albums in a LoopWidget, each image
 * linking to its own page, plus an add-album action and an empty-state message that depend on
 * permissions. One instance is shared: getInstance creates it on first use and refills it through
 * setAlbums on every call. While attached, an ImageDeletedEvent for the same parent makes it fetch
 * the albums again and rerun setAlbums.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.client.event.EventListener;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.i18n.AlbumConstants;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.album.presentation.client.events.ImageDeletedEvent;
import de.braretix.onx.album.shared.model.AlbumImage;
import de.braretix.onx.album.shared.model.Albums;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.InfoBoxWidget;
import de.braretix.onx.common.presentation.client.ui.JucoIconTypes;
import de.braretix.onx.common.presentation.client.ui.LoopWidget;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.container.shared.model.GlobalId;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Widget for Albums (Component)
 */
public final class AlbumsComponentWidget extends InfoBoxWidget {

	private static final AlbumConstants ALBUM = I18nMediator.ALBUM;
	private static final BasicConstants BASIC = I18nMediator.BASIC_CONSTANTS;
	/**
	 * Shared by all callers; only the event manager passed to the first getInstance call reaches
	 * the constructor, and later ones are ignored.
	 */
	private static AlbumsComponentWidget _instance = null;

	/**
	 * UI Binder
	 */
	@UiTemplate("templates/AlbumsComponentWidgetContent.ui.xml")
	interface AlbumsComponentWidgetContentUIBinder extends
			UiBinder<HTMLPanel, AlbumsComponentWidgetContent> {
	}

	private static final AlbumsComponentWidgetContentUIBinder CONTENT_UI_BINDER = GWT
			.create(AlbumsComponentWidgetContentUIBinder.class);

	/**
	 * Just the content of the InfoBox
	 */
	public static class AlbumsComponentWidgetContent extends Composite {

		@UiField
		LoopWidget _imageLoop;

		@UiField
		Panel _noElementsPanel;

		public AlbumsComponentWidgetContent() {
			initWidget(CONTENT_UI_BINDER.createAndBindUi(this));
		}
	}

	private final AlbumsComponentWidgetContent _content;

	/**
	 * Parent whose albums we show
	 */
	private GlobalId _parentId;

	private final EventManager.EventManagerHelper _eventManagerHelper;

	private AlbumsComponentWidget(@Nonnull final EventManager eventManager) {
		_content = new AlbumsComponentWidgetContent();
		// Stays null until setAlbums runs; the deleted-event listener checks for null before
		// comparing.
		_parentId = null;
		_eventManagerHelper = new EventManager.EventManagerHelper(eventManager);
		setContent(_content);
		// Plain label until setAlbums replaces it with a link to the parent's albums overview.
		setLabel(ALBUM.images());
	}

	/**
	 * @return the shared instance, showing the given albums.
	 */
	@Nonnull
	public static AlbumsComponentWidget getInstance(@Nonnull Albums albums, @Nonnull EventManager eventManager) {
		if (_instance == null) {
			_instance = new AlbumsComponentWidget(eventManager);
		}
		_instance.setAlbums(albums);
		return _instance;
	}

	/**
	 * Shows the random images of the given albums and updates the actions depending on the permissions.
	 */
	public void setAlbums(@Nonnull final Albums albums) {
		_parentId = albums.getParentId();
		// The label becomes a hyperlink to the albums overview of this parent, built by
		// AlbumsOverviewHandler.
		setLabel(AlbumsOverviewHandler.linkToAlbums(ALBUM.images(), _parentId));
		final List<Widget> images = new ArrayList<Widget>();
		for (final AlbumImage i : albums.getRandomImages()) {
			images.add(createImage(i));
		}
		_content._imageLoop.setWidgets(images);

		// Cleared first so that repeated setAlbums calls on the shared instance don't stack add
		// icons.
		clearActions();
		final Set<Action> may = albums.getMay();
		final boolean mayAdd = may.contains(StaticAction.ALBUM_CREATE);
		// The add icon needs both ALBUM_CREATE and ALBUM_SHOW_ACTIONS, while the empty-state link
		// below needs only ALBUM_CREATE.
		if (mayAdd && may.contains(StaticAction.ALBUM_SHOW_ACTIONS)) {
			addActionIcon(JucoIconTypes.ADD, _newAlbumClickHandler,
					BASIC.add());
		}

		// Cleared on every call so an old empty-state message disappears once images exist.
		_content._noElementsPanel.clear();
		// With no images, users with ALBUM_CREATE get a link that opens the new-album popup;
		// others get plain text.
		if (images.isEmpty()) {
			_content._noElementsPanel
					.add(mayAdd ? WidgetUtil
							.insertNoHistoryHyperlink(
									ALBUM.noImagesUploadedYetAddOne(),
									_newAlbumClickHandler)
							: new Label(ALBUM.noImagesUploadedYet()));
		}
	}

	@Nonnull
	private Widget createImage(@Nonnull final AlbumImage i) {
		final AnchorPanel result = new AnchorPanel();
		result.add(new Image(ImageUrlUtil.getFullAlbumImageUrl(
				ImageSize.SMALL, i.getFilename())));
		// Clicking an image navigates through the history token of that image's overview page.
		result.setTargetHistoryToken(ImageOverviewHandler.token(i.getId()));
		return result;
	}

	/**
	 * Reads _parentId at click time, so it always targets the parent from the latest setAlbums.
	 */
	private final ClickHandler _newAlbumClickHandler = new ClickHandler() {

		@Override
		public void onClick(final ClickEvent event) {
			AlbumMediator.getInstance().showNewAlbumPopup(_parentId);
		}
	};

	 @Override
	protected void onLoad() {
		
		 super.onLoad();
		 _eventManagerHelper.registerListener(ImageDeletedEvent.class,
					new EventListener<ImageDeletedEvent>() {

						@Override
						public void handleEvent(final ImageDeletedEvent event) {
							if (_parentId != null
									&& _parentId.equals(event.getParentId())) {
								// Refetches all albums of the parent and redraws through
								// setAlbums, which also refreshes the random images and
								// permissions.
								AlbumMediator.getInstance().getAlbumsByParentId(_parentId,
										new ErrorHandlingAsyncCallback<Albums>() {

											@Override
											public void handleSuccess(Albums result) {
												setAlbums(result);
												
											}
										});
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
