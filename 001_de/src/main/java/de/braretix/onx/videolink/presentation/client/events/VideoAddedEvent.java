/*
 * Immutable client event carrying a newly inserted video link and the id of the parent it was
 * added under; NewVideolinkPopup fires it through the event manager after a successful insert.
 */
package de.braretix.onx.videolink.presentation.client.events;

import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.videolink.shared.model.Videolink;

public class VideoAddedEvent implements ClientEvent
{
    private final GlobalId _parentId;
    private final Videolink _videolink;

    public VideoAddedEvent(GlobalId parentId, Videolink videolink)
    {
        _parentId = parentId;
        _videolink = videolink;
    }

    public GlobalId getParentId()
    {
        return _parentId;
    }

    public Videolink getVideolink()
    {
        return _videolink;
    }
}
