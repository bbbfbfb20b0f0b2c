/*
 * Supplies the calendar client with its remote-service proxy and builds the feed-tab view for an
 * entity type, wired to the given presenter.
 */
package de.braretix.onx.calendar.presentation.client;

import de.braretix.onx.calendar.presentation.client.ui.CalendarFeedTabView;
import de.braretix.onx.calendar.presentation.shared.CalendarRemoteServiceAsync;
import de.braretix.onx.container.shared.model.EntityType;

/**
 * CalendarClientFactory, with the methods its implementations and callers use.
 */
public interface CalendarClientFactory {

	CalendarRemoteServiceAsync calendarRemoteService();

	/**
	 * The presenter handles the tab's sync-status and reset-link actions.
	 */
	CalendarFeedTabView calendarFeedTabView(final EntityType entityType, final CalendarFeedTabView.Presenter presenter);
}
