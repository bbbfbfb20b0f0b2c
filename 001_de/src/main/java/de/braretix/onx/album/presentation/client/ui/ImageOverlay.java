/*
 * Shows a single album image in a content overlay. load asks the album mediator for the image and
 * hands the result to the overlay's callback. initOverlay then sets the page and overlay titles,
 * builds a details pane with an in-place-editable title, the creation date and, if permitted, a
 * delete link, and installs an OverlayImage as the content. OverlayImage fits the original-size
 * image into the overlay's content area and recomputes on window resize and when the info area is
 * toggled. Title edits and deletions are saved through the mediator and then announced on the
 * event manager.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.i18n.AlbumConstants;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.album.presentation.client.events.ImageDeletedEvent;
import de.braretix.onx.album.presentation.client.events.ImageTitleChangedEvent;
import de.braretix.onx.album.shared.model.AlbumImage;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.InPlaceEditLabel;
import de.braretix.onx.common.presentation.client.ui.overlay.ContentDetailsTypeSpecificWidget;
import de.braretix.onx.common.presentation.client.ui.overlay.ContentDetailsWidget;
import de.braretix.onx.common.presentation.client.ui.overlay.ContentOverlay;
import de.braretix.onx.common.presentation.client.ui.overlay.ContentOverlayDescriptor;
import de.braretix.onx.common.presentation.client.ui.overlay.EditableContentDetailsTypeSpecificWidget;
import de.braretix.onx.common.presentation.client.ui.overlay.LoadContentOverlayAsyncCallback;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ImageOverlay implements ContentOverlayDescriptor<AlbumImageId, AlbumImage> {
	/**
	 * Asks for confirmation; after a confirmed delete succeeds on the server it closes the overlay
	 * and then fires ImageDeletedEvent with the parent, album id and image id.
	 */
	private static class DeleteLinkClickHandler implements ClickHandler {

		private final AlbumImage _imageToDelete;
		private final ContentOverlay _contentOverlay;
		private final EventManager _eventManager;

		public DeleteLinkClickHandler(@Nonnull final ContentOverlay contentOverlay, @Nonnull final AlbumImage image,
				@Nonnull final EventManager eventManager) {
			_contentOverlay = contentOverlay;
			_imageToDelete = image;
			_eventManager = eventManager;
		}

		@Override
		public void onClick(final ClickEvent event) {
			ConfirmPopup.makeConfirmPopup(I18nMediator.ALBUM.reallyWantToDeletePhoto(), new ClickHandler() {
				@Override
				public void onClick(final ClickEvent confirmEvent) {
					AlbumMediator.getInstance().deleteImage(_imageToDelete.getId(), new ErrorHandlingAsyncCallback<Void>() {
						@Override
						public void handleSuccess(final Void result) {
							_contentOverlay.closeOverlay();
							if (_imageToDelete != null) {
								_eventManager.handleEvent(new ImageDeletedEvent(_imageToDelete.getParentOfAlbum(), _imageToDelete.getAlbumId(), _imageToDelete
										.getId()));
							}
						}
					});
				}
			}, null, ConfirmPopup.ButtonType.YES_NO).show();

		}
	}

	/**
	 * Loads the original-size image and scales it down to the overlay's content area, never
	 * enlarging it.
	 */
	private static class OverlayImage extends Image {
		@CheckForNull
		private HandlerRegistration _resizeHandler = null;
		/**
		 * Natural size, taken once the image has loaded.
		 */
		private int _imageWidth;
		private int _imageHeight;
		private final ContentOverlay _contentOverlay;

		public OverlayImage(@Nonnull final ContentOverlay contentOverlay, @Nonnull final AlbumImage image) {
			super(ImageUrlUtil.getFullAlbumImageUrl(ImageSize.ORIGINAL, image.getFilename()));
			_contentOverlay = contentOverlay;
			final LoadHandler loadHandler = new LoadHandler() {
				@Override
				public void onLoad(final LoadEvent event) {
					_imageWidth = getWidth();
					_imageHeight = getHeight();
					recalcImageSize();
				}
			};
			// If the browser already reports a size, as with a cached image, the size is applied
			// at once; otherwise the computation waits for the load event. The handler does not
			// read its event, so passing null is harmless.
			if (getWidth() != 0 && getHeight() != 0) {
				loadHandler.onLoad(null);
			} else {
				addLoadHandler(loadHandler);
			}
		}

		/**
		 * The cross-product comparison means contentWidth/imageWidth < contentHeight/imageHeight
		 * without division; the long content sizes make the products long. Example: content
		 * 800x600 and image 1600x900 give 720000 < 960000, so width becomes 800px and height auto
		 * (450).
		 */
		private void recalcImageSize() {
			final long contentWidth = _contentOverlay.getContentWidth();
			final long contentHeight = _contentOverlay.getContentHeight();
			if (contentWidth > _imageWidth && contentHeight > _imageHeight) {
				setPixelSize(_imageWidth, _imageHeight);
			} else if (contentWidth * _imageHeight < contentHeight * _imageWidth) {
				// width is the limit factor
				setWidth(contentWidth + "px");
				setHeight("auto");
			} else {
				// height is the limit factor
				setWidth("auto");
				setHeight(contentHeight + "px");
			}
		}

		/**
		 * This is the widget attach hook, not the image LoadEvent; the window resize handler
		 * exists only while attached, and onUnload removes it.
		 */
		@Override
		protected void onLoad() {
			super.onLoad();
			_resizeHandler = Window.addResizeHandler(new ResizeHandler() {

				@Override
				public void onResize(final ResizeEvent event) {
					recalcImageSize();
				}
			});
		}

		@Override
		protected void onUnload() {
			super.onUnload();
			if (_resizeHandler != null) {
				_resizeHandler.removeHandler();
				_resizeHandler = null;
			}
		}
	}

	private static final BasicConstants BASIC_CONSTANTS = I18nMediator.BASIC_CONSTANTS;
	private static final AlbumConstants ALBUM_CONSTANTS = I18nMediator.ALBUM;

	/**
	 * Null until initOverlay runs; kept so the info-area toggle can resize it.
	 */
	@CheckForNull
	private OverlayImage _imageWidget = null;
	private final EventManager _eventManager;
	private final PageTitleCallback _titleCallback;
	private final DateFormatter _dateFormatter;

	public ImageOverlay(final EventManager eventManager, final DateFormatter dateFormatter, final PageTitleCallback titleCallback) {
		_eventManager = eventManager;
		_dateFormatter = dateFormatter;
		_titleCallback = titleCallback;
	}

	@Override
	public void load(final AlbumImageId imageId, final ContentOverlayParent contentOverlayParent,
			final LoadContentOverlayAsyncCallback<AlbumImage> callback) {
		AlbumMediator.getInstance().getImageById(imageId, contentOverlayParent, callback);
	}

	@Override
	public void initOverlay(final ContentOverlay contentOverlay, final AlbumImage image) {
		final String imageTitle = image.getTitle();
		// Only the page title gets the "picture: no title" fallback for a null or empty title; the
		// overlay title gets the raw value.
		final String pageTitle = Strings.isNullOrEmpty(imageTitle) ? (ALBUM_CONSTANTS.picture() + ": " + BASIC_CONSTANTS.noTitle()) : imageTitle;
		this._titleCallback.setPageTitle(pageTitle);
		contentOverlay.updateTitle(imageTitle);
		contentOverlay.setParentId(image.getId(), image.getAlbumId());

		// The overlay title and ImageTitleChangedEvent are updated only after the server confirms
		// the new title.
		final ValueChangeHandler<String> onTitleChangeHandler = new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				AlbumMediator.getInstance().updateImageTitle(image.getId(), event.getValue(), new ErrorHandlingAsyncCallback<Void>() {
					@Override
					public void handleSuccess(final Void result) {
						contentOverlay.updateTitle(event.getValue());
						_eventManager.handleEvent(new ImageTitleChangedEvent(image.getId(), event.getValue()));
					}
				});
			}
		};

		// Editing is offered only when the image's permitted actions include ALBUM_UPDATE.
		final boolean titleEditable = image.getMay().contains(StaticAction.ALBUM_UPDATE);

		final InPlaceEditLabel titleLabel = new InPlaceEditLabel(imageTitle, ALBUM_CONSTANTS.title(), BASIC_CONSTANTS.noTitle());
		titleLabel.setEditable(titleEditable);
		titleLabel.setMaxLength(255);
		titleLabel.addValueChangeHandler(onTitleChangeHandler);
		// OnSave.NOOP is passed because the title is saved by its own value-change handler.
		final ContentDetailsWidget<AlbumImage> detailsWidget = contentOverlay.createDetailsWidget(image, titleLabel, ContentDetailsWidget.OnSave.NOOP,
				new EditableContentDetailsTypeSpecificWidget(), createInfoWidget(image));
		addOptions(contentOverlay, image, detailsWidget);

		_imageWidget = new OverlayImage(contentOverlay, image);
		contentOverlay.setContentWidget(_imageWidget);
	}

	private void addOptions(final ContentOverlay contentOverlay, final AlbumImage image, final ContentDetailsWidget<AlbumImage> detailsWidget) {
		final ImmutableSet<Action> allowedActions = image.getMay();
		// The delete link is added only when ALBUM_DELETE is permitted.
		if (allowedActions.contains(StaticAction.ALBUM_DELETE)) {
			detailsWidget.addOptionsLink(IconType.TRASH, I18nMediator.ALBUM.deleteImage(), new DeleteLinkClickHandler(contentOverlay, image,
					this._eventManager));
		}
	}

	@Nonnull
	private ContentDetailsTypeSpecificWidget createInfoWidget(final AlbumImage content) {
		final ContentDetailsTypeSpecificWidget detailsWidget = new ContentDetailsTypeSpecificWidget();
		detailsWidget.addRow(new Label(_dateFormatter.formatDateTime(content.getCreateDate())));
		return detailsWidget;
	}

	@Override
	public void onToggleInfoAreaVisibility() {
		if (_imageWidget != null) {
			_imageWidget.recalcImageSize();
		}
	}
}
