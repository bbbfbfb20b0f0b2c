/*
 * Immutable client event that VideoOverlay fires once the server has accepted a new title,
 * carrying the parent id, the link id and the new text so listeners can update their views.
 */
package de.braretix.onx.videolink.presentation.client.events;

import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.videolink.shared.model.VideolinkId;

import javax.annotation.Nonnull;

public class VideoTitleChangedEvent implements ClientEvent
{
    private final GlobalId _parentId;
    private final VideolinkId _id;
    private final String _newTitle;

    public VideoTitleChangedEvent(@Nonnull final GlobalId parentId, @Nonnull final VideolinkId id, @Nonnull final String newTitle)
    {
        _parentId = parentId;
        _id = id;
        _newTitle = newTitle;
    }

    /**
     * This class implements plain ClientEvent, unlike VideoDeletedEvent, so getParentId here is
     * not an override.
     */
    @Nonnull
    public GlobalId getParentId()
    {
        return _parentId;
    }

    @Nonnull
    public VideolinkId getId()
    {
        return _id;
    }

    @Nonnull
    public String getNewTitle()
    {
        return _newTitle;
    }
}
