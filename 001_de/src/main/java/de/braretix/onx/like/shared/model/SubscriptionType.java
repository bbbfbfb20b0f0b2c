package de.braretix.onx.like.shared.model;

/**
 * How the members of the tenant follow an item that the tenant subscribes to: it is only suggested
 * to them, or everyone follows it without being asked.
 */
public enum SubscriptionType {
	/** Everyone follows the item without being asked. */
	PASSIVE,
	/** The item is suggested to everyone, who may follow it. */
	RECOMMENDED
}
