/*
 * GWT RPC contract, mapped under URL, for the current user's calendar feed: fetch the access
 * token, switch syncing on or off, and reset the feed link.
 */
package de.braretix.onx.calendar.presentation.shared;

import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.calendar.shared.model.ICalAccessToken;

import javax.annotation.Nonnull;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@GWTRequestMapping(CalendarRemoteService.URL)
public interface CalendarRemoteService extends RemoteService {
    String URL = "/calendar";

    @Nonnull
    ICalAccessToken getICalAccessToken();

    void updateCalendarSyncStatus(boolean isActive);

    @Nonnull
    public ICalAccessToken resetICalLink();
}
