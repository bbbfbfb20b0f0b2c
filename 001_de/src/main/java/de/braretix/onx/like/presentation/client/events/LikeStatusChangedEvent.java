/*
 * Client event saying that an item's like status has changed, carrying the item id and the new
 * status; LikePresenter listens for it to refresh its view.
 */
package de.braretix.onx.like.presentation.client.events;

import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.like.shared.model.LikeStatus;

import javax.annotation.Nonnull;

public class LikeStatusChangedEvent implements ClientEvent
{

	private final ItemId _id;
	private final LikeStatus _newStatus;

	public LikeStatusChangedEvent(@Nonnull final ItemId id, @Nonnull final LikeStatus newStatus)
	{
		_id = id;
		_newStatus = newStatus;
	}

	@Nonnull
	public LikeStatus getNewStatus()
	{
		return _newStatus;
	}

	@Nonnull
	public ItemId getId()
	{
		return _id;
	}

}
