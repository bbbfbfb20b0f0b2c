package de.braretix.onx.container.shared.model;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * {@link FailedAndSuccessfulActions} that also carry a result per successful item (for example the
 * messages of an invitation per entity).
 */
public class FailedAndSuccessfulActionsDetails<I extends ItemId, D> extends FailedAndSuccessfulActions<I> {

	private static final long serialVersionUID = 1L;

	private ImmutableMap<I, D> _details = ImmutableMap.of();

	/** For GWT serialization only. */
	protected FailedAndSuccessfulActionsDetails() {
	}

	private FailedAndSuccessfulActionsDetails(@Nonnull final ImmutableMap<I, D> details,
			@Nonnull final ImmutableMultimap<I, String> errorMessages) {
		// The successful items are exactly the keys of the details, so an item counts as succeeded
		// only together with a result.
		super(details.keySet(), errorMessages);
		_details = details;
	}

	/** The result per successful item. */
	@Nonnull
	public ImmutableMap<I, D> getDetails() {
		return _details;
	}

	/**
	 * Starts collecting the outcome.
	 */
	@Nonnull
	public static <I extends ItemId, D> Builder<I, D> getBuilder() {
		return new Builder<>();
	}

	/**
	 * Collects the outcome item by item.
	 */
	public static final class Builder<I extends ItemId, D> {

		/**
		 * Keeps items in the order added, and ImmutableMap.copyOf keeps that order; a second
		 * addDetails for the same id replaces the result but keeps its place.
		 */
		private final Map<I, D> _details = new LinkedHashMap<>();
		/**
		 * Messages add up per item; the same message added twice is kept twice, and a null id or
		 * message throws at once.
		 */
		private final ImmutableMultimap.Builder<I, String> _errors = ImmutableMultimap.builder();

		private Builder() {
		}

		/**
		 * The action succeeded for the item, with this result.
		 */
		@Nonnull
		public Builder<I, D> addDetails(@Nonnull final I id, @Nonnull final D details) {
			_details.put(id, details);
			return this;
		}

		/**
		 * The action failed for the item, with this message.
		 */
		@Nonnull
		public Builder<I, D> addErrorMessage(@Nonnull final I id, @Nonnull final String message) {
			_errors.put(id, message);
			return this;
		}

		@Nonnull
		public FailedAndSuccessfulActionsDetails<I, D> build() {
			// Copies what was collected, so the builder can go on and build again without changing
			// an earlier result; a null id or result throws here.
			return new FailedAndSuccessfulActionsDetails<>(ImmutableMap.copyOf(_details), _errors.build());
		}
	}
}
