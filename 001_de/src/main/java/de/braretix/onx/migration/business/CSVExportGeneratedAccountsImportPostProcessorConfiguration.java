package de.braretix.onx.migration.business;

import javax.annotation.Nonnull;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The file in which the person import lists the accounts it created, with their first passwords
 * (setting {@code import.persons.accountsFile}), and the names of its columns.
 */
@Component
public class CSVExportGeneratedAccountsImportPostProcessorConfiguration {

	private final String _outputFilename;

	/**
	 * The default is under the JVM temp directory; PersonImportService appends to this file across
	 * runs.
	 */
	public CSVExportGeneratedAccountsImportPostProcessorConfiguration(
			@Value("${import.persons.accountsFile:${java.io.tmpdir}/toro-import/generated-accounts.csv}") final String outputFilename) {
		_outputFilename = outputFilename;
	}

	@Nonnull
	public String getOutputFilename() {
		return _outputFilename;
	}

	/**
	 * PersonImportService writes these names as the header row in the order id, given name,
	 * surname, email, password, date, joined by ';'.
	 */
	@Nonnull
	public String getIdColumnName() {
		return "id";
	}

	@Nonnull
	public String getGivenNameColumnName() {
		return "givenName";
	}

	@Nonnull
	public String getSurnameColumnName() {
		return "surname";
	}

	@Nonnull
	public String getEmailColumnName() {
		return "email";
	}

	@Nonnull
	public String getPasswordColumnName() {
		return "password";
	}

	@Nonnull
	public String getDateColumnName() {
		return "date";
	}
}
