/*
 * Shows a list one page at a time: it asks a PagingWidgetCreatePage supplier for the current
 * page's items plus the total count, then builds one widget per item. A refresh computes the
 * offset from the 1-based current page and the page size, and hands the shared BuildPagerCallback
 * to the supplier. When the result arrives, the callback clears this panel and rebuilds it in
 * order: heading (title or page links), subheader, item list, then an optional bottom pager.
 * Page-link clicks go through updateAfterPageSet. That either reports the new offset to a
 * PageChangeRequestedCallback or fetches the page itself.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.Mediated;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.ClearFloatPanel;
import com.ellebex.toro.common.presentation.ui.HorizontalRule;
import com.ellebex.toro.common.presentation.ui.NoHistoryHyperlink;
import com.ellebex.toro.common.shared.i18n.BasicConstants;
import com.ellebex.toro.util.client.LoggingUtil;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.model.ListAndCount;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PagingWidget<T extends Object> extends FlowPanel implements Mediated {

	/**
	 * Supplier contract: getListAndCount gets the offset and _itemsPerPage and must report to the
	 * given callback. createWidget gets each item with its absolute index across all pages.
	 */
	public interface PagingWidgetCreatePage<K> {
		void getListAndCount(int offset, int numberOfColumns, AsyncCallback<ListAndCount<K>> buildPagerCallback);

		Widget createWidget(K object, final int row);
	}

	private static final BasicConstants BASIC = I18nMediator.BASIC;

	/**
	 * Number of page links shown on each side of the current page, so at most seven numbered links
	 * appear.
	 */
	private static final int DEFAULT_PAGE_RANGE = 3;

	/**
	 * 1-based; the offset is (page - 1) * _itemsPerPage.
	 */
	protected int _currentPage = 1;
	private int _pageRange;
	protected int _itemsPerPage;
	private final HorizontalPanel _navigationPanelTop;
	private final HorizontalPanel _navigationPanelBottom;
	private final Panel _widgetListPanel;
	private final HorizontalPanel _headingPagingPanel;
	private final SimplePanel _subHeaderPanel;
	private final HorizontalPanel _bottomPagingPanel;

	private boolean _showBottomPager;
	private final PagingWidgetCreatePage<T> _createPage;
	/**
	 * Total item count from the latest result, or 0 when that result was null.
	 */
	private int _dataCount;
	private final Widget _title;

	private Widget _noEntryWidget = new Label(BASIC.noEntries());

	private boolean _breakLineMiddle;
	private boolean _breakLineTop;
	private boolean _breakLineBottom;

	private boolean _showSimplePager;
	private boolean _showTopPager;

	private final PagingWidget<T>.BuildPagerCallback _buildPagerCallback;
	private List<PageChangedListener<T>> _pageChangedListeners;
	private PageChangeRequestedCallback<T> _pageChangeRequestedCallback;
	/**
	 * Set by detachTopNavBar, after which buildNavigation keeps updating the heading panel but no
	 * longer adds it here.
	 */
	private boolean _isNavidetached;

	private Panel _actionPanel = null;
	private String _additionalLastStyle;
	/**
	 * Recomputed by every updatePager call and reset to 0 first; it stays 0 when there is no data,
	 * when the pager is hidden or when _itemsPerPage is 0.
	 */
	private int _lastPage;
	private boolean _showHeaderIfNoEntries;
	private boolean _insertClearPanel;

	public PagingWidget(final int itemsPerPage, final String title, final PagingWidgetCreatePage<T> createPage) {
		this(itemsPerPage, title, new FlowPanel(), createPage);
	}

	public PagingWidget(final int itemsPerPage, final String title, final Panel listPanel,
			final PagingWidgetCreatePage<T> createPage) {
		this(itemsPerPage, title != null ? new Label(title) : null, listPanel, createPage);
	}

	/**
	 * Nothing is fetched here; the first render needs update or updatePagingWidget. setStyleName
	 * replaces any styles the list panel already had with "listContainer".
	 */
	public PagingWidget(final int itemsPerPage, final Widget headerWidget, final Panel listPanel,
			final PagingWidgetCreatePage<T> createPage) {
		super();
		_pageRange = DEFAULT_PAGE_RANGE;
		_navigationPanelTop = new HorizontalPanel();
		_navigationPanelBottom = new HorizontalPanel();
		_buildPagerCallback = new BuildPagerCallback();
		_headingPagingPanel = new HorizontalPanel();
		_subHeaderPanel = new SimplePanel();
		_bottomPagingPanel = new HorizontalPanel();
		_showTopPager = true;
		_itemsPerPage = itemsPerPage;
		_title = headerWidget;
		_createPage = createPage;
		_widgetListPanel = listPanel;
		_additionalLastStyle = "last";

		_headingPagingPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_BOTTOM);
		_widgetListPanel.setStyleName("listContainer");
		_subHeaderPanel.setVisible(false);
	}

	public void addListContainerStyleName(final String stlyename) {
		_widgetListPanel.addStyleName(stlyename);
	}

	public void setListContainerStyleName(final String stlyename) {
		_widgetListPanel.setStyleName(stlyename);
	}

	public static interface PageChangedListener<K extends Object> {

		void onPageChanged(PagingWidget<K> source);
	}

	public static interface PageChangeRequestedCallback<K extends Object> {

		void onPageChangeRequested(PagingWidget<K> source, int offset);
	}

	/**
	 * Each link captures its target page when the pager is built, so back/forward handlers hold
	 * the page before/after the one current at build time.
	 */
	private class PageClickHandler implements ClickHandler {

		private final int _page;

		public PageClickHandler(final int pPage) {
			_page = pPage;
		}

		@Override
		public void onClick(final ClickEvent event) {

			// Listeners are told only when the page really changes, but the page is reloaded
			// either way.
			if (_currentPage != _page) {
				if (_pageChangedListeners == null) {
					_currentPage = _page;
				} else {
					_currentPage = _page;
					for (final PageChangedListener<T> listener : _pageChangedListeners) {
						listener.onPageChanged(PagingWidget.this);
					}
				}
			} else {
				_currentPage = _page;
			}

			updateAfterPageSet();
		}
	}

	/**
	 * One instance is shared by every fetch and by updateWithExternalData, so each result rebuilds
	 * the whole layout from scratch.
	 */
	private class BuildPagerCallback extends ErrorHandlingAsyncCallback<ListAndCount<T>> {

		@Override
		public void handleSuccess(final ListAndCount<T> currentDate) {
			// Removes every child of this panel, including the heading, subheader and list panels,
			// which buildNavigation adds back.
			clear();
			_headingPagingPanel.clear();
			_headingPagingPanel.setStyleName("pagingPanelHeader");
			if (currentDate != null) {
				_dataCount = currentDate.getMaxCount();
			} else {
				_dataCount = 0;
			}
			LoggingUtil.info(this, "datacount has arrived: " + _dataCount);
			LoggingUtil.info(this, "currentDate size is: " + (currentDate == null ? null : currentDate.size()));
			// The stored page lies beyond the data, for example after items were removed. With 25
			// items, 10 per page and page 4 empty, the page becomes 25 / 10 = 2, then 3 for the
			// remainder, and that page is fetched instead of rendering an empty page.
			if (_dataCount > 0 && (currentDate == null || currentDate.size() == 0) && _currentPage > 1) {
				// there is no data but there is a set current page.
				// current page is rebuilt according to new data size.
				_currentPage = _dataCount / _itemsPerPage;
				if (_dataCount % _itemsPerPage != 0) {
					_currentPage++;
				}
				updateAfterPageSet();
			} else {
				// Navigation goes first because it adds the list panel to the layout and sets
				// _lastPage; buildPage then only fills the list panel.
				buildNavigation();
				buildPage(currentDate);
			}
		}

		private void buildNavigation() {
			if (_showTopPager || _title != null) {
				updatePager(_headingPagingPanel, _navigationPanelTop, true, _showTopPager);
				// The heading is placed only with a title or more than one page, so a single
				// untitled page shows no empty header.
				if (!_isNavidetached && (_lastPage > 1 || _title != null)) {
					add(WidgetUtil.layoutFixWrapPanelInFlowPanel(_headingPagingPanel));
				}
			}
			// Adding the list panel again after updatePager placed it moves it to the end, so it
			// sits below the subheader.
			add(_subHeaderPanel);
			add(_widgetListPanel);
			if (_showBottomPager) {
				_bottomPagingPanel.clear();
				_bottomPagingPanel.setStyleName("bottomPagerTable");
				// showTitle is false here, so the bottom panel always gets page links, never the
				// title.
				updatePager(_bottomPagingPanel, _navigationPanelBottom, false, true);
				if (_lastPage > 1) {
					add(_bottomPagingPanel);
				}
			}
		}

		private void buildPage(final List<T> currentDate) {
			LoggingUtil.info(this, "results have arrived: " + currentDate);
			_widgetListPanel.clear();

			if (currentDate != null && currentDate.size() > 0) {
				if (_actionPanel != null) {
					if (_breakLineTop) {
						_widgetListPanel.add(new HorizontalRule());
					}
					_widgetListPanel.add(_actionPanel);
					if (_breakLineBottom) {
						_widgetListPanel.add(new HorizontalRule());
					}
				}
				// Absolute index of the first item: page 3 with 10 per page starts at 20.
				int index = (_currentPage - 1) * _itemsPerPage;
				for (final Iterator<T> iterator = currentDate.iterator(); iterator.hasNext();) {
					final T object = iterator.next();
					Widget w = null;
					// A failing item is logged and skipped so the rest of the page still renders.
					// Then w stays null and nothing is added for it.
					try {
						w = createWidget(index, object, !iterator.hasNext());
					} catch (final RuntimeException e) {
						LoggingUtil.error(this, "index is: " + index + " object is: " + object + " last: "
								+ !iterator.hasNext());
						LoggingUtil.error(this, "creating widget failed: " + e.toString() + ", " + e.getMessage());
					}
					index++;
					// After the increment, a remainder of 1 marks the first item of the page: on
					// page 3, index 21 % 10 == 1. With a page size of 0 this matches only the very
					// first item.
					if (((_itemsPerPage == 0) ? index : (index % _itemsPerPage)) == 1) {
						if (_breakLineTop) {
							_widgetListPanel.add(new HorizontalRule());
						}
					}
					if (w != null) {
						_widgetListPanel.add(w);
					}

					// With _breakLineMiddle a rule goes between items; with _breakLineBottom a
					// rule goes after the last one.
					if ((iterator.hasNext() && _breakLineMiddle) || (!iterator.hasNext() && _breakLineBottom)) {
						_widgetListPanel.add(new HorizontalRule());
					}
					if (!iterator.hasNext() && _insertClearPanel) {
						_widgetListPanel.add(new ClearFloatPanel());
					}
				}
			} else {
				// Empty page: the no-entry widget is wrapped in a one-cell table. If that widget
				// is null, the list is hidden until updatePager shows it again when data arrives.
				if (_noEntryWidget != null) {
					if (_breakLineTop) {
						_widgetListPanel.add(new HorizontalRule());
					}
					final FlexTable container = new FlexTable();
					container.setWidget(0, 0, _noEntryWidget);
					_widgetListPanel.add(container);
					if (_breakLineBottom) {
						_widgetListPanel.add(new HorizontalRule());
					}
				} else {
					_widgetListPanel.setVisible(false);
				}
			}

		}

		/**
		 * showTitle chooses the title over the links when a title exists; with showPager false the
		 * method stops after placing the title or link panel. The page-link part also clamps
		 * _currentPage to the real page count.
		 */
		private void updatePager(final HorizontalPanel navPanel, final HorizontalPanel navPanelContent,
				final boolean showTitle, final boolean showPager) {
			_lastPage = 0;
			// With no data and no forced header, nothing is added and _lastPage stays 0, so
			// neither pager is placed.
			if (_dataCount > 0 || _showHeaderIfNoEntries == true) {
				_widgetListPanel.setVisible(true);
				if (_title != null && showTitle) {
					_title.addStyleName("title");
					navPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
					navPanel.add(_title);
				} else {
					navPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
					navPanel.add(navPanelContent);
				}

				// show either title or pager. Do not show pager if empty
				final boolean showNavPanel = (_title != null && showTitle) || _dataCount > _itemsPerPage;
				navPanel.setVisible(showNavPanel);
				add(_widgetListPanel);

				if (!showPager) {
					return;
				}

				// A page size of 0 means one unbounded page, so no links are built.
				if (_itemsPerPage == 0) {
					navPanel.setVisible(false);
					return;
				}

				navPanelContent.clear();
				navPanelContent.setStyleName("navigationPanel");
				navPanelContent.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);

				// Ceiling division: 25 items at 10 per page give 2 full pages, and the remainder
				// makes 3.
				_lastPage = _dataCount / _itemsPerPage;
				if (_dataCount % _itemsPerPage != 0) {
					++_lastPage; // add another page to get the 'rest' into the
									// last
				}
				LoggingUtil.debug(this, "updatePager: lastPage " + _lastPage + " dataCount " + _dataCount
						+ " itemsPerPage " + _itemsPerPage);
				if (1 < _lastPage) {

					navPanelContent.add(createPageBackButton());
					// Clamp, so a later fetch asks for an existing page.
					if (_lastPage < _currentPage) {
						// if the actual page count is less than previously
						_currentPage = _lastPage;
					}

					final int leftBorder;
					final int rightBorder;

					// The simple pager shows only the back and forward buttons.
					if (!_showSimplePager) {
						// add back further button
						if (1 < (_currentPage - _pageRange)) {
							navPanelContent.add(createFurtherPagesButton());
						}

						leftBorder = Math.max(_currentPage - _pageRange, 1);
						rightBorder = Math.min(_currentPage + _pageRange, _lastPage);

						for (int i = leftBorder; i <= rightBorder; i++) {
							navPanelContent.add(createPageButton(i));
						}

						// add forward further button
						if ((_currentPage + _pageRange) < _lastPage) {
							navPanelContent.add(createFurtherPagesButton());
						}
					}

					// add forward button
					navPanelContent.add(createPageForwardButton());
				}

			}
		}

		/**
		 * The current page is plain text without a handler; every other number is a link to its
		 * page.
		 */
		private Widget createPageButton(final int number) {
			Widget content;
			if (number == _currentPage) {
				final FlowPanel currentPagePanel = new FlowPanel();
				currentPagePanel.add(new Label(String.valueOf(number)));
				content = currentPagePanel;
			} else {
				final NoHistoryHyperlink link = new NoHistoryHyperlink(String.valueOf(number));
				link.addClickHandler(new PageClickHandler(number));
				content = link;
			}
			content.setStyleName("selectableNaviButton");
			content.addStyleName("pageNaviButton");
			return content;
		}

		private Widget createFurtherPagesButton() {

			final Panel button = new FlowPanel();
			button.add(new Label("..."));
			button.setStyleName("notSelectableNaviButton");
			button.addStyleName("furtherNaviButton");
			return button;
		}

		private Widget createPageBackButton() {
			final Panel button = new FlowPanel();
			button.addStyleName("backNaviButton");
			// Disabled on the first page, so the handler for page 0 can never fire.
			button.add(createPageStepButton(BASIC.pagerZurueck(), _currentPage <= 1, new PageClickHandler(
					_currentPage - 1)));
			return button;
		}

		private Widget createPageForwardButton() {
			final Panel button = new FlowPanel();
			button.addStyleName("forwardNaviButton");
			LoggingUtil.debug(this, "createForwardButton: currentPage " + _currentPage + " lastPage " + _lastPage);
			// Disabled on the last page, so no click can go past _lastPage.
			button.add(createPageStepButton(BASIC.pagerVor(), _currentPage >= _lastPage, new PageClickHandler(
					_currentPage + 1)));
			return button;
		}

		private Widget createPageStepButton(final String text, final boolean notSelectable,
				final ClickHandler clickHandler) {
			// A disabled step button shows bare text and gets no click handler.
			final HTML button = new HTML();
			if (notSelectable) {
				button.setStyleName("notSelectableNaviButton");
				DOM.appendChild(button.getElement(), new Label(text).getElement());
			} else {
				button.setStyleName("selectableNaviButton");
				button.addClickHandler(clickHandler);
				DOM.appendChild(button.getElement(), new NoHistoryHyperlink(text).getElement());
			}

			return button;
		}
	}

	/**
	 * The list is created on first use, so a widget with no listeners never allocates it.
	 */
	public void addPageChangedListener(final PageChangedListener<T> listener) {
		if (_pageChangedListeners == null) {
			_pageChangedListeners = new ArrayList<PageChangedListener<T>>();
		}
		_pageChangedListeners.add(listener);
	}

	/**
	 * Needs an earlier addPageChangedListener call, because until then the list is null.
	 */
	public void removePageChangedListener(final PageChangedListener<T> listener) {
		_pageChangedListeners.remove(listener);
	}

	public int getPageRange() {
		return _pageRange;
	}

	public void setPageRange(final int pageRange) {
		_pageRange = pageRange;
	}

	public int getDataCount() {
		return _dataCount;
	}

	public int getCurrentPage() {
		return _currentPage;
	}

	/**
	 * Listeners are not notified here, and the page is not range-checked; updatePager clamps it
	 * when the result arrives.
	 */
	public void setCurrentPage(final int page) {
		_currentPage = page;
		updateAfterPageSet();
	}

	public void setHeadingPagingPanelVerticalAlignment(final HasVerticalAlignment.VerticalAlignmentConstant vertical) {
		_headingPagingPanel.setVerticalAlignment(vertical);
	}

	@Override
	@SuppressWarnings("all")
	public final void update() {
		updatePagingWidget();
	}

	public void updatePagingWidget() {
		newCreateDataObject();
	}

	/**
	 * Updates the PagingWidget with external data. Client code which changes the data separately from the paging
	 * widget (e. g. remove or add objects) needs to update the page count by it self.
	 */
	public void updateWithExternalData(final int currentPage, final ListAndCount<T> pagingData) {
		// Skips the supplier: the given data goes through the same callback as a fetched result.
		_currentPage = currentPage;
		_buildPagerCallback.onSuccess(pagingData);
	}

	private void newCreateDataObject() {
		final int offset = getOffset();

		_createPage.getListAndCount(offset, _itemsPerPage, _buildPagerCallback);
	}

	/**
	 * Example: page 3 at 10 per page gives offset 20.
	 */
	public int getOffset() {
		return ((_currentPage - 1) * _itemsPerPage);
	}

	public int getItemsPerPage() {
		return _itemsPerPage;
	}

	/**
	 * Takes effect only on the next fetch or rebuild.
	 */
	public void setItemsPerPage(final int perPage) {
		_itemsPerPage = perPage;
	}

	public int getLastPage() {
		return _lastPage;
	}

	public Panel getWidgetListPanel() {
		return _widgetListPanel;
	}

	public boolean isShowBottomPager() {
		return _showBottomPager;
	}

	public void setShowBottomPager(final boolean bottomPager) {
		_showBottomPager = bottomPager;
	}

	/**
	 * The caller places the returned panel; it is still refreshed on every result.
	 */
	public Widget detachTopNavBar() {
		if (!_isNavidetached) {
			_isNavidetached = true;
			_headingPagingPanel.removeFromParent();
		}

		return _headingPagingPanel;
	}

	public Widget getNoEntryWidget() {
		return _noEntryWidget;
	}

	public void setNoEntryWidget(final Widget noEntryWidget) {
		_noEntryWidget = noEntryWidget;
	}

	public void setSubheader(final Widget subHeader, final boolean markupSubHeader) {
		_subHeaderPanel.clear();
		// Visibility follows markupSubHeader even if subHeader is null.
		_subHeaderPanel.setVisible(markupSubHeader);
		if (subHeader != null) {
			_subHeaderPanel.add(subHeader);
		}
	}

	public void showSubheader() {
		// handleSuccess resets this style to "pagingPanelHeader" on every result, so this lasts
		// only until the next load.
		_headingPagingPanel.setStyleName("pagingPanelHeaderNoMargin");
		_subHeaderPanel.setVisible(true);
	}

	public void hideSubheader() {
		_headingPagingPanel.setStyleName("pagingPanelHeader");
		_subHeaderPanel.setVisible(false);
	}

	public boolean isBreakLineMiddle() {
		return _breakLineMiddle;
	}

	public void setBreakLineMiddle(final boolean lineMiddle) {
		_breakLineMiddle = lineMiddle;
	}

	public boolean isBreakLineTop() {
		return _breakLineTop;
	}

	public void setBreakLineTop(final boolean lineTop) {
		_breakLineTop = lineTop;
	}

	public boolean isBreakLineBottom() {
		return _breakLineBottom;
	}

	public void setBreakLineBottom(final boolean lineBottom) {
		_breakLineBottom = lineBottom;
	}

	public boolean isInsertClearPanel() {
		return _insertClearPanel;
	}

	public void setInsertClearPanel(final boolean clearPanel) {
		_insertClearPanel = clearPanel;
	}

	public boolean isShowSimplePager() {
		return _showSimplePager;
	}

	public void setShowSimplePager(final boolean showSimplePager) {
		_showSimplePager = showSimplePager;
	}

	public boolean isShowTopPager() {
		return _showTopPager;
	}

	public void setShowTopPager(final boolean showTopPager) {
		_showTopPager = showTopPager;
	}

	/**
	 * Only works when the header is a Label, as created by the String constructors; otherwise
	 * returns false and changes nothing.
	 */
	public boolean setPagerTitle(final String title) {
		if (_title != null && _title instanceof Label) {
			((Label) _title).setText(title);
			return true;
		}
		return false;
	}

	protected Widget createWidget(final int index, final T next, final boolean last) {
		// If the supplier throws, or returns null so adding the style fails, buildPage logs the
		// error and leaves that item out.
		final Widget w = _createPage.createWidget(next, index);
		if (last) {
			w.addStyleName(_additionalLastStyle);
		}
		return w;
	}

	public void setPageChangeRequestedCallback(final PageChangeRequestedCallback<T> callback) {
		_pageChangeRequestedCallback = callback;
	}

	private void updateAfterPageSet() {
		if (_pageChangeRequestedCallback != null) {
			// Same offset as getOffset: page 2 at 10 per page reports 10.
			_pageChangeRequestedCallback.onPageChangeRequested(this, (_currentPage - 1) * _itemsPerPage);
		} else {
			updatePagingWidget();
		}
	}

	public void setNoEntryText(final String noEntryText) {
		_noEntryWidget = new Label(noEntryText);
	}

	public void setAdditionalLastStyle(final String additionalLastStyle) {
		_additionalLastStyle = additionalLastStyle;
	}

	public String getAdditionalLastStyle() {
		return _additionalLastStyle;
	}

	public void addActionWidget(final Widget action) {
		// The action bar is shown above the items only when the page has items.
		if (_actionPanel == null) {
			_actionPanel = new HorizontalPanel();
			_actionPanel.addStyleName("actions");
		}
		_actionPanel.add(action);
	}

	public void clearActions() {
		// Needs an earlier addActionWidget call, because the panel is null until then.
		_actionPanel.clear();
		_actionPanel = null;
	}

	public void setShowHeaderIfNoEntries(final boolean showHeaderIfNoEntries) {
		_showHeaderIfNoEntries = showHeaderIfNoEntries;
	}

	public boolean isShowHeaderIfNoEntries() {
		return _showHeaderIfNoEntries;
	}
}
