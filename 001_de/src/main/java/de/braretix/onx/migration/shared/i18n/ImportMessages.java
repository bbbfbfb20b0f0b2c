package de.braretix.onx.migration.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the ImportMessages texts; its default texts stand in the annotations and in {@code ImportMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface ImportMessages extends Messages {

	@DefaultMessage("Could not save file")
	String couldNotSaveFile();

	@DefaultMessage("Csv account export not configured")
	String csvAccountExportNotConfigured();

	@DefaultMessage("Csv data provider not configured")
	String csvDataProviderNotConfigured();

	@DefaultMessage("Error creating import result")
	String errorCreatingImportResult();

	@DefaultMessage("File must be csv")
	String fileMustBeCSV();

	@DefaultMessage("File must be utf 8 encoded")
	String fileMustBeUTF8Encoded();

	@DefaultMessage("Import finished")
	String importFinished();

	@DefaultMessage("No permission to download account export file")
	String noPermissionToDownloadAccountExportFile();

	@DefaultMessage("No permission to download import file")
	String noPermissionToDownloadImportFile();

	@DefaultMessage("No permission to upload import file")
	String noPermissionToUploadImportFile();

	@DefaultMessage("No uploaded file")
	String noUploadedFile();

	@DefaultMessage("Person import service not configured")
	String personImportServiceNotConfigured();

	@DefaultMessage("Person import service not enabled")
	String personImportServiceNotEnabled();

	@DefaultMessage("Statistics success message: {0}, {1}")
	String statisticsSuccessMessage(final String text, final long count);
}
