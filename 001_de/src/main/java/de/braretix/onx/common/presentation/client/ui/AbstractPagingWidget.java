package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.i18n.BasicMessages;
import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.github.gwtbootstrap.client.ui.base.InlineLabel;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.ListAndCount;

import java.util.Iterator;

import javax.annotation.Nonnull;

/**
 * Shows one page of items from a PagingWidgetProvider with optional top and bottom pagers. Two
 * content areas alternate so that a new page is built off-screen and swapped in whole.
 */
public abstract class AbstractPagingWidget<T, C extends Widget> extends Composite {

   @UiTemplate("templates/PagingWidget.ui.xml")
   interface PagingWidgetUIBinder extends UiBinder<HTMLPanel, AbstractPagingWidget<?, ?>> {
   }

   private class PagingClickHandler implements ClickHandler {

      private final int _page;

      public PagingClickHandler(final int page) {
         _page = page;
      }

      @Override
      public void onClick(final ClickEvent event) {
         setCurrentPage(_page);
      }
   }

   /**
    * Default number of items per page
    */
   protected static final int DEFAULT_ITEM_PER_PAGE = 5;

   private static final BasicConstants BASIC = I18nMediator.BASIC_CONSTANTS;

   private static final BasicMessages BASIC_MESSAGES = I18nMediator.BASIC_MESSAGES;
   private static final PagingWidgetUIBinder UI_BINDER = GWT.create(PagingWidgetUIBinder.class);

   @UiField
   FlowPanel _pagerTopPanel;
   @UiField
   FlowPanel _pagerBottomPanel;
   @UiField
   FlowPanel _content;
   @UiField
   FlowPanel _pagerTopActions;
   @UiField
   FlowPanel _pagerBottomActions;

   /**
    * Provider to fetch the data.
    */
   private final PagingWidgetProvider<T> _widgetProvider;

   /**
    * The top pager during creation of the content
    */
   private final FlowPanel _pagerTop = new FlowPanel();

   /**
    * The bottom pager during creation of the content
    */
   private final FlowPanel _pagerBottom = new FlowPanel();

   /**
    * Number of items per page
    */
   private int _itemPerPage;

   /**
    * The maximal count of element (in all pages) of currentPageData
    */
   private int _maxCount = 0;

   /**
    * The current page of currentPageData
    */
   private int _currentPage = 1;

   /**
    * Set it to use only back and forward links, no page number links. Defaults to false.
    */
   private boolean _simplePager = false;

   /**
    * Indicates if the top pager is visible. Defaults to true.
    */
   private boolean _showTopPager = true;

   /**
    * Indicates if the bottom pager is visible. Defaults to true.
    */
   private boolean _showBottomPager = true;

   /**
    * The range to show some links related to the current page
    */
   private final int _maxPagerNextPreviousRange = 2;

   /**
    * Current Data
    */
   private ListAndCount<T> _currentPageData;

   /**
    * Text in the left pager field (pager back link)
    */
   private String _leftText;

   /**
    * text in the right pager field (pager forward link)
    */
   private String _rightText;

   /**
    * Indicates if the current page should be shown in simple mode (@see #setSimplePager). Default false.
    */
   private boolean _showCurrentPageInSimplePager = false;

   private int _contentAreaIdx;
   private final ImmutableList<C> _contentAreas;

   /**
    * Constructor for a simple paging Table.
    * 
    * @param itemPerPage
    */
   public AbstractPagingWidget(final int itemPerPage, final C contentArea, final C buffer,
         @Nonnull final PagingWidgetProvider<T> widgetProvider) {

      _itemPerPage = itemPerPage;
      _contentAreaIdx = 0;
      _contentAreas = ImmutableList.of(contentArea, buffer);

      _widgetProvider = widgetProvider;

      initWidget(UI_BINDER.createAndBindUi(this));
      _content.add(_contentAreas.get(_contentAreaIdx));

      setLeftText(BASIC.pagerBack());
      setRightText(BASIC.pagerForward());

      clearPagerBottomActionsPanel();
      clearPagerTopActionsPanel();
   }

   protected void addNavigationRole() {
      Roles.getNavigationRole().set(_pagerBottom.getElement());
      Roles.getNavigationRole().set(_pagerTop.getElement());
   }

   @Nonnull
   public C getContentArea() {
      return _contentAreas.get(_contentAreaIdx);
   }

   @Nonnull
   private C getBufferArea() {
      // XOR with 1 flips the index between 0 and 1, so the buffer is always the area that is not
      // currently attached.
      return _contentAreas.get(_contentAreaIdx ^ 1);
   }

