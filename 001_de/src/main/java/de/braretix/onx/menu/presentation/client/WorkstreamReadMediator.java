/*
 * Joins callers interested in the read state of workstream items: init takes the read config,
 * register attaches a Boolean callback for one item, and markWorkstreamRead names one item as
 * read.
 */
package de.braretix.onx.menu.presentation.client;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.workstream.shared.model.WorkstreamReadConfig;

/**
 * WorkstreamReadMediator, with the methods its implementations and callers use.
 */
public interface WorkstreamReadMediator {

	void init(final WorkstreamReadConfig workstreamReadPollingActivated);

	/**
	 * The returned registration's removeHandler detaches the callback again.
	 */
	HandlerRegistration register(final ItemId id, final AsyncCallback<Boolean> callback);

	void markWorkstreamRead(final ItemId id);
}
