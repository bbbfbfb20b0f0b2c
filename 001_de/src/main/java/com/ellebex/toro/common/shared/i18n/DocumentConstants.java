package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the document area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface DocumentConstants extends Constants {

	@DefaultStringValue("Author")
	String author();

	@DefaultStringValue("Content")
	String content();

	/**
	 * Title text for the documents area.
	 */
	@DefaultStringValue("Documents")
	String fakeDocumentModule();

	/**
	 * Same method name as in AlbumConstants; each interface has its own text for it.
	 */
	@DefaultStringValue("Who may add documents")
	String moduleConfigurationMay();

	@DefaultStringValue("Upload file")
	String uploadFile();

	@DefaultStringValue("The file was uploaded.")
	String uploadSuccess();
}
