package de.braretix.onx.calendar.presentation.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.calendar.shared.model.ICalAccessToken;

/**
 * GWT async counterpart of CalendarRemoteService: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface CalendarRemoteServiceAsync {

	void getICalAccessToken(final AsyncCallback<ICalAccessToken> callback);

	/**
	 * Switches the feed on or off; the callback only reports success or failure.
	 */
	void updateCalendarSyncStatus(final boolean isActive, final AsyncCallback<Void> callback);

	/**
	 * The callback receives the token with the new link.
	 */
	void resetICalLink(final AsyncCallback<ICalAccessToken> callback);
}
