package de.braretix.onx.components.presentation.client.ui;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Service interface for tracking JS-events via the Holmes service
 */
@ParametersAreNonnullByDefault
public interface HolmesService {

	/**
	 * Tracks a {@link TrackingPayload} in Holmes
	 *
	 * @param payload
	 *            {@link TrackingPayload} to track
	 */
	public void track(TrackingPayload payload);

	/**
	 * Creates a new {@link TrackingPayload}
	 *
	 * @param type
	 *            type of the new {@link TrackingPayload}
	 * @return a new {@link TrackingPayload}
	 */
	@Nonnull
	public TrackingPayload createPayload(String type);

	/**
	 * Dynamic key-value payload sent with a tracking call
	 */
	@ParametersAreNonnullByDefault
	public interface TrackingPayload {

		/**
		 * set an element of the TrackingPayload
		 *
		 * @param key
		 *            to set
		 * @param value
		 *            to set
		 * @return same {@link TrackingPayload} for method chaining
		 */
		@Nonnull
		public TrackingPayload set(String key, @Nullable String value);

		/**
		 * set an element of the TrackingPayload
		 *
		 * @param key
		 *            to set
		 * @param value
		 *            to set
		 * @return same {@link TrackingPayload} for method chaining
		 */
		@Nonnull
		public TrackingPayload set(String key, @Nullable String[] value);

		/**
		 * set an element of the TrackingPayload
		 *
		 * @param key
		 *            to set
		 * @param value
		 *            to set
		 * @return same {@link TrackingPayload} for method chaining
		 */
		@Nonnull
		public TrackingPayload set(String key, int value);

		/**
		 * set an element of the TrackingPayload
		 *
		 * @param key
		 *            to set
		 * @param value
		 *            to set
		 * @return same {@link TrackingPayload} for method chaining
		 */
		@Nonnull
		public TrackingPayload set(String key, @Nullable Enum<?> value);

		/**
		 * set an element of the TrackingPayload
		 *
		 * @param key
		 *            to set
		 * @param value
		 *            to set
		 * @return same Payload for method chaining
		 */
		@Nonnull
		public TrackingPayload set(String key, boolean value);

	}
}
