package de.braretix.gwt.requestcollect.client;

/**
 * Registered with the {@link RequestCollector}: asked to issue its requests each time the collector gathers a
 * batch, so that they go to the server together with the others.
 */
public interface IRequestBundler {

	/**
	 * Called once per batch; it may issue nothing when nothing is pending.
	 */
	void bundleRequests();
}
