package de.braretix.onx.raweditor.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the RawEditorConstants texts; its default texts stand in the annotations and in {@code RawEditorConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface RawEditorConstants extends Constants {

	/**
	 * The method names are the keys in the properties file and in the server dictionary. Renaming
	 * a method loses its translations.
	 */
	@DefaultStringValue("Edit raw editor 1")
	String editRawEditor1();

	@DefaultStringValue("Edit raw editor 2")
	String editRawEditor2();

	@DefaultStringValue("Edit raw editor 3")
	String editRawEditor3();

	@DefaultStringValue("Edit raw editor 4")
	String editRawEditor4();

	/**
	 * The label of the setting that says who may edit an editor.
	 */
	@DefaultStringValue("Who may edit")
	String moduleConfigurationMay();

	@DefaultStringValue("Raw editor 1")
	String rawEditor1();

	@DefaultStringValue("Raw editor 2")
	String rawEditor2();

	@DefaultStringValue("Raw editor 3")
	String rawEditor3();

	@DefaultStringValue("Raw editor 4")
	String rawEditor4();
}
