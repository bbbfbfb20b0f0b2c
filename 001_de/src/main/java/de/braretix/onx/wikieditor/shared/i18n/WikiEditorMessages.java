package de.braretix.onx.wikieditor.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the WikiEditorMessages texts; the default texts are in {@code WikiEditorMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface WikiEditorMessages extends Messages {

	String backupRestoreMessage();

	String htmlTooLong(final int count);

	String lastSavedByAt();

	String lastSavedByBefore();

	String linkToMail(final String text);

	String lockWarning(final String text);

	String reallyDelete();

	String reallyRestore();

	String version(final int count);

	String viewDiffHeadline();

	String viewVersionHeadline(final String text1, final String text2, final String text3, final String text4);

	String wikiIsLocked(final String text);
}
