/*
 * Shows a parent entity's upcoming child entities, meaning those with a duration such as events,
 * as an info box with a title link, an optional add icon and a calendar icon. Unless the sort
 * order is RANDOM, an AppointmentTeasersPager pages through future children and gets them from
 * AppointmentPagingWidgetProvider. For RANDOM, one batch of random future, non-archived teasers is
 * loaded once instead. After each load, MonthViewActionIconAnchor is given the loaded teasers, so
 * the calendar dialog opens at the earliest start date shown. The inner classes read the outer
 * fields, so those fields must be assigned before the inner classes are built.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.util.client.WidgetUtil;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.calendar.presentation.client.ui.CalendarViewDialogBox;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.InfoBoxWidget;
import de.braretix.onx.common.presentation.client.ui.JucoIconTypes;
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
import de.braretix.onx.searchnew.shared.model.DateSubFilter;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SortType;

import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Widget for child entities that have a duration (e.g. event) and thus can be shown in a calendar.
 */
public class EntityWithDurationListWidget extends InfoBoxWidget {
	
	private static final BasicConstants BASIC = I18nMediator.BASIC_CONSTANTS;

	/**
	 * Calendar icon that opens CalendarViewDialogBox with the widget's search parameters and child
	 * type. It calls setTitle on _entityConstants, so it may only be built after the outer
	 * constructor has assigned that field.
	 */
	private final class MonthViewActionIconAnchor extends IconAnchor {
		/**
		 * Earliest start date among the teasers from the most recent update. It is null before any
		 * load, or when that load held no dated teaser.
		 */
		private Date _date;

		private MonthViewActionIconAnchor(@Nonnull final ClientFactory clientFactory, final boolean mayAdd) {
			setIcon(IconType.CALENDAR);
			addClickHandler(new ClickHandler() {
				@Override
				public void onClick(final ClickEvent event) {
					// Read at click time, so the dialog follows the latest page loaded; with no
					// date it falls back to today.
					final Date selectedDate = (_date != null) ? _date : new Date();
					CalendarViewDialogBox.showCalendarViewDialogBox(clientFactory,
							mayAdd, _searchParameters, selectedDate, _entityType,
							false);
				}
			});
			setTitle(_entityConstants.monthViewLink());
		}
		
		public void update(@Nonnull final Iterable<EntityTeaser> dataResult) {
			// Reset first so that a date from an earlier page does not survive a page with no
			// dates.
			_date = null;
			if (!CollectionUtil.isEmpty(dataResult)) {
				for (final de.braretix.onx.container.shared.model.EntityTeaser teaser : dataResult) {
					final DateWithoutTimezone startAt = teaser.getStartAt();
					// An undated first teaser leaves _date null, and the next teaser is then taken
					// whatever its date. Example: start dates null, May 3, May 1 give null, then
					// May 3, then May 1.
					if ((_date == null) || (startAt != null && startAt.before(_date))) {
						_date = startAt;
					}
				}
			}
		}
	}

	/**
	 * Supplies item widgets and data pages to the pager; each page it fetches also updates the
	 * calendar icon.
	 */
	private final class AppointmentPagingWidgetProvider implements PanelPagingWidgetProvider<EntityTeaser> {
		private final ChildEntityTeaserSortType _childEntityTeaserSortOrder;
		private final TeaserType _teaserType;
		private final MonthViewActionIconAnchor _monthViewAction;

		public AppointmentPagingWidgetProvider(
				@Nonnull final ChildEntityTeaserSortType childEntityTeaserSortOrder,
				@Nonnull final MonthViewActionIconAnchor monthViewAction,
				@Nonnull final TeaserType teaserType) {
			_childEntityTeaserSortOrder = childEntityTeaserSortOrder;
			_teaserType = teaserType;
			_monthViewAction = monthViewAction;
		}

		@Override
		public Widget createItemWidget(final EntityTeaser data, final int count, final boolean isFirst, final boolean isLast) {
			// The provider is not a widget, so setVisible resolves to the enclosing info box,
			// which is shown as soon as any item is rendered.
			setVisible(true);
			return EntityWidgetFactory.getTeaser(data, count, isFirst, isLast);
		}

