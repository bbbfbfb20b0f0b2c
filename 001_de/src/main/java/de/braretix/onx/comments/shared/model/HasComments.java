package de.braretix.onx.comments.shared.model;

import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.Nonnull;

/**
 * Something that shows the comments of an item: which item, and whether the user may comment.
 */
public interface HasComments {

	/** The item whose comments are shown. */
	@Nonnull
	ItemId getCommentParentId();

	/** Whether the user may add a comment. */
	boolean mayComment();
}
