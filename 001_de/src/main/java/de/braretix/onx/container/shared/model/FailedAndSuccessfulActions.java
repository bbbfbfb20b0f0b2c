package de.braretix.onx.container.shared.model;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The outcome of one action done on several items: the items it succeeded for and the error
 * messages of the items it failed for.
 */
public class FailedAndSuccessfulActions<I extends ItemId> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both start empty, so the no-argument constructor never leaves null collections behind.
	 */
	private ImmutableSet<I> _successfullyProcessedObjects = ImmutableSet.of();
	/**
	 * A multimap, since one item can fail with several messages.
	 */
	private ImmutableMultimap<I, String> _errorMessages = ImmutableMultimap.of();

	/** For GWT serialization only. */
	protected FailedAndSuccessfulActions() {
	}

	/**
	 * Nothing checks that an item appears in only one of the two, so one item can be both
	 * succeeded and failed.
	 */
	public FailedAndSuccessfulActions(@Nonnull final ImmutableSet<I> successfullyProcessedObjects,
			@Nonnull final ImmutableMultimap<I, String> errorMessages) {
		_successfullyProcessedObjects = successfullyProcessedObjects;
		_errorMessages = errorMessages;
	}

	/** The items the action succeeded for. */
	@Nonnull
	public ImmutableSet<I> getSuccessfullyProcessedObjects() {
		return _successfullyProcessedObjects;
	}

	/** The error messages of the items the action failed for. */
	@Nonnull
	public ImmutableMultimap<I, String> getErrorMessages() {
		return _errorMessages;
	}
}
