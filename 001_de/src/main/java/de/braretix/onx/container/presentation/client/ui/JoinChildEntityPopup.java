/*
 * Dialog listing child entities of one type that the user can join, with the current parent entity
 * shown above them as a read-only row. showIfHasChildEntityToJoin fetches the first page and opens
 * the dialog only when that page has items. The constructor hands that fetched page to the pager;
 * later pages are requested through the paging provider, which keeps the latest view data and
 * takes the parent id and child type for the next request from it. Each listed row is a
 * JoinChildEntityItem that toggles its own membership.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidget;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMembershipInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.JoinChildEntityViewData;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nonnull;

public class JoinChildEntityPopup extends JCDialogBox {

	/**
	 * Shared by the first fetch and the pager, so the prefetched page at offset 0 has the same
	 * size as the pager's pages.
	 */
	private static final int ITEM_PER_PAGE = 5;

	@UiTemplate("templates/JoinChildEntityPopup.ui.xml")
	interface JoinChildEntityPopupUIBinder extends UiBinder<UIHtmlPanel, JoinChildEntityPopup> {
	}

	private static final JoinChildEntityPopupUIBinder UI_BINDER = GWT.create(JoinChildEntityPopupUIBinder.class);

	@UiField
	FlowPanel _pagerDiv;

	@UiField
	FlowPanel _currentEntityInfo;

	@UiField
	Label _attendToLabel;

	@UiField
	Label _alsoAttendToLabel;

	private final JoinChildEntityPager _pager;
	private final JoinChildEntityPagingProvider _pagingProvider;

	private static class JoinChildEntityPagingProvider implements PanelPagingWidgetProvider<EntityMembershipInfo> {

		/**
		 * Not final: it is replaced after every successful fetch, and the next request reads the
		 * parent id and child type from the replacement.
		 */
		private JoinChildEntityViewData _data;

		public JoinChildEntityPagingProvider(@Nonnull final JoinChildEntityViewData data) {
			_data = data;
		}

		@Override
		public void getListAndCount(final int offset, final int limit,
				final AsyncCallback<ListAndCount<EntityMembershipInfo>> callback) {
			// Offset and limit come from the pager; only the membership list of the returned view
			// data goes to the pager's callback, and failures are forwarded unchanged.
			ClientFactoryImpl.INSTANCE.entityMemberClientFactory()
					.clientService()
					.getJoinChildEntityViewData(_data.getCurrentEntity().getEntityInfo().getId(), _data.getChildType(),
							offset, limit, new AsyncCallback<JoinChildEntityViewData>() {

								@Override
								public void onSuccess(final JoinChildEntityViewData result) {
									_data = result;
									callback.onSuccess(result.getEntityMembershipInfos());
								}

								@Override
								public void onFailure(final Throwable caught) {
									callback.onFailure(caught);
								}

							});
		}

		@Override
		public Widget createItemWidget(final EntityMembershipInfo data, final int index,
				final boolean firstItemOfPage, final boolean lastItemOfPage) {
			return new JoinChildEntityItem(data);
		}

	}

	private class CloseHandler implements ClickHandler {

		@Override
		public void onClick(final ClickEvent event) {
			JoinChildEntityPopup.this.hide();
		}
	}

	public static class JoinChildEntityPager extends PanelPagingWidget<EntityMembershipInfo> {

		public JoinChildEntityPager(@Nonnull final JoinChildEntityPagingProvider pagingProvider) {
			super(ITEM_PER_PAGE, new VerticalPanel(), pagingProvider);
			// Only the bottom pager is shown.
			setShowTopPager(false);
		}
	}

	public JoinChildEntityPopup(final JoinChildEntityViewData data) {

		setContent(UI_BINDER.createAndBindUi(this));

		final JCButton closeButton = new JCButton(I18nMediator.BASIC_CONSTANTS.close());
		closeButton.addClickHandler(new CloseHandler());
		addButton(closeButton);

		_pagingProvider = new JoinChildEntityPagingProvider(data);
		_pager = new JoinChildEntityPager(_pagingProvider);
		// Gives the pager the page that showIfHasChildEntityToJoin already loaded, using that
		// data's own offset and limit.
		_pager.setCurrentPageData(data.getOffset(), data.getLimit(), data.getEntityMembershipInfos());

		_currentEntityInfo.clear();
		final JoinChildEntityItem currentEntityItem = new JoinChildEntityItem(data.getCurrentEntity());
		// Keeps the parent row read-only here; setEntityMembershipInfo on that row never
		// re-enables the checkbox.
		currentEntityItem.setEnabled(false);
		_currentEntityInfo.add(currentEntityItem);

		// The dialog texts are chosen by the parent entity's type, not the child type.
		final EntityConstants entityConstants = I18nMediator
				.getEntityConstantsByEntityType(data.getCurrentEntity().getEntityInfo().getType());

		_attendToLabel.setText(entityConstants.attendTo());
		_alsoAttendToLabel.setText(entityConstants.alsoAttendTo());
		setText(entityConstants.attendToEntity());

		_pagerDiv.add(_pager);
	}

	@SuppressFBWarnings(justification = "method opens popup",
			value = "UC_USELESS_VOID_METHOD")
	public static void showIfHasChildEntityToJoin(final EntityId id, final EntityType childType) {

		// Requests the first page (offset 0, ITEM_PER_PAGE items) for the given parent and child
		// type.
		ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService()
				.getJoinChildEntityViewData(id, childType, 0, ITEM_PER_PAGE,
						new ErrorHandlingAsyncCallback<JoinChildEntityViewData>() {

							@Override
							public void handleSuccess(final JoinChildEntityViewData result) {
								// A null result or an empty list shows nothing; otherwise a new
								// dialog is created and centered.
								if ((result != null) && !CollectionUtil.isEmpty(result.getEntityMembershipInfos())) {
									new JoinChildEntityPopup(result).center();
								}
							}

						});
	}

}
