/*
 * Shows the children of one parent entity as teasers inside an info box that stays hidden until
 * there is something to show. The constructor picks one of two paths by sort order. For any order
 * other than random it builds a paging widget whose provider asks EntityChildrenMediator for pages
 * of non-archived teasers published up to now, and that provider makes the box visible once a page
 * reports a count above zero. For random order it fetches a fixed number of random teasers once
 * and adds them directly. The box title links to a search of all children of the same type under
 * the parent.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasVisibility;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.InfoBoxWidget;
import de.braretix.onx.common.presentation.client.ui.JucoIconTypes;
import de.braretix.onx.common.presentation.client.ui.PagingWidgetProvider;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidget;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.container.presentation.client.EntityChildrenMediator;
import de.braretix.onx.container.presentation.client.ui.EntityCreatePopup;
import de.braretix.onx.container.presentation.client.ui.EntityWidgetFactory;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.ChildEntityTeaserSortType;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTeaser;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.teasers.TeaserType;
import de.braretix.onx.searchnew.presentation.client.ClientSearchConfigurationProvider;
import de.braretix.onx.searchnew.presentation.client.SearchHandler;
import de.braretix.onx.searchnew.shared.model.ArchiveSubFilter;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.PublicationDateFilter;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.SubFilter;

import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityChildListWidget extends Composite {
	/**
	 * Fetches pages of child teasers for one parent and reveals a supplied container once results
	 * exist; EntityChildrenSlideShowWidget reuses it with its own container.
	 */
	@ParametersAreNonnullByDefault
	public static class EntityTeaserDataProvider implements PagingWidgetProvider<EntityTeaser> {
		private final EntityId _parentEntityId;

		private final TeaserType _teaserType;

		private final ChildEntityTeaserSortType _childEntityTeaserSortOrder;

		private final EntityType _childType;

		/**
		 * One mutable filter instance shared by every request from this provider; getListAndCount
		 * resets its upper bound before each fetch.
		 */
		private final PublicationDateFilter _dateFilter = new PublicationDateFilter();

		/**
		 * Built once and holding the same _dateFilter object, so changes to _dateFilter reach
		 * every request without rebuilding the set.
		 */
		private final ImmutableSet<SubFilter> _filter = ImmutableSet.<SubFilter>of(_dateFilter,
				ArchiveSubFilter.NON_ARCHIVED);

		/**
		 * Made visible when a fetch returns children; this class never hides it again, so the
		 * shown callers create it hidden.
		 */
		private final HasVisibility _container;

		public EntityTeaserDataProvider(final EntityId parentEntityId, final TeaserType teaserType,
				final ChildEntityTeaserSortType childEntityTeaserSortOrder, final EntityType childType,
				final HasVisibility container) {
			_parentEntityId = parentEntityId;
			_teaserType = teaserType;
			_childEntityTeaserSortOrder = childEntityTeaserSortOrder;
			_childType = childType;
			_container = container;
		}

		@Override
		public void getListAndCount(final int offset, final int limit,
				final AsyncCallback<ListAndCount<EntityTeaser>> callback) {
			// Translates the configured order into the search sort type, with the default order
			// also falling back to alphabetical.
			final SortType sortTypeForPager = _childEntityTeaserSortOrder
					.accept(new ChildEntityTeaserSortType.Visitor<SortType>() {
						@Override
						public SortType visitRandom() {
							// pager can't be used with random
							return SortType.ALPHABETICAL;
						}

						@Override
						public SortType visitDefault() {
							return SortType.ALPHABETICAL;
						}

						@Override
						public SortType visitSortByActivity() {
							return SortType.ACTIVITY;
						}

						@Override
						public SortType visitSortByPublicationDate() {
							return SortType.PUBLICATION_DATE;
						}
					});

			// Sets the upper bound to the moment of this request, so each page, including later
			// ones, is cut at the time it is requested rather than at construction.
			_dateFilter.setUntil(new Date());

			EntityChildrenMediator.getInstance().getChildrenTeasers(_childType, _parentEntityId, _teaserType,
					sortTypeForPager, offset, limit, _filter, new AsyncCallback<ListAndCount<EntityTeaser>>() {
						@Override
						public void onFailure(final Throwable caught) {
							callback.onFailure(caught);
						}

						@Override
						public void onSuccess(final ListAndCount<EntityTeaser> result) {
							// A max count of 0 leaves the container as it was, so a parent without
							// children stays hidden; any positive count makes it visible before
							// the caller receives the page.
							if (result.getMaxCount() > 0) {
								_container.setVisible(true);
							}
							callback.onSuccess(result);
						}
					});
		}
	}

	/**
	 * Non-static so it can pass the outer _infoBoxWidget to the superclass as the container to
	 * reveal; it must be created only after the outer constructor assigns that field, which holds
	 * because getPager runs afterwards.
	 */
	@ParametersAreNonnullByDefault
	private final class EntityTeaserWidgetProvider extends EntityTeaserDataProvider
			implements PanelPagingWidgetProvider<EntityTeaser> {
		private EntityTeaserWidgetProvider(final EntityId parentEntityId, final TeaserType teaserType,
				final ChildEntityTeaserSortType childEntityTeaserSortOrder, final EntityType childType) {
			super(parentEntityId, teaserType, childEntityTeaserSortOrder, childType, _infoBoxWidget);
		}

		@Override
		public Widget createItemWidget(final EntityTeaser data, final int index, final boolean firstItemOfPage,
				final boolean lastItemOfPage) {
			return EntityWidgetFactory.getTeaser(data, index, firstItemOfPage, lastItemOfPage);
		}
	}

	private static final BasicConstants BASIC = I18nMediator.BASIC_CONSTANTS;

	private final InfoBoxWidget _infoBoxWidget;

	private final ClientFactory _clientFactory;

	@SuppressWarnings("boxing")
	public EntityChildListWidget(final EntityId parentId, final boolean showAddLink, final EntityType childType,
			final boolean simplePager, final TeaserType teaserType, final int numberOfTeasers,
			final ChildEntityTeaserSortType childEntityTeaserSortOrder, @Nullable final String customizedTitle,
			final ClientFactory clientFactory) {
		_clientFactory = clientFactory;
		final FlowPanel container = new FlowPanel();
		_infoBoxWidget = new InfoBoxWidget();
		initWidget(_infoBoxWidget);
		// Stays hidden until the pager or the random fetch reports children.
		_infoBoxWidget.setVisible(false);
		_infoBoxWidget.setContent(container);

		final SearchContext searchContext = SearchContext.ENTITY;

		// Token for a search listing all children of this type under the parent with the same sort
		// order; the title hyperlink navigates there.
		String allToken = SearchHandler.tokenFor(SearchHandler
				.parameters(FilterTypes.getByEntityType(childType), searchContext, parentId)
				.withChildEntityTeaserSortType(childEntityTeaserSortOrder)
				.withDefaultSubfilter(ClientSearchConfigurationProvider.INSTANCE));
		String labelTitle;
		// A null custom title falls back to the entity-type-specific text for the child type.
		if (customizedTitle == null) {
			labelTitle = I18nMediator.getEntityConstantsByEntityType(childType).childEntities(childType);
		} else {
			labelTitle = customizedTitle;
		}
		_infoBoxWidget.setLabel(new Hyperlink(labelTitle, allToken));
		_infoBoxWidget.setTitle(labelTitle);

		if (showAddLink) {
			_infoBoxWidget.addActionIcon(JucoIconTypes.ADD, e -> EntityCreatePopup.show(_clientFactory, childType, null,
					"entity_children_module"), BASIC.add());
		}

		// Random order cannot be paged, so that case skips the pager and loads the teasers once.
		if (childEntityTeaserSortOrder != ChildEntityTeaserSortType.RANDOM) {
			final PanelPagingWidget<EntityTeaser> pager = getPager(childType, teaserType, numberOfTeasers,
					childEntityTeaserSortOrder, parentId);
			pager.setShowTopPager(false);
			pager.setSimplePager(simplePager);
			// The widget from createNoDataWidget is handed to the pager for the case that it has
			// no data.
			pager.setNoDataWidget(createNoDataWidget(showAddLink, childType, parentId));
			pager.update();

			container.add(pager);
		} else {
			EntityChildrenMediator.getInstance().getRandomChildrenTeasers(childType, parentId, teaserType,
					numberOfTeasers, ImmutableList.<SubFilter>of(ArchiveSubFilter.NON_ARCHIVED),
					new ErrorHandlingAsyncCallback<List<EntityTeaser>>() {
						@Override
						public void handleSuccess(final List<EntityTeaser> result) {
							// if nothing found hide result
							_infoBoxWidget.setVisible(!CollectionUtil.isEmpty(result));
							// Only index 0 is marked first and only the last index is marked last;
							// with three results the flags are (true,false), (false,false),
							// (false,true), and a single result gets both true.
							for (int i = 0; i < result.size(); i++) {
								container.add(EntityWidgetFactory.getTeaser(result.get(i), 1, i == 0,
										i + 1 == result.size()));
							}
						}
					});
		}
	}

	/**
	 * Wraps an EntityTeaserWidgetProvider in a PanelPagingWidget sized by numberOfTeasers and
	 * rendering into a fresh FlowPanel.
	 */
	@Nonnull
	private PanelPagingWidget<EntityTeaser> getPager(final EntityType childType, final TeaserType teaserType,
			final int numberOfTeasers, final ChildEntityTeaserSortType childEntityTeaserSortOrder,
			final EntityId parentEntityId) {
		final PanelPagingWidgetProvider<EntityTeaser> pagingProvider = new EntityTeaserWidgetProvider(parentEntityId,
				teaserType, childEntityTeaserSortOrder, childType);
		return new PanelPagingWidget<>(numberOfTeasers, new FlowPanel(), pagingProvider);
	}

	@SuppressWarnings("unused")
	@Nonnull
	private Widget createNoDataWidget(final boolean mayAdd, final EntityType childType, final EntityId parentId) {
		final EntityConstants entityConstants = I18nMediator.getEntityConstantsByEntityType(childType);
		if (mayAdd) {
			final Anchor addLink = new Anchor(entityConstants.noChildEntitiesCreateOne(childType));
			addLink.addClickHandler(e -> EntityCreatePopup.show(_clientFactory, childType, null,
					"entity_children_module"));
		}
		return new Label(entityConstants.noChildEntities(childType));
	}
}
