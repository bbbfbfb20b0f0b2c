package de.braretix.onx.wikieditor.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the WikiEditorConstants texts; the default texts are in {@code WikiEditorConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface WikiEditorConstants extends Constants {

	String deleteVersion();

	String editWiki();

	String moduleConfigurationMay();

	String pleaseSelectTwoVersions();

	String restoreVersion();

	String restoredFrom();

	String selectLink();

	String selectOptionalAnchor();

	String selectPhoto();

	String unknownAuthor();

	String versionHistory();

	String wikiEditor();

	String wikiIgnoreLock();
}
