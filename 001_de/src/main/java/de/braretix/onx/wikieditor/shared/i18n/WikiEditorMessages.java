package de.braretix.onx.wikieditor.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the WikiEditorMessages texts; its default texts stand in the annotations and in {@code WikiEditorMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface WikiEditorMessages extends Messages {

	@DefaultMessage("Backup restore message")
	String backupRestoreMessage();

	@DefaultMessage("Html too long: {0}")
	String htmlTooLong(final int count);

	@DefaultMessage("Last saved by at")
	String lastSavedByAt();

	@DefaultMessage("Last saved by before")
	String lastSavedByBefore();

	@DefaultMessage("Link to mail: {0}")
	String linkToMail(final String text);

	@DefaultMessage("Lock warning: {0}")
	String lockWarning(final String text);

	@DefaultMessage("Really delete")
	String reallyDelete();

	@DefaultMessage("Really restore")
	String reallyRestore();

	@DefaultMessage("Version: {0}")
	String version(final int count);

	@DefaultMessage("View diff headline")
	String viewDiffHeadline();

	@DefaultMessage("View version headline: {0}, {1}, {2}, {3}")
	String viewVersionHeadline(final String text1, final String text2, final String text3, final String text4);

	@DefaultMessage("Wiki is locked: {0}")
	String wikiIsLocked(final String text);
}
