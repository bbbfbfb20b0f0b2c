package de.braretix.onx.common.presentation.client.events;

import de.braretix.onx.container.shared.model.GlobalId;

/**
 * ClientEventWithParentId, with the methods its implementations and callers use.
 */
public interface ClientEventWithParentId extends ClientEvent {

	GlobalId getParentId();
}
