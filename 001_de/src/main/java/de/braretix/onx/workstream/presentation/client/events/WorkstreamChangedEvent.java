/*
 * Client-side event telling listeners how the workstream changed. The event type is always set,
 * while the item id and the new messages are optional and stay null when the event only signals a
 * reload.
 */
package de.braretix.onx.workstream.presentation.client.events;

import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.workstream.shared.model.Workstream;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class WorkstreamChangedEvent implements ClientEvent {

    private final EventType _eventType;
    private final ItemId _itemId;
    private final Workstream _newMessages;

    /**
     * Null item id or messages are stored as given, and the matching getters then return null, so
     * listeners must check before use.
     */
    public WorkstreamChangedEvent(final EventType eventType,
                                  @Nullable final ItemId itemId,
                                  @Nullable final Workstream newMessages) {
        super();
        _eventType = eventType;
        _itemId = itemId;
        _newMessages = newMessages;
    }

    /**
     * Shortcut for events without payload, e.g. new WorkstreamChangedEvent(REFRESH_WORKSTREAM)
     * leaves item id and messages null.
     */
    public WorkstreamChangedEvent(EventType eventType) {
        this(eventType, null, null);
    }

    @Nonnull
    public EventType getEventType() {
        return _eventType;
    }

    @CheckForNull
    public ItemId getItemId() {
        return _itemId;
    }

    @CheckForNull
    public Workstream getNewMessages() {
        return _newMessages;
    }

    public enum EventType {
        /**
         * Send this if the workstream gets a new message.
         */
        NEW_MESSAGE,

        /**
         * Send this to reload the workstream.
         */
        REFRESH_WORKSTREAM,

        /**
         * A workstream message has been deleted.
         */
        DELETED_MESSAGE,
    }

}
