/*
 * Immutable client event announcing that a video link was removed from a parent; VideoOverlay
 * fires it after the delete call succeeds. It implements the parent-id event interface, so
 * getParentId fulfils that contract.
 */
package de.braretix.onx.videolink.presentation.client.events;

import de.braretix.onx.common.presentation.client.events.ClientEventWithParentId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.videolink.shared.model.VideolinkId;

import javax.annotation.Nonnull;

public class VideoDeletedEvent implements ClientEventWithParentId
{
    private final GlobalId _parentId;
    private final VideolinkId _deletedVideoId;

    public VideoDeletedEvent(@Nonnull final GlobalId parentId,
                             @Nonnull final VideolinkId deletedVideoId)
    {
        _parentId = parentId;
        _deletedVideoId = deletedVideoId;
    }

    @Nonnull
    @Override
    public GlobalId getParentId()
    {
        return _parentId;
    }

    @Nonnull
    public VideolinkId getDeletedVideoId()
    {
        return _deletedVideoId;
    }
}
