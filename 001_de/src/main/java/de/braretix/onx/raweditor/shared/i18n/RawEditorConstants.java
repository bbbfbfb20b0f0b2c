package de.braretix.onx.raweditor.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the RawEditorConstants texts; the default texts are in {@code RawEditorConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface RawEditorConstants extends Constants {

	String editRawEditor1();

	String editRawEditor2();

	String editRawEditor3();

	String editRawEditor4();

	String moduleConfigurationMay();

	String rawEditor1();

	String rawEditor2();

	String rawEditor3();

	String rawEditor4();
}
