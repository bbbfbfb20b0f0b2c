package de.braretix.onx.workstream.shared.model;

/**
 * Thrown to the client's read-state poll when polling makes no sense any more (nobody is logged in): the client
 * then stops polling for good.
 */
public class StopWorkstreamReadPolling extends RuntimeException {

	/**
	 * This is unchecked, so service methods can throw it without declaring it.
	 */
	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected StopWorkstreamReadPolling() {
	}

	public StopWorkstreamReadPolling(final String message) {
		super(message);
	}
}
