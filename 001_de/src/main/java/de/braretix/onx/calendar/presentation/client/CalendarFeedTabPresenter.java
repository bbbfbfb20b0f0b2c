/*
 * Drives the calendar feed tab. On construction it builds its view through the calendar client
 * factory and requests the iCal access token; when the token arrives, the view's sync status and
 * feed URL are filled in. updateSyncStatus sends the new flag to the server and mirrors it in the
 * view only after success. resetLink reuses the token callback, so the returned token refreshes
 * the view the same way.
 */
package de.braretix.onx.calendar.presentation.client;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.calendar.presentation.client.ui.CalendarFeedTabView;
import de.braretix.onx.calendar.shared.model.ICalAccessToken;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class CalendarFeedTabPresenter implements CalendarFeedTabView.Presenter {

	private final CalendarFeedTabView _view;
	private final CalendarClientFactory _calendarClientFactory;

	public CalendarFeedTabPresenter(final ClientFactory clientFactory, final EntityType entityType) {
		_calendarClientFactory = clientFactory.calendarClientFactory();
		_view = _calendarClientFactory.calendarFeedTabView(entityType, this);
		// _getTokenCallback is declared below, but Java runs field initializers before the
		// constructor body, so it is already set here.
		_calendarClientFactory.calendarRemoteService().getICalAccessToken(_getTokenCallback);
	}

	private final ErrorHandlingAsyncCallback<ICalAccessToken> _getTokenCallback = new ErrorHandlingAsyncCallback<ICalAccessToken>() {

		@Override
		public void handleSuccess(final ICalAccessToken result) {
			// A null token is routed to handleFailure, so it takes the same error path as a failed
			// call instead of leaving the view unset.
			if (result == null) {
				handleFailure(new IllegalArgumentException("Access token should not be null"));
			} else {
				setToken(result);
			}
		}

	};

	private void setToken(final ICalAccessToken token) {
		_view.setSyncStatus(token.isActive());
		_view.setCalendarFeedUrl(token.getICalUrl());
	}

	@Override
	public IsWidget getView() {
		return _view;
	}

	@Override
	public void updateSyncStatus(final boolean isActive) {
		_calendarClientFactory.calendarRemoteService().updateCalendarSyncStatus(isActive, new ErrorHandlingAsyncCallback<Void>() {

			@Override
			public void handleSuccess(final Void result) {
				// The view changes only after the server confirms; on failure the old state stays
				// shown.
				_view.setSyncStatus(isActive);
			}
		});
	}

	@Override
	public void resetLink() {
		_calendarClientFactory.calendarRemoteService().resetICalLink(_getTokenCallback);
	}
}
