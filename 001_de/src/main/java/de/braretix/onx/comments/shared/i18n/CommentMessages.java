package de.braretix.onx.comments.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the CommentMessages texts; the default texts are in {@code CommentMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface CommentMessages extends Messages {

	String showFurtherComments(final int count);
}
