package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the DocumentConstants texts; the default texts are in {@code DocumentConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface DocumentConstants extends Constants {

	String author();

	String content();

	String fakeDocumentModule();

	String moduleConfigurationMay();

	String uploadFile();

	String uploadSuccess();
}