		@Override
		public void getListAndCount(int offset, int limit, final AsyncCallback<ListAndCount<EntityTeaser>> callback) {
			// Both RANDOM and the default order map to ascending time; publication date and
			// activity keep their own search sort.
			final SortType sortType = _childEntityTeaserSortOrder.accept(new ChildEntityTeaserSortType.Visitor<SortType>() {
				
				@Override
				public SortType visitSortByPublicationDate() {
					return SortType.PUBLICATION_DATE;
				}
				
				@Override
				public SortType visitSortByActivity() {
					return SortType.ACTIVITY;
				}
				
				@Override
				public SortType visitRandom() {
					return SortType.TIME_ASCENDING;
				}
				
				@Override
				public SortType visitDefault() {
					return SortType.TIME_ASCENDING;
				}
			});
			// Fetches only future children of _parentId for the given offset and limit; unlike the
			// random branch, it adds no archive subfilter.
			EntityChildrenMediator.getInstance().getChildrenTeasers(_entityType, _parentId, _teaserType, sortType, offset, limit, ImmutableSet.of(DateSubFilter.FUTURE),
					new ErrorHandlingAsyncCallback<ListAndCount<EntityTeaser>>() {
						@Override
						public void handleSuccess(final ListAndCount<EntityTeaser> result) {
							// The pager gets the result first; the same page is then passed to the
							// icon, which works because ListAndCount is an Iterable of teasers.
							callback.onSuccess(result);
							_monthViewAction.update(result);
						}
					});
		}
	}

	/**
	 * Pager whose navigation labels follow the sort order: "back/forward" for publication date and
	 * activity, "earlier/later" for time-based orders.
	 */
	private final class AppointmentTeasersPager extends PanelPagingWidget<EntityTeaser> {
		
		private final ChildEntityTeaserSortType _childEntityTeaserSortOrder;


		private AppointmentTeasersPager(
				@Nonnull final MonthViewActionIconAnchor monthViewAction,
				@Nonnull final TeaserType teaserType, final int itemPerPage, @Nonnull final Panel contentArea,
				@Nonnull final ChildEntityTeaserSortType childEntityTeaserSortOrder) {
			super(itemPerPage, contentArea, new AppointmentPagingWidgetProvider(childEntityTeaserSortOrder, monthViewAction,
					teaserType));
			_childEntityTeaserSortOrder = childEntityTeaserSortOrder;
			setLeftText(_childEntityTeaserSortOrder.accept(
					new ChildEntityTeaserSortType.Visitor<String>() {
						
						@Override
						public String visitSortByPublicationDate() {
							return BASIC.pagerBack();
						}
						
						@Override
						public String visitSortByActivity() {
							return BASIC.pagerBack();
						}
						
						@Override
						public String visitRandom() {
							return BASIC.pagerEarlier();
						}
						
						@Override
						public String visitDefault() {
							return BASIC.pagerEarlier();
						}
					}
			));
			setRightText(_childEntityTeaserSortOrder.accept(
					new ChildEntityTeaserSortType.Visitor<String>() {
						
						@Override
						public String visitSortByPublicationDate() {
							return BASIC.pagerForward();
						}
						
						@Override
						public String visitSortByActivity() {
							return BASIC.pagerForward();
						}
						
						@Override
						public String visitRandom() {
							return BASIC.pagerLater();
						}
						
						@Override
						public String visitDefault() {
							return BASIC.pagerLater();
						}
					}
			));
			// Only the bottom navigation is shown; update runs last, once the labels are set.
			setShowTopPager(false);
			update();
		}
	}

	private final EntityConstants _entityConstants;
	private final EntityId _parentId;
	private final SearchParameters _searchParameters;
	private final ClientFactory _clientFactory;
	/**
	 * Opens the create popup for the child type. It is shared by the add icon and the empty-list
	 * link, and it reads _entityType only when clicked.
	 */
	private final ClickHandler _addHandler = new ClickHandler() {
		@Override
		public void onClick(final ClickEvent event) {
			EntityCreatePopup.show(_clientFactory, _entityType,
					null, "entity_children_module");
		}
	};
	private final EntityType _entityType;

