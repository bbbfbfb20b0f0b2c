package de.braretix.onx.migration.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the ImportMessages texts; its default texts stand in the annotations and in {@code ImportMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface ImportMessages extends Messages {

	/**
	 * GWT keys each text by its method name, so renaming a method also means renaming its key in
	 * ImportMessages.properties.
	 */
	@DefaultMessage("The file could not be saved.")
	String couldNotSaveFile();

	@DefaultMessage("The account export is not configured.")
	String csvAccountExportNotConfigured();

	@DefaultMessage("The CSV import is not configured.")
	String csvDataProviderNotConfigured();

	@DefaultMessage("The import result could not be created.")
	String errorCreatingImportResult();

	@DefaultMessage("The file must be a CSV file.")
	String fileMustBeCSV();

	@DefaultMessage("The file must be UTF-8 encoded.")
	String fileMustBeUTF8Encoded();

	@DefaultMessage("The import is finished.")
	String importFinished();

	@DefaultMessage("You may not download the account export.")
	String noPermissionToDownloadAccountExportFile();

	@DefaultMessage("You may not download the import file.")
	String noPermissionToDownloadImportFile();

	@DefaultMessage("You may not upload an import file.")
	String noPermissionToUploadImportFile();

	@DefaultMessage("No file was uploaded.")
	String noUploadedFile();

	@DefaultMessage("The person import is not configured.")
	String personImportServiceNotConfigured();

	@DefaultMessage("The person import is not enabled.")
	String personImportServiceNotEnabled();

	/**
	 * The caller formats the time, since {0} is shown exactly as given; {1} is printed as a number
	 * of milliseconds.
	 */
	@DefaultMessage("The import finished at {0} after {1} ms.")
	String statisticsSuccessMessage(final String text, final long count);
}
