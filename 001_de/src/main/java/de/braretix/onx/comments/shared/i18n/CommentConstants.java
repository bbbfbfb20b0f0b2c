package de.braretix.onx.comments.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the CommentConstants texts; its default texts stand in the annotations and in {@code CommentConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface CommentConstants extends Constants {

	@DefaultStringValue("Comment")
	String comment();

	/**
	 * Same default as comment(), but its own key, so the two can be translated apart.
	 */
	@DefaultStringValue("Comment")
	String commentLabel();

	@DefaultStringValue("The comments could not be loaded.")
	String errorFetchingComments();

	@DefaultStringValue("Do you really want to delete this comment?")
	String sureToDelete();

	@DefaultStringValue("Write a comment")
	String writeAComment();

	@DefaultStringValue("Edit comment")
	String editCommentHeadline();
}