	public EntityWithDurationListWidget(@Nonnull final ClientFactory clientFactory,
			@Nonnull EntityId parentId,
			final boolean showAddLink,
			@Nonnull final EntityType childType,
			final boolean simplePager,
			@Nonnull final TeaserType teaserType,
			final int numberOfTeasers,
			@Nonnull final ChildEntityTeaserSortType childEntityTeaserSortOrder,
			@Nullable final String customizedTitle) {
		_entityType = childType; 
		_parentId = parentId;
		_entityConstants = I18nMediator.getEntityConstantsByEntityType(_entityType);
		_clientFactory = clientFactory;
		FlowPanel content = new FlowPanel();
		setContent(content);
		final SearchContext searchContext = SearchContext.ENTITY;
		// Search scoped to children of this parent with the chosen sort. It is reused by the
		// calendar dialog and, with a future filter added, by the title link.
		_searchParameters = SearchHandler.parameters(FilterTypes.getByEntityType(_entityType), searchContext, _parentId)
				.withChildEntityTeaserSortType(childEntityTeaserSortOrder)
				.withDefaultSubfilter(ClientSearchConfigurationProvider.INSTANCE);
		final String allUpcomingToken = SearchHandler.tokenFor(
				_searchParameters.withAdditionalSubfilter(DateSubFilter.FUTURE));
		// Falls back to the entity type's generic "child entities" text when no title is given.
		final String labelTitle = (customizedTitle == null) ? I18nMediator.getEntityConstantsByEntityType(_entityType).childEntities(_entityType) : customizedTitle;
		setLabel(new Hyperlink(labelTitle, allUpcomingToken));
		setTitle(labelTitle);
		if (showAddLink) {
			addActionIcon(JucoIconTypes.ADD, _addHandler, BASIC.add());
		}
		// The right to add is passed on, so the calendar dialog allows creation exactly when the
		// add icon is shown.
		final MonthViewActionIconAnchor monthViewAction = new MonthViewActionIconAnchor(clientFactory, showAddLink);
		addAction(monthViewAction);
		// RANDOM order has no stable pages, so it is loaded once without a pager.
		if (childEntityTeaserSortOrder != ChildEntityTeaserSortType.RANDOM) {
			AppointmentTeasersPager pager = new AppointmentTeasersPager(
					monthViewAction, teaserType, numberOfTeasers, new FlowPanel(),
					childEntityTeaserSortOrder);
			pager.setSimplePager(simplePager);
			pager.setNoDataWidget(createNoDataWidget(showAddLink));
			content.add(pager);
		} else {
			EntityChildrenMediator.getInstance().getRandomChildrenTeasers(childType, _parentId, teaserType, numberOfTeasers,
					ImmutableList.of(DateSubFilter.FUTURE, ArchiveSubFilter.NON_ARCHIVED),
					new ErrorHandlingAsyncCallback<List<EntityTeaser>>() {
						
						@Override
						public void handleSuccess(final List<EntityTeaser> result) {
							for (int i = 0; i < result.size(); i++) {
								// Count is always 1; first and last follow the index, e.g. three
								// results give (true,false), (false,false), (false,true), and one
								// result gives both true.
								content.add(EntityWidgetFactory.getTeaser(result.get(i), 1, i == 0, i + 1 == result.size()));
							}
							// An empty result shows the same empty-state widget as the pager.
							if (result.isEmpty()) {
								content.add(createNoDataWidget(showAddLink));
							}
							monthViewAction.update(result);
						}
					});
		}
	}

	/**
	 * Empty-state content: a link that opens the create popup when adding is allowed, otherwise a
	 * plain label.
	 */
	@Nonnull
	private Widget createNoDataWidget(final boolean mayAdd) {
		FlowPanel result = new FlowPanel();
		if (mayAdd) {	
			result.add(WidgetUtil.insertNoHistoryHyperlink(_entityConstants.noChildEntitiesCreateOne(_entityType), _addHandler));
		} else {
			result.add(new Label(_entityConstants.noChildEntities(_entityType)));
		}
		return result;
	}
}
