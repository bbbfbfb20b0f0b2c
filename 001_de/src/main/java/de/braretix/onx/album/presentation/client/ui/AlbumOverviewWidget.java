package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.client.ui.MessagePopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.NoHistoryHyperlink;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.common.shared.i18n.AlbumConstants;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.album.presentation.client.events.AlbumChangedEvent;
import de.braretix.onx.album.shared.model.Album;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.AlbumImage;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.InPlaceOneLineTextBox;
import de.braretix.onx.common.presentation.client.ui.InPlaceTextBox;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.upload.AbstractOnUploadHandler;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Shows one album as a page: editable name, location and description fields, owner and dates, a
 * picture grid from AlbumWidget, and action links for uploading, deleting selected images and
 * deleting the album. The album is fetched asynchronously through AlbumMediator, and until it
 * arrives _album is null. Field editability and action visibility come from the album's set of
 * permitted StaticActions. Inline edits are sent to the mediator and return to view mode on
 * success. Deletions ask for confirmation first, and finished uploads raise an AlbumChangedEvent
 * and refresh the grid.
 */
public class AlbumOverviewWidget extends Composite {

	/**
	 * Handed to AlbumWidget as its width and height arguments when the grid is built.
	 */
	private static final int WIDTH = 4;
	private static final int HEIGHT = 3;

	private final static AlbumConstants ALBUM = I18nMediator.ALBUM;
	private final static AlbumOverviewWidgetUIBinder UI_BINDER = GWT.create(AlbumOverviewWidgetUIBinder.class);

	@UiTemplate("templates/AlbumOverviewWidget.ui.xml")
	interface AlbumOverviewWidgetUIBinder extends UiBinder<HTMLPanel, AlbumOverviewWidget> {
	}

	@UiField
	DivElement _actionsContainer;

	@UiField
	JCButton _showHideUploadTop;

	@UiField
	NoHistoryHyperlink _deleteImageLinkTop;

	@UiField
	NoHistoryHyperlink _deleteAlbumLinkTop;

	@UiField
	InlineFeedbackWidget _errorMessageTop;

	@UiField
	SimplePanel _uploadTopPanel;

	@UiField
	Panel _picturesPanel;

	@UiField
	InPlaceOneLineTextBox _name;

	@UiField
	InPlaceOneLineTextBox _location;

	@UiField
	Element _locationRow;

	@UiField
	InPlaceTextBox _description;

	@UiField
	Element _descriptionRow;

	@UiField
	FlowPanel _ownerPanel;

	@UiField
	Label _createDate;

	@UiField
	Label _lastUploadDate;

	private final AlbumWidget _pictures;
	private final ClientFactory _clientFactory;

	private final PageTitleCallback _titleCallback;
	private final AlbumId _albumId;
	/**
	 * Null while a fetch is in flight; updateActions and isDeleteImageVisible treat null as no
	 * permissions.
	 */
	private Album _album;

	public AlbumOverviewWidget(@Nonnull final AlbumId albumId, final boolean showUpload,
			@Nonnull final PageTitleCallback titleCallback, @Nonnull final ClientFactory clientFactory) {
		_clientFactory = clientFactory;
		_titleCallback = titleCallback;
		_albumId = albumId;
		_pictures = new AlbumWidget(albumId, WIDTH, HEIGHT, false, true, clientFactory.eventManager());
		// Binding must happen before any @UiField below is used.
		initWidget(UI_BINDER.createAndBindUi(this));
		// After each page of pictures loads, the delete-image link and the actions container are
		// recomputed from that result.
		_pictures.setAlbumPageLoadHandler(this::updateActions);
		// Clicking a picture opens its image page; a null image is ignored.
		_pictures.setImageClickCallback(image -> {
			if (image != null) {
				History.newItem(ImageOverviewHandler.token(image.getId()));
			}
		});
		_picturesPanel.add(_pictures);

		_name.setAsyncEnabled(true);
		// A saved title triggers a full re-fetch so the page title is updated too; location and
		// description only switch back to view mode.
		_name.addValueChangeHandler(event -> {
			AlbumMediator.getInstance().updateAlbumTitle(_albumId, event.getValue(),
					new ErrorHandlingAsyncCallback<Void>() {

						@Override
						public void handleSuccess(final Void result) {
							_name.switchToViewMode();
							updateAlbumOverviewWidget();
						}
					});
		});

		_location.setAsyncEnabled(true);
		_location.addValueChangeHandler(event -> {
			AlbumMediator.getInstance().updateAlbumLocation(_albumId, event.getValue(),
					new ErrorHandlingAsyncCallback<Void>() {

						@Override
						public void handleSuccess(final Void result) {
							_location.switchToViewMode();
						}
					});
		});

		_description.setAsyncEnabled(true);
		_description.addValueChangeHandler(event -> {
			AlbumMediator.getInstance().updateAlbumDescription(_albumId, event.getValue(),
					new ErrorHandlingAsyncCallback<Void>() {

						@Override
						public void handleSuccess(final Void result) {
							_description.switchToViewMode();
						}
					});
		});

		// The panel is hidden and emptied so the upload widget is built only on first display.
		// When showUpload is set, the same handler a click uses then opens it, with a null event.
		showUploadPanel(false);
		_uploadTopPanel.clear();
		updateAlbumOverviewWidget();
		if (showUpload) {
			showHideUploadTop(null);
		}
	}

