package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

/**
 * OptionalTimestampBoxView, with the methods its implementations and callers use.
 */
public interface OptionalTimestampBoxView extends IsWidget {

	Widget asWidget();

	/**
	 * Shows or hides the date part; showText does the same for the text part.
	 */
	void showDate(final boolean value);

	void setDate(final DateWithoutTimezone date);

	void showText(final boolean value);

	void setText(final String text);

	/**
	 * OptionalTimestampBoxPresenter, with the methods its implementations and callers use.
	 */
	interface OptionalTimestampBoxPresenter {

		IsWidget getView();

		/**
		 * Takes a java.util.Date, while getDate answers with a DateWithoutTimezone.
		 */
		void setDate(final Date value);

		DateWithoutTimezone getDate();

		boolean isChangeable();

		void setChangeable(final boolean changeable);
	}
}
