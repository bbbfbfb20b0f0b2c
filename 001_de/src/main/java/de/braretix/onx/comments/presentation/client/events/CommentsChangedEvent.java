/*
 * Carries the updated comment list for one parent item. CommentListWidget fires it after a comment
 * is added or deleted, and every loaded CommentListWidget redraws only when the parent id matches
 * its own.
 */
package de.braretix.onx.comments.presentation.client.events;

import de.braretix.onx.comments.shared.model.GenericComment;
import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.Nonnull;

public class CommentsChangedEvent implements ClientEvent {
    @Nonnull
    private final ListAndCount<GenericComment> _updatedList;
    @Nonnull
    private final ItemId _parentId;

    public CommentsChangedEvent(@Nonnull final ItemId parentId,
            @Nonnull final ListAndCount<GenericComment> updatedList) {
        super();
        _parentId = parentId;
        _updatedList = updatedList;
    }

    @Nonnull
    public ListAndCount<GenericComment> getUpdatedList() {
        return _updatedList;
    }

    @Nonnull
    public ItemId getParentId() {
        return _parentId;
    }

}
