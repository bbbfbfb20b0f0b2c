/*
 * Builds the page for a single album and hands it to a WidgetCreatedCallback; all of the work
 * happens in the constructor. It loads the album, then branches on the type of its parent id
 * through a visitor. For an entity parent it requests the entity app page with the albums tab
 * opened on this album. For any other parent it builds a basic page with a small header, a
 * breadcrumb and an AlbumOverviewWidget. A PermissionDeniedException during the load produces a
 * no-permission error page. Any other failure uses the default error handling.
 */
package de.braretix.onx.album.presentation.client.ui.presenters;

import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;

import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.album.presentation.client.ui.AlbumOverviewWidget;
import de.braretix.onx.album.shared.model.Album;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.presenter.ErrorPagePresenter;
import de.braretix.onx.common.presentation.client.ui.BreadCrumbWidget;
import de.braretix.onx.common.presentation.client.ui.JustBasePage;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderView;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderViewPresenter;
import de.braretix.onx.container.presentation.client.ui.JustEntityAppPage;
import de.braretix.onx.container.presentation.client.ui.model.SelectedTab;
import de.braretix.onx.container.shared.model.DefaultItemIdVisitor;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.StaticEntityTab;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class AlbumDetailsPresenter {

	/**
	 * The equals flag is passed through unchanged. It becomes the tab argument string "true" or
	 * "false" on the entity path, and a widget argument on the other path.
	 */
	public AlbumDetailsPresenter(final AlbumId albumId, final boolean equals, final HistoryItemHandler.WidgetCreatedCallback callback, final ClientFactory clientFactory,
			final PageTitleCallback titleCallback) {

		AlbumMediator.getInstance().getAlbumById(albumId, new ErrorHandlingAsyncCallback<Album>() {
			@Override
			public void handleSuccess(Album result) {
				// The visitor's return value is ignored; both branches return the visitor itself.
				result.getParentId().accept(new DefaultItemIdVisitor<Object>() {
					@Override
					public Object visit(EntityId id) {
						// The tab is selected with the ALBUMS tab name, the view "ALBUM" and the
						// arguments, for example the album id string and "true". The page reaches
						// the widget callback only on success.
						clientFactory.entityFactory().getJustEntityAppPage(
								id,
								SelectedTab.create(StaticEntityTab.ALBUMS.name(), "ALBUM", new String[] {GlobalId.asString(albumId),
										Boolean.toString(equals)}), titleCallback, null, new ErrorHandlingAsyncCallback<JustEntityAppPage>(
										clientFactory) {
									@Override
									public void handleSuccess(final JustEntityAppPage result) {
										callback.onWidgetCreated(result);
									}
								});
						// TODO: Auf jeden Fall callback auch bei Error
						return this;
					}

					@Override
					public Object visitDefault(ItemId itemId) {
						JustBasePage page = clientFactory.commonClientFactory().justBasePage();

						SmallHeaderView genericHeader = new SmallHeaderViewPresenter(clientFactory).getView();
						BreadCrumbWidget breadCrumbWidget = new BreadCrumbWidget();
						breadCrumbWidget.set(albumId, true);
						genericHeader.setBreadcrumb(breadCrumbWidget);

						AlbumOverviewWidget content = new AlbumOverviewWidget(albumId, equals, titleCallback, clientFactory);

						page.setHeader(genericHeader);
						page.setContent(content);
						callback.onWidgetCreated(page);
						return this;
					}
				});
			}

			@Override
			public void handleFailure(Throwable cause) {
				// The ErrorPagePresenter receives the widget callback, so the error page takes the
				// place of the album page.
				if (cause instanceof PermissionDeniedException) {
					ErrorPagePresenter errorPresenter = new ErrorPagePresenter(clientFactory, callback);
					JustBasePage errorPage = clientFactory.commonClientFactory().justBasePage();
					errorPresenter.show(errorPage, clientFactory.localizedMessages().basicConstants().noPermission());
				} else {
					// All other failures use ErrorHandlingAsyncCallback's default handling, and
					// the widget callback is not called here.
					super.handleFailure(cause);
				}
			}
		});
	}
}
