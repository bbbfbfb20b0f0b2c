package de.braretix.onx.components.presentation.client.ui;

import de.braretix.onx.common.presentation.client.model.JsDataObject;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Static utility class for usinging this native JavaScript library. Static methods are implemented using JSNI.
 */
@ParametersAreNonnullByDefault
public class Holmes {

	/**
	 * @param payload
	 *            {@link HolmesService.TrackingPayload} to track
	 */
	public static native void track(HolmesService.TrackingPayload payload) /*-{
		$wnd.Holmes.track(payload);
	}-*/;

	/**
	 * Implementation of the {@link HolmesService.TrackingPayload} interface, based on {@link JsDataObject}
	 */
	@ParametersAreNonnullByDefault
	public static class TrackingObject extends JsDataObject<TrackingObject> implements HolmesService.TrackingPayload {

		/**
		 * JavaScript overlay types need a protected no-arg constructor; create instances only
		 * through create().
		 */
		protected TrackingObject() {
			super();
		}

		/**
		 * Creates a new TrackingObject
		 *
		 * @param type
		 *            type of the TrackingObject
		 * @return new TrackingObject
		 */
		@Nonnull
		public static TrackingObject create(String type) {
			// The generic factory is inferred to this overlay type.
			final TrackingObject trackingObject = JsDataObject.create();
			// The "type" key is always set, so every payload carries its type.
			return trackingObject.set("type", type);
		}
	}
}