   /**
    * internal method for interleaved switching of content areas
    * 
    * @requires buffer area prepared and set load has been done
    * @ensures switch visible area by tree manipulation only
    */
   private void switchContentArea() {
      // The buffer is attached before the index flips, so the old visible area is cleared only
      // after it has left the panel. The flip then makes the freshly built area the content area.
      _content.clear();
      _content.add(getBufferArea());

      clearContentArea(getContentArea());
      _contentAreaIdx ^= 1;
   }

   /**
    * Creates a pager, top or bottom, in the given panel.
    */
   protected void createPager(final Panel pagerPanel) {
      pagerPanel.clear();

      final int lastPage = getMaxPage();

      if ((_itemPerPage > 0) && ((lastPage > 1))) {
         pagerPanel.add(createPageButton(IconType.CHEVRON_LEFT, _currentPage - 1));
         if (!_simplePager) {

            pagerPanel.add(createPageButton("1", 1));

            // Pages 1 and the last page are always drawn separately, so the window is clamped to
            // start at 2 or later and end at lastPage - 1 or earlier. Example: page 7 of 20 gives
            // pages 5 to 9.
            final int firstPagerPage = PagingUtils.checkFirstPagerPage(_currentPage - _maxPagerNextPreviousRange);
            final int lastPagerPage = PagingUtils.checkLastPagerPage(_currentPage + _maxPagerNextPreviousRange,
                  lastPage);

            // A gap is shown only when the window starts after page 2; page 1 is always shown, so
            // nothing is skipped when the window starts at 2.
            if (firstPagerPage > 2) {
               // add spacing
               pagerPanel.add(createPageButtonSpacing());
            }

            for (int i = firstPagerPage; i <= lastPagerPage; i++) {
               final Widget pageButton = createPageButton(String.valueOf(i), i);
               pagerPanel.add(pageButton);
               if (i == _currentPage) {
                  // add special style to current page pager
                  pageButton.addStyleName("pagerButtonCurrentPage");
               }
            }

            // The window ends before lastPage - 1, so pages were skipped before the final page
            // button.
            if (lastPagerPage < lastPage - 1) {
               // add spacing
               pagerPanel.add(createPageButtonSpacing());
            }

            // When lastPage is 2 the window is empty (2 to 1) and only buttons 1 and 2 appear.
            pagerPanel.add(createPageButton(String.valueOf(lastPage), lastPage));
         } else {
            if (_showCurrentPageInSimplePager) {
               pagerPanel.add(createCurrentPageButtonForSimplePager());
            }
         }
         pagerPanel.add(createPageButton(IconType.CHEVRON_RIGHT, _currentPage + 1));
      }
   }

   @Nonnull
   private Widget createCurrentPageButtonForSimplePager() {
      final Widget pageButton = createPageButton(BASIC_MESSAGES.page(_currentPage), _currentPage);
      pageButton.addStyleName("pagerButtonCurrentPage");
      return pageButton;
   }

   @VisibleForTesting
   final static class PagingUtils {

      private PagingUtils() {
      }

      @VisibleForTesting
      static int checkLastPagerPage(final int lastPagerPage, final int lastPage) {
         // Returns the window end unchanged only if it stays below lastPage - 2. Otherwise it
         // snaps to lastPage - 1, so one neighbour of the last page is never left alone behind a
         // gap.
         return (lastPagerPage < lastPage - 2) ? lastPagerPage : lastPage - 1;
      }

      @VisibleForTesting
      static int checkFirstPagerPage(final int firstPagerPage) {
         // Starts above 3 are kept. Starts of 3 or less become 2, so a gap never hides just page
         // 2.
         return (firstPagerPage > 3) ? firstPagerPage : 2;
      }
   }

   @Nonnull
   private Widget createPageButtonSpacing() {
      final InlineLabel spacing = new InlineLabel("...");
      spacing.setStyleName("pagerButtonSpacing");
      return spacing;
   }

   @Nonnull
   private Widget createPageButton(@Nonnull final IconType icon, final int page) {
      // Out-of-range targets, and the current page, render as an inert icon. So the back arrow on
      // page 1 and the forward arrow on the last page cannot be clicked.
      if ((page > 0) && (page <= getMaxPage()) && (page != _currentPage)) {
         final IconAnchor anchor = new IconAnchor();

         anchor.addStyleName("pagerButton");
         anchor.addStyleName("app-hover-color");

         anchor.setIcon(icon);

         anchor.addClickHandler(new PagingClickHandler(page));

         return anchor;
      } else {
         final Icon pagerIcon = new Icon(icon);
         pagerIcon.addStyleName("pagerButton");
         return pagerIcon;
      }
   }

