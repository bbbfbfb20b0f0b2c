package de.braretix.onx.comments.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the CommentConstants texts; the default texts are in {@code CommentConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface CommentConstants extends Constants {

	String comment();

	String commentLabel();

	String errorFetchingComments();

	String sureToDelete();

	String writeAComment();
}