	/**
	 * The container's visibility is only recomputed once the album is known, because the other two
	 * links get their visibility in setAlbum.
	 */
	private void updateActions(@Nullable final ListAndCount<AlbumImage> result) {
		final boolean deleteImageVisible = isDeleteImageVisible(result);
		_deleteImageLinkTop.setVisible(deleteImageVisible);
		if (_album != null) {
			setVisible(_actionsContainer,
					deleteImageVisible || _deleteAlbumLinkTop.isVisible() || _showHideUploadTop.isVisible());
		}
	}

	/**
	 * Requires a loaded album, the ALBUM_SHOW_ACTIONS permission and AlbumWidget's own check on
	 * the page result; setAlbum passes null before any page has loaded.
	 */
	private boolean isDeleteImageVisible(@Nullable final ListAndCount<AlbumImage> result) {
		return _album != null && _album.getMay().contains(StaticAction.ALBUM_SHOW_ACTIONS)
				&& AlbumWidget.isDeleteImageVisible(result);
	}

	private void setAlbum(@Nonnull final Album album) {
		_album = album;
		// ALBUM_UPDATE makes all three fields editable.
		final boolean editable = _album.getMay().contains(StaticAction.ALBUM_UPDATE);
		final boolean showActions = _album.getMay().contains(StaticAction.ALBUM_SHOW_ACTIONS);
		_titleCallback.setPageTitle(_album.getTitle());
		_name.setValue(_album.getTitle());
		_name.setEditable(editable);
		_location.setValue(_album.getLocation());
		_location.setEditable(editable);
		// An empty row stays visible to editors so the field can be filled. For example, a blank
		// location with editable false hides the row.
		setVisible(_locationRow, editable || !StringUtil.isBlank(_album.getLocation()));
		_description.setValue(_album.getDescription());
		setVisible(_descriptionRow, editable || !StringUtil.isBlank(_album.getDescription()));
		_description.setEditable(editable);

		// Deleting the album needs ALBUM_SHOW_ACTIONS plus ALBUM_DELETE, and uploading needs
		// ALBUM_SHOW_ACTIONS plus ALBUM_CREATE.
		final boolean isDeleteAlbumLinkTopVisible = showActions && _album.getMay().contains(StaticAction.ALBUM_DELETE);
		final boolean isShowHideUploadTopVisible = showActions && _album.getMay().contains(StaticAction.ALBUM_CREATE);
		final boolean isDeleteImageLinkTop = isDeleteImageVisible(null);
		_deleteAlbumLinkTop.setVisible(isDeleteAlbumLinkTopVisible);
		_showHideUploadTop.setVisible(isShowHideUploadTopVisible);
		_deleteImageLinkTop.setVisible(isDeleteImageLinkTop);
		// The container is hidden when none of the three actions is visible.
		setVisible(_actionsContainer,
				isDeleteAlbumLinkTopVisible || isShowHideUploadTopVisible || isDeleteImageLinkTop);

		_pictures.setAlbumId(_albumId);

		_ownerPanel.clear();
		if (album.getOwner() != null) {
			_ownerPanel.add(PersonUtil.profileLink(album.getOwner(), _clientFactory, PersonUtil.PopupOption.WITH_POPUP));
		}
		_createDate.setText(_clientFactory.dateFormatter().formatDateTime(album.getCreateDate()));
		// The album's edit date is what the last-upload label shows.
		_lastUploadDate.setText(_clientFactory.dateFormatter().formatDateTime(album.getEditDate()));
	}

