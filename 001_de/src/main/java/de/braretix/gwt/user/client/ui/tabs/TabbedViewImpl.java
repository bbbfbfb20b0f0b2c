/*
 * Renders a row of tab links that fits the available width, moving tabs that overflow into a
 * "more" dropdown and putting extra actions into an add-content dropdown. setTabs stores the data,
 * and once the tab panel is attached, renderTabs measures the fixed widths, reserves room for the
 * active tab, then places each other tab either in the bar or in the more menu. Measured widths
 * are kept in fields and a per-text map until reset clears them. Links are created once per token
 * and kept in maps, so setTabCount can update both a bar link and its dropdown copy.
 */
package de.braretix.gwt.user.client.ui.tabs;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.DropdownTab;
import com.github.gwtbootstrap.client.ui.NavLink;
import com.github.gwtbootstrap.client.ui.TabLink;
import com.github.gwtbootstrap.client.ui.TabPanel;
import com.github.gwtbootstrap.client.ui.base.InlineLabel;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.user.client.ui.JucoDropdownTab;
import de.braretix.onx.common.presentation.client.ui.DOMHelper;
import de.braretix.onx.common.presentation.client.ui.HasCount;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterToggleView;

import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class TabbedViewImpl implements TabbedView {

	private static final String TABBED_WIDGET_CSS_CLASS = "tabbed-widget";

	private static final String CSS_CLASS_HIDDEN = "hidden";

	/**
	 * Lower bound for the measured panel width; measureStatics uses it when the measurement comes
	 * out smaller.
	 */
	private static final int MINIMUM_TAB_PANEL_WIDTH = 765;

	private final FlowPanel _tabWidget = new FlowPanel();
	private final TabPanel _tabPanel = new TabPanel();
	private final JucoDropdownTab _addContentTab = new JucoDropdownTab("+ " + I18nMediator.BASIC_CONSTANTS.add());
	private final JucoDropdownTab _moreTab = new JucoDropdownTab(I18nMediator.BASIC_CONSTANTS.moreTabTitle());
	/**
	 * Dropdown copies of overflowed tabs, keyed by history token; setTabCount looks tabs up here.
	 */
	private final Map<String, NavLinkWithCount> _dropdownLinks = Maps.newHashMap();
	/**
	 * One link per tab token, reused across re-renders; it is emptied only by setTabs.
	 */
	private final Map<String, TablinkWithCount> _tabLinks = Maps.newHashMap();
	/**
	 * Padded tab widths keyed by link text, so two tabs with the same text share one entry.
	 */
	private final Map<String, Integer> _widthCache = Maps.newHashMap();
	private final int _extraTabLinkPadding;

	private ImmutableList<TabData> _currentTabData = ImmutableList.of();
	private ImmutableList<DropdownTabData> _currentDropdownTabs = ImmutableList.of();

	@CheckForNull
	private final SearchFilterToggleView.Presenter _searchFilterToggle;

	// cache sizes
	private int _tabPanelWidth = 0;
	/**
	 * These widths use 0 to mean "not measured yet", so measureStatics measures any that are 0
	 * again.
	 */
	private int _addContentTabWidth = 0;
	private int _moreButtonWidth = 0;
	private int _showFilterLinkWidth = 0;

	/**
	 * The pending one-shot attach handler from setTabs, or null when rendering is not waiting for
	 * attachment.
	 */
	private HandlerRegistration _attachTabsHandler = null;

	/**
	 * 
	 * @param extraTabLinkPadding
	 * @param additionalStyleName
	 *            if null, nothing is added
	 * @param presenter
	 *            necessary to forward attachment events, if null, no events are
	 *            forwarded
	 * @param searchFilterToggle
	 *            if this is not null, its view will be placed in the tab
	 *            bar
	 */
	public TabbedViewImpl(final int extraTabLinkPadding, @Nullable final String additionalStyleName, @Nullable final TabbedView.Presenter presenter,
			@Nullable final SearchFilterToggleView.Presenter searchFilterToggle) {
		_extraTabLinkPadding = extraTabLinkPadding;
		_tabWidget.addStyleName(TABBED_WIDGET_CSS_CLASS);

		_moreTab.addStyleName("dropdown-link");
		_moreTab.addStyleName("app-hover-color");
		_moreTab.addStyleName("app-border-color");
		_addContentTab.addStyleName("dropdown-link");
		_addContentTab.addStyleName("app-hover-color");
		_addContentTab.addStyleName("app-border-color");
		_searchFilterToggle = searchFilterToggle;

		if (!Strings.isNullOrEmpty(additionalStyleName)) {
			_tabWidget.addStyleName(additionalStyleName);
		}
		_tabWidget.add(_tabPanel);

		_tabWidget.addAttachHandler(new AttachEvent.Handler() {
			@Override
			public void onAttachOrDetach(AttachEvent event) {
				if (!event.isAttached()) {
					// On detach, the jQuery handlers on the panel element are removed before the
					// presenter is told to unload.
					DOMHelper.removeJQueryHandlers(_tabPanel.getElement());
					if (presenter != null) {
						presenter.onUnload();
					}
				} else if (presenter != null) {
					presenter.onLoad();
				}
			}
		});
	}

	@Override
	public void setTabs(final Iterable<TabData> tabs, final Iterable<DropdownTabData> dropdownTabs) {
		_tabPanel.clear();
		_addContentTab.clear();
		// Copies are taken, so later changes to the caller's iterables do not affect the next
		// render.
		_currentTabData = ImmutableList.copyOf(tabs);
		_currentDropdownTabs = ImmutableList.copyOf(dropdownTabs);
		_tabLinks.clear();
		_dropdownLinks.clear();

		if (_tabPanel.isAttached()) {
			// render tabs immediately
			renderTabs(true);
		} else {
			// wait until tabPanel is attached before rendering the tabs
			removeAttachTabsHandler();
			// removeAttachTabsHandler is called first, so at most one deferred render is pending
			// and only the latest data is rendered; the handler removes itself after the first
			// attach.
			_attachTabsHandler = _tabPanel.addAttachHandler(new AttachEvent.Handler() {
				@Override
				public void onAttachOrDetach(AttachEvent event) {
					if (event.isAttached()) {
						renderTabs(true);
						removeAttachTabsHandler();
					}
				}
			});
		}
	}

	private void removeAttachTabsHandler() {
		if (_attachTabsHandler != null) {
			_attachTabsHandler.removeHandler();
			_attachTabsHandler = null;
		}
	}

	/**
	 * loadData true also calls the active tab's select handler; resize re-renders pass false, so
	 * content is not reloaded.
	 */
	private void renderTabs(final boolean loadData) {
		_moreTab.clear();
		_addContentTab.clear();

		measureStatics();

		// The room left for tabs; the add tab, the filter link and the active tab are subtracted
		// from it before the loop.
		int availableWidth = _tabPanelWidth - _extraTabLinkPadding;

		// the add dropdown tab does not need to be added, if
		// there is no action to perform in the dropdown
		if (_currentDropdownTabs.isEmpty()) {
			_addContentTab.addStyleName(CSS_CLASS_HIDDEN);
		} else {
			_addContentTab.removeStyleName(CSS_CLASS_HIDDEN);
			availableWidth -= _addContentTabWidth;
		}
		// subtract the width of the filter toggle link
		if (_searchFilterToggle != null && _searchFilterToggle.isEnabled()) {
			availableWidth -= _showFilterLinkWidth;
		}
		// subtract the width of the active tab link, it
		// must be shown in any case
		final Optional<TabData> activeTab = FluentIterable.from(_currentTabData).firstMatch(TabData.IS_ACTIVE);
		// Reserving the active tab's width first keeps it visible no matter where it sits in the
		// list.
		if (activeTab.isPresent()) {
			final TabData tabData = activeTab.get();
			final TablinkWithCount tabLink = getTabLink(tabData);
			availableWidth -= getTabWidth(tabLink);
		}
		// Once one tab does not fit, every later tab goes to the more menu, even a narrower one,
		// so the tab order is kept.
		boolean lastTabFitted = true;
		TablinkWithCount lastVisibleTab = null;
		for (int i = 0; i < _currentTabData.size(); ++i) {
			final boolean lastTab = i == _currentTabData.size() - 1;
			final TabData tabData = _currentTabData.get(i);
			final TablinkWithCount tabLink = getTabLink(tabData);

			if (tabData.isActive()) {
				// this is the selected tab, no more checks are needed
				addActiveTab(tabData, tabLink, loadData);
			} else {
				final int tabLinkWidth = getTabWidth(tabLink);
				// more tab width has to be added on top of the current tab width because the last element
				// can be rendered without a "more" tab
				final boolean tabFits = lastTab ? availableWidth - tabLinkWidth > 0 : 
					availableWidth - (tabLinkWidth + _moreButtonWidth) > 0;
				// Example: with 500 left, a 150-wide tab and an 80-wide more button, a tab that is
				// not the last fits because 500 - 230 > 0. The last tab needs only 500 - 150 > 0.
				if (lastTabFitted && tabFits) {
					// the tab fits, remove its hidden style
					tabLink.removeStyleName(CSS_CLASS_HIDDEN);
					// subtract the tab width from the available width
					availableWidth -= tabLinkWidth;
					// remember last tab for reuse, if we need the more button
					lastVisibleTab = tabLink;
				} else {
					// After the first element does not fit anymore, append all following elements directly to the more tab.
					lastTabFitted = false;
					addLinkToMoreTab(tabLink);
				}
				// Tabs moved to the more menu are still added to the panel, hidden, so a later
				// render can show them again.
				addIfNotYetAdded(tabLink);
			}
		}

		// The more tab and the add tab are added after the loop, so they follow the tab links in
		// the panel.
		addMoreTabIfNeeded(availableWidth, lastVisibleTab);
		addDropdownTabs(_currentDropdownTabs);
		addIfNotYetAdded(_addContentTab);
		if(_searchFilterToggle != null) {
			addIfNotYetAdded(_searchFilterToggle.getView().asWidget());
		}

	}

	/**
	 * Measures a copy of the link, because adding the real link to the measuring panel would take
	 * it out of the tab panel.
	 */
	private int getTabWidth(final TabbedViewImpl.TablinkWithCount link) {
		final String key = link.getText();
		final Integer cached = _widthCache.get(key);
		if (cached != null) {
			return cached;
		}

		final TablinkWithCount clone = new TablinkWithCount(link);
		final int width = getWidth(clone) + _extraTabLinkPadding;
		_widthCache.put(key, width);
		return width;
	}

	/**
	 * Measures the widget inside a temporary TabPanel using the tabbed widget CSS class, so the
	 * tab styles apply to the measurement.
	 */
	private int getWidth(final Widget tabWidget) {
		final TabPanel contextPanel = new TabPanel();
		contextPanel.add(tabWidget);

		return DOMHelper.computeOrEstimateWidth(tabWidget, contextPanel, TABBED_WIDGET_CSS_CLASS);
	}

	/**
	 * Fills only the widths that are still 0, so after the first render these measurements are
	 * skipped until reset.
	 */
	private void measureStatics() {
		if (_tabPanelWidth == 0) {
			// this may have side effects, if tabPanel is not attached... let's hope for the best...
			final int measuredWidth = DOMHelper.computeOrEstimateWidth(_tabPanel);
			// Example: a measured 900 becomes 860, while a measured 500 is raised to 765 and
			// becomes 725.
			_tabPanelWidth = (measuredWidth > TabbedViewImpl.MINIMUM_TAB_PANEL_WIDTH ? measuredWidth : TabbedViewImpl.MINIMUM_TAB_PANEL_WIDTH);
			_tabPanelWidth -= 40;
		}
		if (_addContentTabWidth == 0) {
			_addContentTabWidth = getWidth(new JucoDropdownTab("+ " + I18nMediator.BASIC_CONSTANTS.add()));
		}
		if (_moreButtonWidth == 0) {
			_moreButtonWidth = getWidth(new JucoDropdownTab(I18nMediator.BASIC_CONSTANTS.moreTabTitle()));
		}
		// The filter link is measured as a plain DropdownTab carrying the toggle text, and only
		// while the toggle is enabled.
		if (_searchFilterToggle != null && _searchFilterToggle.isEnabled() && _showFilterLinkWidth == 0) {
			final DropdownTab tabLink = new DropdownTab();
			tabLink.setText(_searchFilterToggle.getToggleText());
			_showFilterLinkWidth = getWidth(tabLink);
		}
	}

	@Override
	public void handleResize() {
		if (_currentTabData != null) {
			reset();
			renderTabs(false);
		}
	}

	@Override
	public void reset() {
		_tabPanelWidth = 0;
		_addContentTabWidth = 0;
		_moreButtonWidth = 0;
		_showFilterLinkWidth = 0;
		_widthCache.clear();
	}

	/**
	 * Shows the more tab only when it holds links; otherwise it is hidden but still added to the
	 * panel.
	 */
	private void addMoreTabIfNeeded(int availableWidth, final TablinkWithCount lastVisibleTab) {
		if (_moreTab.getMenuWiget().getWidgetCount() > 0) {
			// If the room left is narrower than the more button, the last tab shown in the bar is
			// also moved into the menu to make space for it.
			if (availableWidth < _moreButtonWidth && lastVisibleTab != null) {
				// the last added tab is put into this tab
				addLinkToMoreTab(lastVisibleTab);
			}
			_moreTab.removeStyleName(CSS_CLASS_HIDDEN);
		} else {
			_moreTab.addStyleName(CSS_CLASS_HIDDEN);
		}
		addIfNotYetAdded(_moreTab);
	}

	/**
	 * Hides the bar link and adds a copy to the menu, registered by token so count updates reach
	 * it.
	 */
	private void addLinkToMoreTab(final TablinkWithCount tabLink) {
		tabLink.addStyleName(CSS_CLASS_HIDDEN);
		final NavLinkWithCount dropdownLink = createDropdownLink(tabLink);
		_moreTab.add(dropdownLink);
		_dropdownLinks.put(dropdownLink.getAnchor().getTargetHistoryToken(), dropdownLink);
	}

	@Nonnull
	private NavLinkWithCount createDropdownLink(final TablinkWithCount tabLink) {
		NavLinkWithCount navLink = new NavLinkWithCount();
		navLink.setTargetHistoryToken(tabLink.getAnchor().getTargetHistoryToken());
		navLink.setText(tabLink.getText());
		// tooltip
		navLink.setTitle(tabLink.getText());
		navLink.setCount(tabLink._count);
		return navLink;
	}

	/**
	 * Adds the link if needed, marks it active and unhidden, and adds the tab's CSS classes to its
	 * pane before the select handler gets that pane.
	 */
	private void addActiveTab(final TabData tabData, final TabbedViewImpl.TablinkWithCount tabLink, final boolean loadData) {
		addIfNotYetAdded(tabLink);
		tabLink.setActive(true);
		tabLink.removeStyleName("hidden");
		addStyles(tabLink.getTabPane(), tabData.getCSSClass());
		final TabData.TabSelectHandler tabSelectHandler = tabData.getTabSelectHandler();
		if (loadData && tabSelectHandler != null) {
			tabSelectHandler.handleTabSelection(tabLink.getTabPane());
		}
	}

	/**
	 * The check keeps re-renders from adding the same widget to the panel twice.
	 */
	private void addIfNotYetAdded(final Widget w) {
		if (!w.isAttached() && w.getParent() == null) {
			_tabPanel.add(w);
		}
	}

	/**
	 * Each entry becomes a NavLink in the add tab, which renderTabs cleared beforehand.
	 */
	private void addDropdownTabs(final Iterable<DropdownTabData> dropdownTabs) {
		for (DropdownTabData tabData : dropdownTabs) {
			NavLink navLink = new NavLink();
			navLink.setText(tabData._title);
			// tooltip
			navLink.setTitle(tabData._title);
			navLink.addClickHandler(tabData._clickHandler);
			_addContentTab.add(navLink);
		}
	}

	@Nonnull
	private TabbedViewImpl.TablinkWithCount getTabLink(final TabData tabData) {
		final TabbedViewImpl.TablinkWithCount existingTab = _tabLinks.get(tabData.getTabToken());
		if (existingTab != null) {
			return existingTab;
		}

		final TablinkWithCount tabLink = new TablinkWithCount();
		tabLink.setTargetHistoryToken(tabData.getTabToken());
		tabLink.setText(tabData.getTabTitle());
		// tooltip
		tabLink.setTitle(tabData.getTabTitle());
		final Long itemCount = tabData.getItemCount();
		if (itemCount != null) {
			tabLink.setCount(itemCount);
		}
		tabLink.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(final ClickEvent event) {
				// just set the history token, tab selection will be handled
				// via global history listener
				History.newItem(tabData.getTabToken());
			}
		});
		// Caching by token lets renders and setTabCount reach the same widget.
		_tabLinks.put(tabData.getTabToken(), tabLink);
		return tabLink;
	}

	@Override
	public void setTabCount(final String tabToken, final long count) {
		final HasCount hasCount = _dropdownLinks.get(tabToken);
		if (hasCount != null) {
			hasCount.setCount(count);
		}
		final TablinkWithCount tablink = _tabLinks.get(tabToken);
		if (tablink != null) {
			tablink.setCount(count);
		}
	}

	private void addStyles(final Widget widget, final Iterable<String> styles) {
		for (String s : styles) {
			widget.addStyleName(s);
		}
	}

	@Override
	public Widget asWidget() {
		return _tabWidget;
	}

	@ParametersAreNonnullByDefault
	public static class TablinkWithCount extends TabLink implements HasCount {
		private InlineLabel _countLabel = null;
		private Long _count = 0L;
		public TablinkWithCount() {
			this.addStyleName("app-hover-color");
			this.addStyleName("app-border-color");
		}

		/**
		 * Builds the detached copy used for width measurement; it carries a count label only if
		 * the original has one.
		 */
		public TablinkWithCount(final TablinkWithCount origin) {
			this();
			setText(origin.getText());
			setTitle(origin.getTitle());
			setActive(origin.isActive());
			if (origin._countLabel != null) {
				setCount(origin._count);
			}
			setText(origin.getText());
			setTargetHistoryToken(origin.getAnchor().getTargetHistoryToken());
		}
		
		@Override
		public void setActive(final boolean active) {
			super.setActive(active);
			setStyleName("app-color", active);
		}

		@Override
		public void setCount(final long count) {
			_count = count;
			if (_countLabel == null) {
				_countLabel = new InlineLabel();
				_countLabel.addStyleName("nav-count");
				add(_countLabel);
			}
			// Example: 42 shows "42", while 100 or more shows "99+".
			final String countString = count >= 100 ? "99+" : String.valueOf(count);
			_countLabel.setText(countString);
		}
		
		@Override
		public Long getCount() {
			return _count;
		}
		
	}

	/**
	 * Dropdown variant of the counted link; the count label is created on first use.
	 */
	public static class NavLinkWithCount extends NavLink implements HasCount {
		private InlineLabel _countLabel = null;
		private Long _count = 0L;

		public NavLinkWithCount() {
			super();
		}

		@Override
		public void setCount(final long count) {
			_count = count;
			if (_countLabel == null) {
				_countLabel = new InlineLabel();
				_countLabel.addStyleName("nav-count");
				add(_countLabel);
			}
			// Unlike the bar link, the count here is shown in full with no "99+" cap.
			_countLabel.setText(String.valueOf(count));
		}
		
		@Override
		public Long getCount() {
			return _count;
		}

	}

	@Override
	public void setVisible(final boolean visible) {
		_tabWidget.setVisible(visible);
	}
}
