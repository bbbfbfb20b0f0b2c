package de.braretix.onx.like.shared.model;

/**
 * Whether a person follows an item and is told about its news by mail.
 */
public enum SubscriptionState {
	/** Follows the item and gets mails. */
	SUBSCRIBED(true, false),
	/** Follows the item, no mails. */
	SUBSCRIBED_WITHOUT_MAIL(true, true),
	/** Does not follow the item. */
	UNSUBSCRIBED(false, true);

	private final boolean _subscribed;
	private final boolean _blockMail;

	/**
	 * The flags are not opposites: SUBSCRIBED_WITHOUT_MAIL follows yet blocks mail, and
	 * UNSUBSCRIBED blocks mail too.
	 */
	SubscriptionState(final boolean subscribed, final boolean blockMail) {
		_subscribed = subscribed;
		_blockMail = blockMail;
	}

	/** Whether the person follows the item. */
	public boolean isSubscribed() {
		return _subscribed;
	}

	/** Whether no mail about the item goes to the person. */
	public boolean isBlockMail() {
		return _blockMail;
	}
}
