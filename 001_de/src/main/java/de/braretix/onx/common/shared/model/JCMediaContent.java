package de.braretix.onx.common.shared.model;

import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.comments.shared.model.HasComments;
import de.braretix.onx.container.shared.model.ItemId;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * A media item as the content overlay shows it.
 */
public interface JCMediaContent<I extends JCMediaContentId> extends Serializable, HasComments {

	@Nonnull
	I getId();

	/** Whether the user may comment on the item. */
	boolean mayComment();

	/** The name of the icon of the item's file type. */
	@CheckForNull
	String getIconUrl();

	/** The author, shown as subtitle. */
	@CheckForNull
	PersonTeaserModel getAuthor();

	/** The comments of a media item belong to the item itself. */
	@Override
	@Nonnull
	default ItemId getCommentParentId() {
		// The cast assumes the id is also an ItemId; any other id throws ClassCastException here,
		// so such implementations must override this method.
		return (ItemId) getId();
	}
}
