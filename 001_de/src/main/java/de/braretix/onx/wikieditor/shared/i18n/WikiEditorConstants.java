package de.braretix.onx.wikieditor.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the WikiEditorConstants texts; its default texts stand in the annotations and in {@code WikiEditorConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface WikiEditorConstants extends Constants {

	/**
	 * GWT looks these texts up by method name, so renaming a method cuts it off from its entries
	 * in the properties file and in the server's dictionary.
	 */
	@DefaultStringValue("Delete version")
	String deleteVersion();

	@DefaultStringValue("Edit wiki")
	String editWiki();

	/**
	 * This is the label for the setting of who may edit; the method name does not say what the
	 * text shows.
	 */
	@DefaultStringValue("Who may edit")
	String moduleConfigurationMay();

	@DefaultStringValue("Please choose two versions.")
	String pleaseSelectTwoVersions();

	@DefaultStringValue("Restore version")
	String restoreVersion();

	@DefaultStringValue("Restored from")
	String restoredFrom();

	@DefaultStringValue("Select link")
	String selectLink();

	@DefaultStringValue("Choose an anchor (optional)")
	String selectOptionalAnchor();

	@DefaultStringValue("Select photo")
	String selectPhoto();

	@DefaultStringValue("Unknown author")
	String unknownAuthor();

	@DefaultStringValue("Version history")
	String versionHistory();

	@DefaultStringValue("Wiki editor")
	String wikiEditor();

	/**
	 * This is the label of the choice to edit even though the text counts as being edited by
	 * another person.
	 */
	@DefaultStringValue("Edit anyway")
	String wikiIgnoreLock();
}
