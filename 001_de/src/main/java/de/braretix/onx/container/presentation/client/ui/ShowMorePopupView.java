package de.braretix.onx.container.presentation.client.ui;

import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.view.client.HasData;

/**
 * ShowMorePopupView, with the methods its implementations and callers use.
 */
public interface ShowMorePopupView<T> {

	/**
	 * popupPos is the widget the popup is placed at.
	 */
	void show(final Widget popupPos);

	HasData<T> getList();

	void setPresenter(final Presenter presenter);

	void setNoDataText(final String noDataText);

	void hide();

	boolean isShowing();

	void setCaption(final String caption);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		/**
		 * offset is the first row and limit the number of rows: 20 and 10 ask for rows 21 to 30.
		 */
		void onRangeChange(final int offset, final int limit);
	}
}