   @Nonnull
   private Widget createPageButton(@Nonnull final String labelText, final int page) {
      if ((page > 0) && (page <= getMaxPage()) && (page != _currentPage)) {
         final Anchor pageLink = new Anchor(labelText);
         pageLink.addClickHandler(new PagingClickHandler(page));

         pageLink.addStyleName("pagerButton");
         pageLink.addStyleName("app-hover-color");

         return pageLink;
      } else {
         final InlineLabel label = new InlineLabel(labelText);

         label.addStyleName("pagerButton");
         label.addStyleName("pagerButtonDisabled");

         return label;
      }
   }

   /**
    * Removes all items from the given content area.
    */
   protected abstract void clearContentArea(@Nonnull C contentArea);

   /**
    * Creates the view of a data item in the given content area.
    * 
    * @param t
    *           data item to display.
    */
   protected abstract void createItem(@Nonnull C contentArea, T t, int index, boolean odd, boolean last);

   protected abstract void createNoDataView(@Nonnull C contentArea);

   public ListAndCount<T> getCurrentPageData() {
      return _currentPageData;
   }

   protected void clearPagerTop() {
      _pagerTop.clear();
   }

   protected void clearPagerBottom() {
      _pagerBottom.clear();
   }

   private void markInactivePager(final boolean mark) {

      final String css = "inactive";

      if (mark) {
         getPagerBottomPanel().addStyleName("inactive");
      } else {
         getPagerBottomPanel().removeStyleName("inactive");
      }
   }

   /**
    * Sets the current page's data to display and creates the pager. <br/>
    * If currentPageData is <code>null</code> or has no items, it assumes that there are no results. The no data view
    * is displayed and there will be no pager displayed.
    * 
    * @param offsetOfListAndCountData
    *           the offset of the actual data
    * @param limitOfListAndCountData
    *           the max page size
    * @param currentPageData
    *           a {@link ListAndCount} that is currently displayed.
    */
   public void setCurrentPageData(final int offsetOfListAndCountData, final int limitOfListAndCountData,
         final ListAndCount<T> currentPageData) {
      _currentPageData = currentPageData;
      _itemPerPage = limitOfListAndCountData;

      clearPagerTop();
      getPagerTopPanel().setVisible(false);

      clearPagerBottom();
      getPagerBottomPanel().setVisible(false);

      markInactivePager(false);

      // With a null result or a total count of 0 there is no data. The pagers stay hidden and the
      // no-data view is drawn straight into the visible area, without the buffer swap.
      if ((currentPageData == null) || currentPageData.getMaxCount() == 0) {
         _maxCount = 0;
         _currentPage = 1;
         clearContentArea(getContentArea());
         createNoDataView(getContentArea());
         return;
      }

      _maxCount = currentPageData.getMaxCount();

      // The page is derived from the offset, so limitOfListAndCountData must be greater than 0
      // here, or the division fails.
      _currentPage = getPageOfItemIndex(offsetOfListAndCountData);

      // An empty page beyond page 1 while items still exist, for example after deletions shrank
      // the total, triggers a reload of the last page instead of showing an empty page.
      if ((_maxCount > 0) && (currentPageData.size() == 0) && _currentPage > 1) {
         clearContentArea(getContentArea());
         setCurrentPage(getMaxPage());
         return;
      }

      if (_showTopPager) {
         // The inner pager panel is attached only the first time; later calls rebuild its children
         // in place.
         if (!getPagerTopPanel().iterator().hasNext()) {
            getPagerTopPanel().add(_pagerTop);
         }
         createPager(_pagerTop);
         getPagerTopPanel().setVisible(true);
      } else {
         getPagerTopPanel().setVisible(false);
      }

      int index = offsetOfListAndCountData;
      final Iterator<T> it = currentPageData.iterator();

      boolean odd = true;

      clearContentArea(getBufferArea());
      while (it.hasNext()) {
         final T next = it.next();
         // Items go into the hidden buffer. The last flag is true for the final element of this
         // page only.
         createItem(getBufferArea(), next, index, odd, !it.hasNext());

         index++;
         // Only the first item gets odd = true; every later item is passed false.
         if (odd) {
            odd = false;
         }
      }

      switchContentArea();

      if (_showBottomPager) {
         if (!getPagerBottomPanel().iterator().hasNext()) {
            getPagerBottomPanel().add(_pagerBottom);
         }
         createPager(_pagerBottom);
         getPagerBottomPanel().setVisible(true);
      } else {
         getPagerBottomPanel().setVisible(false);
      }

      // The bottom pager is marked inactive when everything fits on one page.
      markInactivePager(_maxCount <= _itemPerPage);

   }

   /**
    * Determines the page to which a certain item index belongs to.
    * 
    * @param itemIndex
    *           the index of an Item in all pages.
    * @return the page it belongs to.
    */
   public int getPageOfItemIndex(final int itemIndex) {
      // Counts items up to and including itemIndex, rounded up to whole pages. Example with 5 per
      // page: index 4 gives page 1 and index 5 gives page 2. Index -1 gives page 0.
      int page = (itemIndex + 1) / _itemPerPage;
      if (((itemIndex + 1) % _itemPerPage) != 0) {
         page++;
      }

      return page;
   }

