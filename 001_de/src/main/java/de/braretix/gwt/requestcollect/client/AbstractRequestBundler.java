package de.braretix.gwt.requestcollect.client;

/**
 * An {@link IRequestBundler} that issues its requests only in the batches after {@link #call()}: any number of
 * calls before a batch lead to one {@link #bundleRequestInternal()}.
 */
public abstract class AbstractRequestBundler implements IRequestBundler {

	/**
	 * Several calls before a batch collapse into one bundleRequestInternal.
	 */
	private boolean _called = false;

	/**
	 * Asks for {@link #bundleRequestInternal()} in the next batch of the collector and schedules that batch.
	 */
	public void call() {
		_called = true;
		RequestCollector.INSTANCE.scheduleTimer();
	}

	@Override
	public final void bundleRequests() {
		if (_called) {
			// Cleared before the work, so a call() made during bundleRequestInternal is kept for
			// the next batch.
			_called = false;
			bundleRequestInternal();
		}
	}

	/**
	 * Issues the requests of this bundler.
	 */
	protected abstract void bundleRequestInternal();
}
