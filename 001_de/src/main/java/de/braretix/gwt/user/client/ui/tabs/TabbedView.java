package de.braretix.gwt.user.client.ui.tabs;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.gwt.user.client.ui.Widget;

/**
 * TabbedView, with the methods its implementations and callers use.
 */
public interface TabbedView extends IsWidget {

	/**
	 * Plain tabs and drop-down tabs come as two separate lists.
	 */
	void setTabs(final Iterable<TabData> tabs, final Iterable<DropdownTabData> dropdownTabs);

	void handleResize();

	void reset();

	/**
	 * The tab is picked by its token.
	 */
	void setTabCount(final String tabToken, final long count);

	Widget asWidget();

	void setVisible(final boolean visible);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void onUnload();

		void onLoad();
	}
}
