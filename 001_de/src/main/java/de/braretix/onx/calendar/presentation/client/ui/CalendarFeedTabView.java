package de.braretix.onx.calendar.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * CalendarFeedTabView, with the methods its implementations and callers use.
 */
public interface CalendarFeedTabView extends IsWidget {

	/**
	 * Shows whether the feed is on.
	 */
	void setSyncStatus(boolean active);

	void setCalendarFeedUrl(String iCalUrl);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		IsWidget getView();

		/**
		 * Carries the user's switching of the feed on or off.
		 */
		void updateSyncStatus(final boolean isActive);

		/**
		 * Carries the user's request for a new feed link.
		 */
		void resetLink();
	}
}