	private void updateAlbumOverviewWidget() {
		// Clearing _album first makes permission checks treat the album as unknown until the
		// response calls setAlbum.
		_album = null;
		AlbumMediator.getInstance().getAlbumById(_albumId, new ErrorHandlingAsyncCallback<Album>() {

			@Override
			public void handleSuccess(final Album result) {
				setAlbum(result);
			}
		});
	}

	private void showUploadPanel(final boolean show) {
		if (show) {
			// The button text names the next action: close while the panel is shown, upload while
			// it is hidden.
			_showHideUploadTop.setText(ALBUM.closePictureUploadDialog());
			_uploadTopPanel.setVisible(true);
			// the upload widget is created lazily on first display
			if (!_uploadTopPanel.iterator().hasNext()) {
				_uploadTopPanel.setWidget(createImageUploadWidget());
			}
		} else {
			_showHideUploadTop.setText(ALBUM.uploadPhotos());
			_uploadTopPanel.setVisible(false);
		}
	}

	@UiHandler("_showHideUploadTop")
	void showHideUploadTop(@Nullable final ClickEvent e) {
		// Toggles based on the panel's current visibility, so each click flips it.
		showUploadPanel(!_uploadTopPanel.isVisible());
	}

	@UiHandler("_deleteImageLinkTop")
	void deleteImageLinkTop(@Nonnull final ClickEvent e) {
		// The selection is captured before confirmation, so changes made while the popup is open
		// are not sent.
		final List<AlbumImageId> deleteList = _pictures.getToDeleteImages();
		if (deleteList.isEmpty()) {
			// With nothing selected, only a transient inline message appears and no request is
			// made.
			_errorMessageTop.showAndHideAfterDelay(ALBUM.noPhotosSelectedToDelete());
		} else {
			ConfirmPopup.makeConfirmPopup(ALBUM.realyWantToDeleteSelectedImages(), event -> {
				AlbumMediator.getInstance().deleteImages(deleteList, new ErrorHandlingAsyncCallback<Void>() {

					@Override
					public void handleSuccess(final Void result) {
						// The grid is reloaded so the deleted pictures disappear.
						_pictures.update();
					}
				});
			}).show();
		}
	}

	@UiHandler("_deleteAlbumLinkTop")
	void deleteAlbumLinkTop(@Nonnull final ClickEvent e) {
		ConfirmPopup.makeConfirmPopup(ALBUM.reallyWantToDeleteAlbum(), event -> {
			AlbumMediator.getInstance().deleteAlbum(_albumId, new ErrorHandlingAsyncCallback<Void>() {

				@Override
				public void handleSuccess(final Void result) {
					// After deletion the page moves to the listing of the loaded album's parent.
					History.newItem(AlbumsOverviewHandler.token(_album.getParentId()));
					final MessagePopup pop = new MessagePopup(false, true);
					pop.setType(3);
					pop.setContent(new Label(ALBUM.albumSuccessfullyDeleted()));
					pop.show();
				}
			});
		}).show();
	}

	@Nonnull
	private Widget createImageUploadWidget() {
		final Map<String, String> parameters = new HashMap<>();
		// The album id is sent as a decimal string form parameter, for example id 42 becomes "42".
		parameters.put("albumId", Long.toString(_albumId.getId()));
		final AbstractOnUploadHandler onUpload = new AbstractOnUploadHandler() {
			@Override
			public void onUpload(final boolean success, final List<JSONObject> serverData) {
				// Runs whatever the success flag is: listeners are told the album changed within
				// its parent, and then the grid is reloaded.
				_clientFactory.eventManager().handleEvent(new AlbumChangedEvent(_album.getParentId(), _albumId));
				_pictures.update();
			}
		};
		final ImageUploadWidget result = new ImageUploadWidget(UrlUtil.generateUploadUrl("/mdlalbum"), parameters);
		result.setOnUploadHandler(onUpload);
		return result;
	}

	@Nonnull
	public AlbumId getAlbumId() {
		return _albumId;
	}
}
