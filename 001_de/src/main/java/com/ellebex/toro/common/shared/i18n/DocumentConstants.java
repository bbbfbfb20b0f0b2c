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

	@DefaultStringValue("Fake document module")
	String fakeDocumentModule();

	@DefaultStringValue("Module configuration may")
	String moduleConfigurationMay();

	@DefaultStringValue("Upload file")
	String uploadFile();

	@DefaultStringValue("Upload success")
	String uploadSuccess();
}
