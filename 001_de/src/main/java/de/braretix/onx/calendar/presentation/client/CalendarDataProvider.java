package de.braretix.onx.calendar.presentation.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.container.shared.model.EntityBadge;

import java.util.Date;

/**
 * CalendarDataProvider, with the methods its implementations and callers use.
 */
public interface CalendarDataProvider {

	/**
	 * Finds the appointments between start and end; they arrive through the callback.
	 */
	void getAppointments(final Date start, final Date end, final AsyncCallback<Iterable<? extends EntityBadge>> callback);
}
