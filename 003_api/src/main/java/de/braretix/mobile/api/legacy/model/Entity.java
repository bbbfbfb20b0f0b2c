package de.braretix.mobile.api.legacy.model;

import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * An entity as the mobile apps list it, with the current user's subscription, membership and rights.
 */
@ParametersAreNonnullByDefault
public class Entity {
    private final EntityId _id;
    private final String _name;
    private final EntityType _type;
    /**
     * Subscription and notifications are kept apart; the constructor accepts any combination of
     * the two.
     */
    private final boolean _subscribed;
    private final boolean _notificationsEnabled;
    /**
     * These are the current user's rights and are independent of member. Nothing here ties the
     * flags together.
     */
    private final boolean _mayJoin;
    private final boolean _mayLeave;
    private final boolean _member;
    private final boolean _invited;
    private final EntityEventData _eventData;

    /**
     * Six booleans follow each other, so swapping two at a call site still compiles. Keep the
     * order subscribed, notificationsEnabled, mayJoin, mayLeave, member, invited.
     */
    public Entity(EntityId id, String name, EntityType type, boolean subscribed, boolean notificationsEnabled, boolean mayJoin,
                  boolean mayLeave, boolean member, boolean invited, @Nullable EntityEventData eventData) {
        _id = id;
        _name = name;
        _type = type;
        _subscribed = subscribed;
        _notificationsEnabled = notificationsEnabled;
        _mayJoin = mayJoin;
        _mayLeave = mayLeave;
        _member = member;
        _invited = invited;
        _eventData = eventData;
    }

    @Nonnull
    public EntityId getId() {
        return _id;
    }

    @Nonnull
    public String getName() {
        return _name;
    }

    @Nonnull
    public EntityType getType() {
        return _type;
    }

    public boolean isSubscribed() {
        return _subscribed;
    }

    public boolean isNotificationsEnabled() {
        return _notificationsEnabled;
    }

    public boolean isMayJoin() {
        return _mayJoin;
    }

    public boolean isMayLeave() {
        return _mayLeave;
    }

    public boolean isMember() {
        return _member;
    }

    /**
     * @return true if the current user has an open invitation to the entity
     */
    public boolean isInvited() {
        return _invited;
    }

    /**
     * @return the event data, null for entities without both start and end
     */
    @CheckForNull
    public EntityEventData getEventData() {
        return _eventData;
    }
}
