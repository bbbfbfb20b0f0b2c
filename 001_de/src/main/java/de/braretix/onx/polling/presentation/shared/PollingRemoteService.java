/*
 * Declares the RPC contract, mapped to the path in URL, through which clients fetch the polling
 * interval.
 */
package de.braretix.onx.polling.presentation.shared;

import com.google.gwt.user.client.rpc.RemoteService;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@GWTRequestMapping(PollingRemoteService.URL)
public interface PollingRemoteService extends RemoteService
{
	public static final String URL = "/polling";

	int getInterval();

}
