package de.braretix.onx.components.presentation.client.ui;

/**
 * Implements the {@link HolmesService} using {@link Holmes} methods
 */
public class HolmesServiceImpl implements HolmesService {

	@Override
	public void track(TrackingPayload trackingPayload) {
		// Delegates to the native library, which must be loaded on the page before this is called.
		Holmes.track(trackingPayload);
	}

	@Override
	public TrackingPayload createPayload(String type) {
		return Holmes.TrackingObject.create(type);

	}
}
