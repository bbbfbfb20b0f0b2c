package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * PanelPagingWidgetProvider, with the methods its implementations and callers use.
 */
public interface PanelPagingWidgetProvider<T> extends PagingWidgetProvider<T> {

	/**
	 * Called for each item of a loaded page; the flags mark the page's first and last item.
	 */
	IsWidget createItemWidget(final T data, final int indexOfPage, final boolean firstItemOfPage, final boolean lastItemOfPage);

}
