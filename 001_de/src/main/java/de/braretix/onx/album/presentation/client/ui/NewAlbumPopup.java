/*
 * A dialog for creating a new album under a given parent, which also lists that parent's existing
 * albums as linked thumbnails. The constructor sets up validation for title and location, then
 * starts an asynchronous, paged load of the existing albums. The list stays hidden behind the
 * create-only style until a page comes back non-empty. Submitting validates the fields, builds a
 * DBAlbum and inserts it through AlbumMediator. On success it fires AlbumAddedEvent, hides the
 * dialog and navigates to the new album. While the dialog is attached, any history change closes
 * it.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.client.validator.ValidatableTextBox;
import com.ellebex.toro.common.shared.i18n.AlbumConstants;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.github.gwtbootstrap.client.ui.Caption;
import com.github.gwtbootstrap.client.ui.Thumbnail;
import com.github.gwtbootstrap.client.ui.Thumbnails;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.album.presentation.client.events.AlbumAddedEvent;
import de.braretix.onx.album.shared.model.Album;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.DBAlbum;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidget;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.presentation.client.ui.ValidatorPanel;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.container.shared.model.GlobalId;

import javax.annotation.Nonnull;

public class NewAlbumPopup extends JCDialogBox {

	/**
	 * Album message constants, used here for the dialog caption.
	 */
	private static final AlbumConstants ALBUM = I18nMediator.ALBUM;
	/** the number of items per page to be displayed when asking if the new album should be added to existing one */
	private static final int ITEMS_PER_PAGE = 9;
	/**
	 * Length limits passed to the text boxes in initValidator.
	 */
	private static final int TITLE_MAX_LEN = 255;
	private static final int LOCATION_MAX_LEN = 80;

	/**
	 * Built in a field initializer, so its UiFields are bound before the constructor body reads
	 * them.
	 */
	private final NewAlbumPopupContent _newAlbumContent = new NewAlbumPopupContent();

	private static final NewAlbumPopupContentUIBinder CONTENT_UI_BINDER = GWT.create(NewAlbumPopupContentUIBinder.class);

	/**
	 * Holds the wrapped title and location boxes; validate() throws ValidationException when any
	 * of them fails.
	 */
	private final ValidatorPanel.ValidatorPanelUtils _validatorPanelUtils = new ValidatorPanel.ValidatorPanelUtils();
	private final GlobalId _parentId;
	/**
	 * Stays null until onLoad registers the history listener.
	 */
	private HandlerRegistration _historyHandler = null;

	@UiTemplate("templates/NewAlbumPopupContent.ui.xml")
	interface NewAlbumPopupContentUIBinder extends UiBinder<HTMLPanel, NewAlbumPopupContent> {
		//@formatter:off
	}

	/**
	 * Non-static inner class, so the UiBinder handlers can forward to the enclosing popup through
	 * NewAlbumPopup.this.
	 */
	class NewAlbumPopupContent extends Composite
	//@formatter:on
	{
		//@formatter:off
		@UiField ValidatableTextBox _title;
		@UiField ValidatableTextBox _location;
		@UiField TextArea _description;
		@UiField Panel _existingAlbumsPanel;
		@UiField Panel _existingAlbumsList;
		@UiField Panel _createAlbumPanel;
		@UiField JCButton _addAlbum;
		//@formatter:on

		public NewAlbumPopupContent() {
			initWidget(CONTENT_UI_BINDER.createAndBindUi(this));
		}

		@UiHandler("_addAlbum")
		void addAlbum(ClickEvent e) {
			NewAlbumPopup.this.addAlbum();
		}

		@UiHandler("_cancel")
		void cancel(ClickEvent e) {
			NewAlbumPopup.this.cancel();
		}
	}

	@Deprecated
	public NewAlbumPopup(@Nonnull GlobalId parentId) {
		super(false, true);
		_parentId = parentId;

		// initialize without album list
		_newAlbumContent.addStyleName("create-only");
		setText(ALBUM.selectOrCreateAlbum());

		// Must run before any addAlbum call, because validate() only checks what was registered
		// here.
		initValidator();
		// The load is asynchronous, so the dialog can be shown before any album data arrives.
		updateAlbumList();

		setContent(_newAlbumContent);
	}

	/**
	 * Title is mandatory with at most 255 characters, location is optional with at most 80. The
	 * description is not registered, so validate() never checks it.
	 */
	private void initValidator() {
		_newAlbumContent._title.setMandatory(true);
		_newAlbumContent._title.setMaxLength(TITLE_MAX_LEN);
		_validatorPanelUtils.addWrappedValidatable(_newAlbumContent._title);

		// TODO: introduce new type for max-length = 80
		_newAlbumContent._location.setMaxLength(LOCATION_MAX_LEN);
		_validatorPanelUtils.addWrappedValidatable(_newAlbumContent._location);

		// TODO Validation + translations for description
	}

	/**
	 * Each item is an anchor to the album's overview history token. The anchor wraps a small
	 * thumbnail with the album image and a title caption. Pages hold ITEMS_PER_PAGE albums.
	 */
	void updateAlbumList() {
		PanelPagingWidget<Album> pager = new PanelPagingWidget<Album>(ITEMS_PER_PAGE, new Thumbnails(),
				new Thumbnails(), new PanelPagingWidgetProvider<Album>() {

					@Override
					public Widget createItemWidget(Album album, int itemInPage, boolean isFirst, boolean isLast) {
						AnchorPanel navLink = new AnchorPanel();
						navLink.setTitle(album.getTitle());
						navLink.setTargetHistoryToken(AlbumOverviewHandler.token(album.getId(), true));
						Thumbnail thumb = new Thumbnail();
						thumb.setSize(2);

						// An album without an image passes a null filename to ImageUrlUtil.
						String filename = (album.getAlbumImage() == null) ? null : album.getAlbumImage().getFilename();
						Image image = new Image(ImageUrlUtil.getFullAlbumImageUrl(ImageSize.SMALL, filename));
						thumb.add(image);

						com.github.gwtbootstrap.client.ui.Caption caption = new com.github.gwtbootstrap.client.ui.Caption(album.getTitle());

						thumb.add(caption);
						navLink.add(thumb);
						return navLink;
					}

					@Override
					public void getListAndCount(int offset, int limit, final AsyncCallback<ListAndCount<Album>> callback) {
						AlbumMediator.getInstance().getAlbumListByParentId(_parentId, offset, limit,
								new ErrorHandlingAsyncCallback<ListAndCount<Album>>() {

									@Override
									public void handleSuccess(ListAndCount<Album> result) {
										// The pager gets its data first. Then, for a non-empty
										// result, the list is revealed and the dialog is
										// re-centred, because its size has changed.
										callback.onSuccess(result);
										if (!result.isEmpty()) {
											_newAlbumContent.removeStyleName("create-only");
											center();
										}
									}
								});
					}
				});

		// Only the pager below the list is shown.
		pager.setShowTopPager(false);
		// Triggers the first fetch through getListAndCount.
		pager.update();
		_newAlbumContent._existingAlbumsList.add(pager);
	}

	/**
	 * validate() throws before any album is built, so on invalid input nothing is sent and the
	 * dialog stays open.
	 */
	void addAlbum() {
		try {
			_validatorPanelUtils.validate();

			DBAlbum album = new DBAlbum();
			album.setParentId(_parentId);
			album.setTitle(_newAlbumContent._title.getText());
			album.setLocation(_newAlbumContent._location.getText());

			album.setDescription(_newAlbumContent._description.getText());
			AlbumMediator.getInstance().insertAlbum(album, new ErrorHandlingAsyncCallback<AlbumId>() {

				@Override
				public void handleSuccess(AlbumId result) {
					// Listeners receive the parent id, not the new album's id.
					ClientFactoryImpl.INSTANCE.eventManager().handleEvent(new AlbumAddedEvent(_parentId));
					// The dialog is hidden before the history change that opens the album.
					NewAlbumPopup.this.hide();
					// open the new album
					History.newItem(AlbumOverviewHandler.token(result, true));
				}
			});
		} catch (ValidationException e1) {
			// nothing to do for now
		}
	}

	void cancel() {
		hide();
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// Watch for history changes
		_historyHandler = History.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				hide();
			}
		});
	}

	@Override
	protected void onUnload() {
		super.onUnload();
		// Make sure we unregister our handler when we are unloaded
		_historyHandler.removeHandler();
	}

}
