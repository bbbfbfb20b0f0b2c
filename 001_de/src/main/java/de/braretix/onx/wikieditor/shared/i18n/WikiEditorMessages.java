package de.braretix.onx.wikieditor.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the WikiEditorMessages texts; its default texts stand in the annotations and in {@code WikiEditorMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface WikiEditorMessages extends Messages {

	/**
	 * The date and the time arrive as strings that are already formatted, so their order and style
	 * follow the caller's format, not the locale.
	 */
	@DefaultMessage("A backup of {0} {1} can be restored")
	String backupRestoreMessage(final String date, final String time);

	@DefaultMessage("The text is too long: at most {0} characters.")
	String htmlTooLong(final int count);

	@DefaultMessage("Last saved by {0} at {1}")
	String lastSavedByAt(final String name, final String dateTime);

	@DefaultMessage("Last saved by {0} {1}")
	String lastSavedByBefore(final String name, final String relativeTime);

	@DefaultMessage("Email to {0}")
	String linkToMail(final String text);

	@DefaultMessage("{0} is editing this text right now.")
	String lockWarning(final String text);

	@DefaultMessage("Really delete version {0}?")
	String reallyDelete(final String version);

	@DefaultMessage("Really restore version {0}?")
	String reallyRestore(final String version);

	@DefaultMessage("Version {0}")
	String version(final int count);

	/**
	 * Placeholders go by the position of the parameters, not by their names. Reordering the eight
	 * parameters changes what each {n} shows, and every translation has to keep all eight indices.
	 */
	@DefaultMessage("Differences between {0} of {1} {2} by {3} and {4} of {5} {6} by {7}")
	String viewDiffHeadline(final String oldVersion, final String oldDate, final String oldTime, final String oldAuthor,
			final String newVersion, final String newDate, final String newTime, final String newAuthor);

	/**
	 * The four texts are filled in by position only; their names say nothing about what each one
	 * holds.
	 */
	@DefaultMessage("Version {0} of {1}, {2}, by {3}")
	String viewVersionHeadline(final String text1, final String text2, final String text3, final String text4);

	/**
	 * This has the same default text as lockWarning, but its key is separate, so a translation can
	 * word it differently.
	 */
	@DefaultMessage("{0} is editing this text right now.")
	String wikiIsLocked(final String text);
}
