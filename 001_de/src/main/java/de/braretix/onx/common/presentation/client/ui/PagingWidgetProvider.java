package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.ListAndCount;

/**
 * PagingWidgetProvider, with the methods its implementations and callers use.
 */
public interface PagingWidgetProvider<T> {

	/**
	 * Answers through the callback with the rows from offset, at most limit of them, and the total
	 * count.
	 */
	void getListAndCount(final int offset, final int limit, final AsyncCallback<ListAndCount<T>> callback);
}
