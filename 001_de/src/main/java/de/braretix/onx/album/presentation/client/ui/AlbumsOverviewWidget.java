/*
 * Builds the page listing a parent's albums as badges, six per page, with an upload-photos button.
 * An OnxPage holds the album pager at bottom left and the button panel at bottom right, plus a
 * center breadcrumb for parents that aren't entities, and it is optionally wrapped in a small
 * header with its own breadcrumb. After setup, two separate async calls run: the pager update
 * loads the first page, and getAlbumsByParentId decides whether the button panel stays visible.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.i18n.AlbumConstants;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.album.shared.model.Album;
import de.braretix.onx.album.shared.model.Albums;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.BreadCrumbWidget;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JustBasePageImpl;
import de.braretix.onx.common.presentation.client.ui.OnxPage;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidget;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderView;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderViewPresenter;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.ComponentPosition;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.Nonnull;

public class AlbumsOverviewWidget extends JustBasePageImpl {

	/**
	 * Passed to the pager as the page size and used as the limit for each getAlbumListByParentId
	 * fetch.
	 */
	private static final int ALBUMS_PER_PAGE = 6;
	private static final AlbumConstants ALBUM = I18nMediator.ALBUM;


	private static final class AlbumsOverviewPagingWidgetProvider implements PanelPagingWidgetProvider<Album> {

		private final GlobalId _parentId;


		private AlbumsOverviewPagingWidgetProvider(@Nonnull final GlobalId parentId) {
			_parentId = parentId;
		}

		@Override
		public Widget createItemWidget(@Nonnull final Album data, final int indexOfPage, final boolean firstItemOfPage,
				final boolean lastItemOfPage) {
			// The first and last flags are passed on so each badge knows its position within the
			// page.
			return new AlbumBadgeWidget(data, firstItemOfPage, lastItemOfPage);
		}


		@Override
		public void getListAndCount(final int offset, final int limit, final AsyncCallback<ListAndCount<Album>> callback) {
			// The pager's callback is passed straight to the mediator, so success and failure
			// reach the pager unchanged.
			AlbumMediator.getInstance().getAlbumListByParentId(_parentId, offset, limit, callback);
		}
	}

	
	
	public AlbumsOverviewWidget(@Nonnull final GlobalId parentId, final boolean displayHeaderAndFooter,
			@Nonnull final ClientFactory clientFactory) {
		final OnxPage content = new OnxPage();
		final Panel albumsPanel = new FlowPanel();
		final Panel addButtonsPanel = new FlowPanel();
		final JCButton uploadImages = new JCButton(ALBUM.uploadPhotos());

		content.addStyleName("badges-panel");

		uploadImages.addStyleName("btn-block");

		addButtonsPanel.add(uploadImages);

		// Entity parents get no center breadcrumb; all other parent types get one with the
		// pictures caption.
		if (!ItemType.ENTITY.equals(parentId.getType())) {
			final BreadCrumbWidget breadcrumb = new BreadCrumbWidget();
			breadcrumb.add(I18nMediator.ALBUM.pictures());
			content.add(ComponentPosition.CENTER, breadcrumb);
		}
		content.add(ComponentPosition.BOTTOM_LEFT, albumsPanel);
		content.add(ComponentPosition.BOTTOM_RIGHT, addButtonsPanel);

		// With header and footer, the breadcrumb shows the parent and then the pictures caption
		// above the content.
		if (displayHeaderAndFooter) {
			final SmallHeaderView headerView = new SmallHeaderViewPresenter(clientFactory).getView();
			final BreadCrumbWidget breadCrumb = new BreadCrumbWidget();
			breadCrumb.add(parentId);
			breadCrumb.add(ALBUM.pictures());
			headerView.setBreadcrumb(breadCrumb);
			initWidget(headerView, content);
		} else {
			initWidget(content);
		}


		/* Show all albums for parentId in the panel */
		final PanelPagingWidget<Album> albumPager = new PanelPagingWidget<Album>(ALBUMS_PER_PAGE, new FlowPanel(),
				new AlbumsOverviewPagingWidgetProvider(parentId));
		albumsPanel.add(albumPager);
		// Starts loading the first page; the pager is already attached to albumsPanel, so results
		// render into the page.
		albumPager.update();

		/* If the user clicks on the add button open a dialog where he can upload images for the parentId */
		uploadImages.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// Opens the new-album popup for the same parent this page lists.
				AlbumMediator.getInstance().showNewAlbumPopup(parentId);
			}
		});

		/* Get all Albums for an gived parentId to check if they may be added and show dependig on that the add button */
		AlbumMediator.getInstance().getAlbumsByParentId(parentId, new ErrorHandlingAsyncCallback<Albums>() {

			@Override
			public void handleSuccess(@Nonnull final Albums result) {
				// The button panel stays visible until this reply arrives, then stays only if the
				// parent's permissions include ALBUM_CREATE; if the call fails, handleSuccess
				// doesn't run and the panel stays visible.
				addButtonsPanel.setVisible(result.getMay().contains(StaticAction.ALBUM_CREATE));
			}
		});

	}


}
