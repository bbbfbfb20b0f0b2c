package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.event.dom.client.ScrollHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

/**
 * InfiniteScrollView, with the methods its implementations and callers use.
 */
public interface InfiniteScrollView extends IsWidget {

	void addRow(final IsWidget row);

	void reset();

	void showMessages(final String... messages);

	void showNoDataWidget(final IsWidget noDataWidget);

	void showLoadingView(final boolean show);

	/**
	 * @return the panel that holds the rows
	 */
	Widget getWidget();

	int getVerticalScrollPosition();

	void setVerticalScrollPosition(int position);

	/**
	 * The place to hook loading of further rows as the user scrolls.
	 */
	HandlerRegistration addScrollHandler(ScrollHandler handler);
}
