package de.braretix.onx.like.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * How a person follows an item, and whether he could get mails about it.
 */
public class SubscriptionStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private SubscriptionState _state;
	private boolean _canSubscribeWithNotification;

	/** For GWT serialization only. */
	protected SubscriptionStatus() {
	}

	/**
	 * State and canSubscribeWithNotification are stored as given, with no check against each
	 * other.
	 */
	public SubscriptionStatus(@Nonnull final SubscriptionState state, final boolean canSubscribeWithNotification) {
		_state = state;
		_canSubscribeWithNotification = canSubscribeWithNotification;
	}

	@Nonnull
	public SubscriptionState getState() {
		return _state;
	}

	/** Whether the person may choose mails about the item. */
	public boolean isCanSubscribeWithNotification() {
		return _canSubscribeWithNotification;
	}
	/**
	 * Not set by the constructor: both stay false until their setters are called.
	 */
	private boolean _maySubscribe;
	private boolean _mayUnsubscribe;

	/** Whether the person may follow the item. */
	public boolean maySubscribe() {
		return _maySubscribe;
	}

	public void setMaySubscribe(final boolean maySubscribe) {
		_maySubscribe = maySubscribe;
	}

	/** Whether the person may stop following the item. */
	public boolean mayUnsubscribe() {
		return _mayUnsubscribe;
	}

	public void setMayUnsubscribe(final boolean mayUnsubscribe) {
		_mayUnsubscribe = mayUnsubscribe;
	}
}
