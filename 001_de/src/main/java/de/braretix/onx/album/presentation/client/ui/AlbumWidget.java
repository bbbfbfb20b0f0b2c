/*
 * Shows one album's images as a paged grid of ImageTeaserWidget tiles, width columns by height
 * rows per page. The constructor builds an AlbumPager whose provider fetches each page through
 * AlbumMediator, passes the result to the optional page-load handler, then hands it to the pager.
 * The pager lays tiles out row by row in a FlexTable and switches between the pager panel and the
 * no-data label. While the widget is attached, an ImageDeletedEvent for the current album reloads
 * the page. getToDeleteImages reads the delete marks from the tiles of the page currently shown.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.album.presentation.client.events.ImageDeletedEvent;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.AlbumImage;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.AbstractPagingWidget;
import de.braretix.onx.common.presentation.client.ui.PagingWidgetProvider;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.action.StaticAction;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class AlbumWidget extends Composite {
	
	@UiTemplate("templates/AlbumWidget.ui.xml")
	interface AlbumWidgetUIBinder extends UiBinder<HTMLPanel, AlbumWidget> {}
	
	private static final AlbumWidgetUIBinder UI_BINDER = GWT.create(AlbumWidgetUIBinder.class);
	
	/**
	 * Shown by createNoDataView and hidden by clearContentArea; the pager always sets it to the
	 * opposite of _pagerPanel's visibility.
	 */
	@UiField Label _noTextBoxLabel;
	@UiField Panel _pagerPanel;
	


	public interface AlbumPageLoadHandler {

		void onLoadAlbumPage(@Nonnull ListAndCount<AlbumImage> result);
	
	}
	public interface CancelClickHandler extends ClickHandler {}
	public interface ImageClickCallback {

		void onClick(@Nullable AlbumImage image);

	}
	
	
	
	/**
	 * Not final because setAlbumId replaces it; the provider and the deleted-event listener read
	 * it when they run, so a change applies to the next fetch.
	 */
	private AlbumId _albumId;
	private final int _width;
	private final int _height;

	
	
	/**
	 * Read only when a tile is created, so a callback set after a page is rendered reaches only
	 * tiles built by a later update.
	 */
	private ImageClickCallback _imageClickCallback;

	

	
	/**
	 * Optional; while null, loaded pages go straight to the pager with no notification.
	 */
	private AlbumPageLoadHandler _albumPageLoadHandler = null;



	private final AlbumPager _pager;



	private final EventManager _eventManager;



	private final EventManager.EventManagerHelper _eventManagerHelper;
	
	
	
	public AlbumWidget(@Nonnull final AlbumId albumId,final int width, final int height, final boolean showInsertImage, final boolean showImageTitle, @Nonnull final EventManager eventManager) {
		// Must run first: it binds _pagerPanel and _noTextBoxLabel, which the pager added below
		// and its callbacks rely on.
		this.initWidget(UI_BINDER.createAndBindUi(this));
		_eventManager= eventManager;
		_eventManagerHelper = new EventManager.EventManagerHelper(eventManager);
		_albumId = albumId;
		_width = width;
		_height = height;
		// Page size equals the grid size, e.g. width 4 and height 3 give 12 images per page, which
		// createItem wraps into 3 rows of 4.
		_pager = new AlbumPager(this._width*this._height,showInsertImage, showImageTitle, new AlbumPagingWidgetProvider());
		_pagerPanel.add(_pager);
	}
	
	 
	
	private final class AlbumPagingWidgetProvider implements PagingWidgetProvider<AlbumImage> {

		@Override
		public void getListAndCount(final int offset, final int limit, final AsyncCallback<ListAndCount<AlbumImage>> callback) {
			AlbumMediator.getInstance().getImageListByAlbumId(_albumId, offset, limit, new ErrorHandlingAsyncCallback<ListAndCount<AlbumImage>>(){

				@Override
				public void handleSuccess(@Nullable final ListAndCount<AlbumImage> result) {
					// The handler sees each page's data before the pager builds its tiles from it.
					if(_albumPageLoadHandler!=null){
						_albumPageLoadHandler.onLoadAlbumPage(result);
					}
					callback.onSuccess(result);
				}

			});
		}

	}

	public void setAlbumId(@Nonnull final AlbumId albumId) {
		this._albumId = albumId;
		// Changing the album reloads the pager right away with the new id.
		update();
	}

	public void update(){
		_pager.update();
	}

	
	@Nonnull
	public List<AlbumImageId> getToDeleteImages() {
		final List<AlbumImageId> result = new ArrayList<AlbumImageId>();
		// Only tiles of the page currently shown are checked, because the content area is cleared
		// before each page is built.
		for (final Widget w: this._pager.getContentArea()) {
			if (w instanceof ImageTeaserWidget) {
				final ImageTeaserWidget i = (ImageTeaserWidget)w;
				if (i.isDeleteSelected()) {
					result.add(i.getImage().getId());
				}
			}
		}
		return result;
	}


	
	
	public void setImageClickCallback(@Nullable final ImageClickCallback imageClickCallback) {
		this._imageClickCallback = imageClickCallback;
	}

	
	
	public void setAlbumPageLoadHandler(@Nullable final AlbumPageLoadHandler albumPageLoadHandler) {
		this._albumPageLoadHandler = albumPageLoadHandler;
	}
	
	
	private class AlbumPager extends AbstractPagingWidget<AlbumImage, FlexTable> {

		private final boolean _showInsertImage;
		private final boolean _showImageTitle;
		/**
		 * Cursor for the next free cell; clearContentArea resets it so every page starts at the
		 * top-left cell.
		 */
		private int _row=0;
		private int _col=0;
		
		public AlbumPager(final int itemPerPage, final boolean showInsertImage, final boolean showImageTitle, @Nonnull final PagingWidgetProvider<AlbumImage> widgetProvider) {
			super(itemPerPage, new FlexTable(), new FlexTable(), widgetProvider);
			this._showInsertImage = showInsertImage;
			this._showImageTitle = showImageTitle;
		}




		@Override
		protected void clearContentArea(final FlexTable contentArea) {
			contentArea.removeAllRows();
			_noTextBoxLabel.setVisible(false);
			_pagerPanel.setVisible(true);
			this._row = 0;
			this._col = 0;
		}


		@Override
		protected void createItem(final FlexTable contentArea, final AlbumImage data, final int indexOfPage, final boolean firstItemOfPage,
				final boolean lastItemOfPage) {
			contentArea.setWidget(this._row, this._col, new ImageTeaserWidget(data, AlbumWidget.this._imageClickCallback, this._showInsertImage, this._showImageTitle, _eventManager));
			// Wraps after _width columns, e.g. with width 3 the third item leaves _col at 3, so
			// the next item goes to row 1, column 0.
			this._col++;
			if (this._col >= _width) {
				this._row++;
				this._col = 0;
			}
		}

		@Override
		protected void createNoDataView(final FlexTable contentArea) {
			_noTextBoxLabel.setVisible(true);
			_pagerPanel.setVisible(false);
		}


	}
	
	
	/**
	 * True only for a non-null result with a positive max count in which at least one image's
	 * permissions include ALBUM_DELETE; an empty or null result gives false.
	 */
	static boolean isDeleteImageVisible(@Nullable final ListAndCount<AlbumImage> result) {
		if (result != null && result.getMaxCount() > 0) {
			for (final AlbumImage i : result) {
				if (i.getMay().contains(StaticAction.ALBUM_DELETE)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	
	
	@Override
	protected void onLoad(){
		super.onLoad();
		// Registered through the helper so that onUnload can remove it; the album id is compared
		// at event time, so events for other albums are ignored.
		_eventManagerHelper.registerListener(ImageDeletedEvent.class, (final ImageDeletedEvent event)->{
				if(this._albumId.equals(event.getAlbumId())){
					this._pager.update();
				}
		});
	}
	
	@Override
	protected void onUnload(){
		super.onUnload();
		_eventManagerHelper.onUnloadRemoveHandlersFromManager();
	}
}
