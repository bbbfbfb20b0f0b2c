package de.braretix.onx.migration.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the ImportMessages texts; the default texts are in {@code ImportMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface ImportMessages extends Messages {

	String couldNotSaveFile();

	String csvAccountExportNotConfigured();

	String csvDataProviderNotConfigured();

	String errorCreatingImportResult();

	String fileMustBeCSV();

	String fileMustBeUTF8Encoded();

	String importFinished();

	String noPermissionToDownloadAccountExportFile();

	String noPermissionToDownloadImportFile();

	String noPermissionToUploadImportFile();

	String noUploadedFile();

	String personImportServiceNotConfigured();

	String personImportServiceNotEnabled();

	String statisticsSuccessMessage(final String text, final long count);
}
