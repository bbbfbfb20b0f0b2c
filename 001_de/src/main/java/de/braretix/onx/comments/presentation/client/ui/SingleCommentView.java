package de.braretix.onx.comments.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.like.presentation.client.ui.LikeView;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.util.Date;

/**
 * SingleCommentView, with the methods its implementations and callers use.
 */
public interface SingleCommentView extends IsWidget {

	/**
	 * maxDisplayLength limits how much of the text is shown.
	 */
	void setText(final String text, final int maxDisplayLength);

	void setPostedAt(final Date postedAt);

	void setAuthor(final PersonTeaserModel author);

	void setCustomInfoDescription(final String description);

	/**
	 * Edit and delete are set apart, as each is its own permission of the comment.
	 */
	void setEditAllowed(final boolean editAllowed);

	void setDeleteAllowed(final boolean deleteAllowed);

	void setEditedAt(final Date editedAt);

	/**
	 * The like controls shown with the comment.
	 */
	LikeView likeView();

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void onEdit();

		void onDelete();
	}
}
