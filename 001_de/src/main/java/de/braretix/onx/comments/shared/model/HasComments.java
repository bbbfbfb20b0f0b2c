package de.braretix.onx.comments.shared.model;

import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.Nonnull;

/**
 * Something users comment on: the comment list shows its comments and offers to write one when the user may.
 */
public interface HasComments {

	/** Whether the user may comment on it. */
	boolean mayComment();

	/** The item the comments belong to. */
	@Nonnull
	ItemId getCommentParentId();
}
