package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * InfiniteScrollView, with the methods its implementations and callers use.
 */
public interface InfiniteScrollView {

	void addRow(final IsWidget row);

	void reset();

	void showMessages(final String... messages);

	void showNoDataWidget(final IsWidget noDataWidget);

	void showLoadingView(final boolean show);
}