   /**
    * Determines the number of the last page.
    * 
    * @return the maximum page number
    */
   public int getMaxPage() {
      // With a count of 0 this yields page 0, so createPager draws nothing.
      return getPageOfItemIndex(_maxCount - 1);
   }

   public int getMaxCount() {
      return _maxCount;
   }

   /**
    * Sets the current page and builds it.
    * 
    * @param page
    *           the new Page
    */
   public void setCurrentPage(final int page) {
      _currentPage = page;
      buildPage(_currentPage);
   }

   public int getCurrentPage() {
      return _currentPage;
   }

   /**
    * Builds a new Page.
    * 
    * @param page
    */
   protected void buildPage(final int page) {
      // The page is 1-based. Example: page 3 with 5 per page gives offset 10.
      final int offset = (page - 1) * _itemPerPage;

      _widgetProvider.getListAndCount(offset, _itemPerPage, new ErrorHandlingAsyncCallback<ListAndCount<T>>() {

         /**{@inheritDoc}*/
         @Override
         public void handleSuccess(final ListAndCount<T> result) {
            // The offset and limit are captured from this request and not read again later, so
            // changing _itemPerPage meanwhile does not shift this page.
            setCurrentPageData(offset, _itemPerPage, result);
         }
      });
   }

   /**
    * @param simplePager
    *           If true only Next and Previous are displayed. The user navigates from a page to the next one. If false,
    *           also next page(s) are displayed.
    */
   public void setSimplePager(final boolean simplePager) {
      _simplePager = simplePager;
   }

   /**
    * @param showBottomPager
    *           true to show the bottom pager, false otherwise
    */
   public void setShowBottomPager(final boolean showBottomPager) {
      _showBottomPager = showBottomPager;
   }

   /**
    * @param showTopPager
    *           true to show the top pager, false otherwise
    */
   public void setShowTopPager(final boolean showTopPager) {
      _showTopPager = showTopPager;
   }

   /**
    * @return the visible state of the bottom pager
    */
   public boolean isShowBottomPager() {
      return _showBottomPager;
   }

   /**
    * @return the visible state of the top pager
    */
   public boolean isShowTopPager() {
      return _showTopPager;
   }

   /**
    * Triggers reloading data. WARNING: This method shouldn't be called in the constructor of Subwidgets, but later.
    */
   public void update() {
      // Reloads the current page from the provider asynchronously.
      setCurrentPage(getCurrentPage());
   }

   /**
    * @return the itemPerPage
    */
   public int getItemPerPage() {
      return _itemPerPage;
   }

   /**
    * @return the offset of the first element of the current page
    */
   public int getOffset() {
      return (_currentPage - 1) * _itemPerPage;
   }

   /**
    * Setter for itemPerPage
    * 
    * @param itemPerPage
    */
   public void setItemPerPage(final int itemPerPage) {
      _itemPerPage = itemPerPage;
   }

   /**
    * @return the leftText
    */
   public String getLeftText() {
      return _leftText;
   }

   /**
    * @param leftText
    *           the leftText to set
    */
   public void setLeftText(final String leftText) {
      _leftText = leftText;
   }

   /**
    * @return the rightText
    */
   public String getRightText() {
      return _rightText;
   }

   /**
    * @param rightText
    *           the rightText to set
    */
   public void setRightText(final String rightText) {
      _rightText = rightText;
   }

   protected Panel getPagerTopPanel() {
      return _pagerTopPanel;
   }

   protected Panel getPagerBottomPanel() {
      return _pagerBottomPanel;
   }

   public void clearPagerBottomActionsPanel() {
      _pagerBottomActions.clear();
      _pagerBottomActions.setVisible(false);
   }

   public void addPagerBottomActions(final IsWidget action) {
      _pagerBottomActions.add(action);
      _pagerBottomActions.setVisible(true);
   }

   public void clearPagerTopActionsPanel() {
      _pagerTopActions.clear();
      _pagerTopActions.setVisible(false);
   }

   public void addPagerTopActions(final IsWidget action) {
      _pagerTopActions.add(action);
      _pagerTopActions.setVisible(true);
   }

   public void setPagerTopActionsVisible(final boolean visible) {
      _pagerTopActions.setVisible(visible);
   }

   /**
    * Indicates if the current page should be shown in simple mode. Default false.
    */
   public void setShowCurrentPageInSimplePager(final boolean showCurrentPage) {
      _showCurrentPageInSimplePager = showCurrentPage;
   }

   public void clear() {
      clearContentArea(getContentArea());
      clearPagerBottom();
   }

}
