package de.braretix.onx.comments.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the CommentMessages texts; its default texts stand in the annotations and in {@code CommentMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface CommentMessages extends Messages {

	/**
	 * {0} is the count, e.g. 3 gives "Show 3 more comments".
	 */
	@DefaultMessage("Show {0} more comments")
	String showFurtherComments(final int count);
}
