/*
 * Client-side factory for the calendar module. It creates the calendar RPC proxy once per instance
 * with GWT.create and points it at the "/calendar" endpoint. It then returns that same proxy on
 * every call, while each feed tab view is built anew from the shared ClientFactory.
 */
package de.braretix.onx.calendar.presentation.client;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;

import de.braretix.onx.calendar.presentation.client.ui.CalendarFeedTabView;
import de.braretix.onx.calendar.presentation.client.ui.CalendarFeedTabViewImpl;
import de.braretix.onx.calendar.presentation.shared.CalendarRemoteService;
import de.braretix.onx.calendar.presentation.shared.CalendarRemoteServiceAsync;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class CalendarClientFactoryImpl implements CalendarClientFactory {

	private final CalendarRemoteServiceAsync _calendarRemoteService = GWT.create(CalendarRemoteService.class);
	private final ClientFactory _clientFactory;

	public CalendarClientFactoryImpl(final ClientFactory clientFactory) {
		// Done in the constructor so the endpoint is set before any caller can reach the proxy
		// through calendarRemoteService.
		UrlUtil.setRemoteServiceUrl(_calendarRemoteService, "/calendar");
		_clientFactory = clientFactory;
	}

	@Override
	public CalendarRemoteServiceAsync calendarRemoteService() {
		return _calendarRemoteService;
	}

	@Override
	public CalendarFeedTabView calendarFeedTabView(final EntityType entityType,
			final CalendarFeedTabView.Presenter presenter) {
		// Builds a new view on each call; nothing is cached.
		return new CalendarFeedTabViewImpl(_clientFactory, entityType, presenter);
	}

}
