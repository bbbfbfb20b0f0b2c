/*
 * GWT RPC interface of the collector, mapped to "/collector"; URL repeats that path as a constant,
 * and the one method takes a batch of requests and returns an array of results.
 */
package de.braretix.gwt.requestcollect.shared;

import com.google.gwt.user.client.rpc.RemoteService;

import javax.annotation.Nonnull;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@GWTRequestMapping("/collector")
public interface RequestCollectorRemoteService extends RemoteService {
    String URL = "/collector";

    @DoNotRequestCollect
    @Nonnull
    RequestCollectorResult[] handleRequest(@Nonnull RequestCollectorRequest[] requests);
}
