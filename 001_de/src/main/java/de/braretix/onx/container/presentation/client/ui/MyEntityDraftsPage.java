/*
 * Page listing entity drafts as badges, ten per page, under a small header whose breadcrumb shows
 * the "my drafts" text. A private paging provider loads each page from the entity version
 * controller and turns each draft into a badge widget. The constructor builds the header and the
 * pager, hides the top pager and requests page 1 before handing both widgets to the base page.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JustBasePageImpl;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidget;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderView;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderViewPresenter;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.EntityBadge;

import javax.annotation.Nonnull;

public class MyEntityDraftsPage extends JustBasePageImpl {

	private static final int DEFAULT_ENTITIES_PER_PAGE = 10;
	private final PanelPagingWidget<EntityBadge> _pagingWidget;

	private static class MyEntityDraftsPanelPagingProvider implements PanelPagingWidgetProvider<EntityBadge> {

		private final ClientFactory _clientFactory;

		public MyEntityDraftsPanelPagingProvider(@Nonnull final ClientFactory clientFactory) {

			this._clientFactory = clientFactory;
		}

		@Override
		public Widget createItemWidget(final EntityBadge data, final int index, final boolean firstItemOfPage,
				final boolean lastItemOfPage) {

			// Forwards the first and last position flags so the badge factory knows where the item
			// sits on the page.
			return EntityWidgetFactory.getBadge(data, firstItemOfPage, lastItemOfPage);
		}

		@Override
		public void getListAndCount(final int offset, final int limit,
				final AsyncCallback<ListAndCount<EntityBadge>> callback) {
			// Offset and limit come from the paging widget, and the callback is passed straight to
			// the controller.
			_clientFactory.entityVersionFactory().controller().getMyDrafts(offset, limit, callback);
		}
	}

	public MyEntityDraftsPage(@Nonnull final ClientFactory clientFactory) {

		final SmallHeaderViewPresenter headerPresenter = new SmallHeaderViewPresenter(clientFactory);
		final SmallHeaderView headerView = headerPresenter.getView();
		// The constants are looked up with a null entity type rather than a specific one.
		headerView.setBreadcrumb(I18nMediator.getEntityConstantsByEntityType(null).myDrafts());

		_pagingWidget = new PanelPagingWidget<EntityBadge>(DEFAULT_ENTITIES_PER_PAGE, new FlowPanel(),
				new MyEntityDraftsPanelPagingProvider(clientFactory));

		_pagingWidget.setShowTopPager(false);
		// Requests the first page; page numbers here start at 1, while the provider receives
		// offsets.
		_pagingWidget.setCurrentPage(1);

		initWidget(headerView, _pagingWidget);
	}

}
