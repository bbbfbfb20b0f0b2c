package de.braretix.onx.multiwiki.presentation.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.multiwiki.presentation.shared.MultiWikiControllerAsync;

/**
 * MultiWikiClientFactory, with the methods its implementations and callers use.
 */
public interface MultiWikiClientFactory {

	MultiWikiComponentHandler componentHandler();

	/**
	 * Unlike the other two, this value is handed over through a callback rather than returned.
	 */
	void componentFactory(final AsyncCallback<MultiWikiComponentFactory> callback);

	MultiWikiControllerAsync controller();
}
