package de.braretix.mobile.api.legacy.model;

/**
 * Lists all visible entities, or only those the current user has subscribed to.
 */
public enum SubscriptionFilter {
    /**
     * ALL still lists only visible entities; SUBSCRIBED narrows that further.
     */
    ALL,
    SUBSCRIBED
}
