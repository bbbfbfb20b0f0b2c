package de.braretix.onx.migration.business;

import javax.annotation.Nonnull;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Where the uploaded person import file is kept (setting {@code import.persons.csvFile}).
 */
@Component("csvPersonImportDataProvider")
public class CSVImportDataProvider {

	private final String _csvFilename;

	/**
	 * The default is under the JVM temp directory; PersonImportService reads the whole file as
	 * UTF-8 on each import.
	 */
	public CSVImportDataProvider(
			@Value("${import.persons.csvFile:${java.io.tmpdir}/toro-import/persons.csv}") final String csvFilename) {
		_csvFilename = csvFilename;
	}

	/** The path of the import file. */
	@Nonnull
	public String getCsvFilename() {
		return _csvFilename;
	}
}
