/*
 * Reads the whole import file into memory, drops blank lines, and uses the first remaining line as
 * the header, which sets the separator and the column positions. Each later row goes to
 * importPerson, which either updates the names of the person found by e-mail or creates a new
 * account. One ImportStatistics counts the rows of the run. Generated first passwords are
 * collected in a list that writeGeneratedAccounts appends to the accounts file after all rows are
 * done. Then the search index runs a full import of the profiles filter, and the finished
 * statistics are returned.
 */
package de.braretix.onx.migration.business;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.PersonRole;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.migration.business.model.ImportStatistics;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.searchnew.business.SearchIndexService;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.security.service.JucoPasswordEncoder;
import de.braretix.toolbox.clock.Clock;

/**
 * Imports persons from the CSV file of {@link CSVImportDataProvider}: a header row names the
 * columns ({@code email} is needed; {@code givenName}, {@code surname} and {@code password} may
 * follow, separated by ';' or ','). A row with a known e-mail address updates the names of that
 * person, a new address makes an activated account of the platform's tenant; an account without
 * password gets a generated one, listed with the account in the file of
 * {@link CSVExportGeneratedAccountsImportPostProcessorConfiguration}. Can be switched off
 * (setting {@code import.persons.enabled}).
 */
@Service("personImportService")
@ParametersAreNonnullByDefault
public class PersonImportService {

	private static final Logger LOG = LoggerFactory.getLogger("IMPORTLOG");

	/**
	 * Shared by every call of generatePassword.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	private final CSVImportDataProvider _dataProvider;

	private final CSVExportGeneratedAccountsImportPostProcessorConfiguration _accountsConfiguration;

	private final PersonStore _store;

	private final JucoPasswordEncoder _passwordEncoder;

	private final Clock _clock;

	/**
	 * From import.persons.enabled, default true; importPersons itself does not read it, only
	 * isEnabled exposes it.
	 */
	private final boolean _enabled;

	private final SearchIndexService _searchIndexService;

	@Autowired
	public PersonImportService(final CSVImportDataProvider dataProvider,
			final CSVExportGeneratedAccountsImportPostProcessorConfiguration accountsConfiguration, final PersonStore store,
			final JucoPasswordEncoder passwordEncoder, final Clock clock,
			@Value("${import.persons.enabled:true}") final boolean enabled, final SearchIndexService searchIndexService) {
		_dataProvider = dataProvider;
		_accountsConfiguration = accountsConfiguration;
		_store = store;
		_passwordEncoder = passwordEncoder;
		_clock = clock;
		_enabled = enabled;
		_searchIndexService = searchIndexService;
	}

	public boolean isEnabled() {
		return _enabled;
	}

	/**
	 * Imports the persons of the file.
	 *
	 * @throws ImportException when the file is missing or has no e-mail column
	 */
	@Nonnull
	public ImportStatistics importPersons() throws ImportException {
		// The start is taken before the file is read, so the measured run includes reading.
		final ImportStatistics statistics = new ImportStatistics(_clock.now());
		final File file = new File(_dataProvider.getCsvFilename());
		final List<String> lines;
		try {
			// A missing file or bytes that are not valid UTF-8 make readAllLines throw an
			// IOException, which becomes an ImportException.
			lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		} catch (final IOException e) {
			throw new ImportException("The import file " + file + " cannot be read", e);
		}
		// Whitespace-only lines are removed everywhere, so the header is the first non-blank line
		// and blank data lines are never counted as processed.
		lines.removeIf(line -> line.trim().isEmpty());
		if (lines.isEmpty()) {
			throw new ImportException("The import file is empty");
		}
		// readAllLines keeps a leading byte order mark, which would otherwise stay on the first
		// column name and hide a first column named email.
		final String header = lines.get(0).replace("\uFEFF", "");
		// Only the header decides: any ';' in it means ';' for all rows, e.g. "email;givenName"
		// gives ';' and "email,givenName" gives ','; a data row that uses the other character
		// stays one value.
		final char separator = header.indexOf(';') >= 0 ? ';' : ',';
		final List<String> columns = split(header, separator);
		// Case is ignored, so a header "Name;E-Mail" gives index 1.
		final int email = column(columns, "email", "e-mail", "mail");
		if (email < 0) {
			throw new ImportException("The import file has no column 'email'");
		}
		// Optional columns may be -1, and value then gives null for every row.
		final int givenName = column(columns, "givenname", "firstname");
		final int surname = column(columns, "surname", "lastname");
		final int password = column(columns, "password");

		final List<String> generatedAccounts = new ArrayList<>();
		// subList skips the header; every further line counts as processed, even when it then
		// fails.
		for (final String line : lines.subList(1, lines.size())) {
			statistics.processed();
			final List<String> values = split(line, separator);
			final String address = value(values, email);
			// The only check is an '@'; split has already trimmed the value.
			if (address == null || !address.contains("@")) {
				LOG.warn("Row without valid e-mail address skipped as failed: {}", line);
				statistics.failed();
				continue;
			}
			importPerson(address, value(values, givenName), value(values, surname), value(values, password),
					statistics, generatedAccounts);
		}
		// Written once after the loop, with all accounts generated in this run.
		writeGeneratedAccounts(generatedAccounts);
		_searchIndexService.fullImport(ImmutableSet.of(StaticFilterType.PROFILES), false);
		statistics.finished(_clock.now());
		LOG.info("Person import of {}: {}", file, statistics);
		return statistics;
	}

	private void importPerson(final String email, @Nullable final String givenName, @Nullable final String surname,
			@Nullable final String password, final ImportStatistics statistics, final List<String> generatedAccounts) {
		// Locking the store makes the e-mail lookup, the next-id computation and the save one step
		// for all threads that lock the same store object.
		synchronized (_store) {
			final DBPerson existing = _store.getByEmail(email);
			if (existing != null) {
				// Only a non-null value that differs counts; e.g. given name "Ann" as stored and
				// an empty surname cell gives skipped.
				final boolean changed = givenName != null && !givenName.equals(existing.getFirstName())
						|| surname != null && !surname.equals(existing.getLastName());
				if (changed) {
					// A missing value keeps the stored name, so an update never clears a name.
					existing.setFirstName(givenName != null ? givenName : existing.getFirstName());
					existing.setLastName(surname != null ? surname : existing.getLastName());
					_store.save(existing);
					statistics.updated();
				} else {
					statistics.skipped();
				}
				return;
			}
			// One above the highest existing id, 1 for an empty store; e.g. ids 3 and 7 give 8.
			final long nextId = _store.getAll().stream().mapToLong(p -> p.getId().getId()).max().orElse(0) + 1;
			// The address is stored trimmed and in lower case, using the root locale so the result
			// does not depend on the server's language.
			final DBPerson person = new DBPerson(new PersonId(nextId), email.trim().toLowerCase(Locale.ROOT));
			// Null when no stored person has a tenant yet.
			person.setTenantId(platformTenant());
			person.setFirstName(givenName);
			person.setLastName(surname);
			// A password from the file is used as written; otherwise a 12-character password is
			// generated.
			final String firstPassword = password != null ? password : generatePassword();
			// Only the hash goes into the store; the plain first password stays only in the
			// accounts line below.
			person.setPasswordHash(_passwordEncoder.encode(firstPassword));
			person.setRoles(ImmutableSet.of(PersonRole.USER));
			person.setActivated(true);
			_store.save(person);
			statistics.inserted();
			// Accounts whose password came from the file are not listed.
			if (password == null) {
				// Same column order as the header written in writeGeneratedAccounts: id, given
				// name, surname, e-mail, password, date; missing names become empty fields.
				generatedAccounts.add(Joiner.on(';').join(nextId, Strings.nullToEmpty(givenName),
						Strings.nullToEmpty(surname), person.getEmail(), firstPassword, _clock.now()));
			}
		}
	}

	/** The tenant of the platform (the one the persons belong to). */
	@CheckForNull
	private TenantId platformTenant() {
		// The first non-null tenant in the order getAll returns, or null when there is none.
		final Optional<TenantId> tenant = _store.getAll().stream().map(DBPerson::getTenantId)
				.filter(t -> t != null).findFirst();
		return tenant.orElse(null);
	}

	private void writeGeneratedAccounts(final List<String> accounts) throws ImportException {
		// With nothing generated, the file is neither created nor touched.
		if (accounts.isEmpty()) {
			return;
		}
		final File file = new File(_accountsConfiguration.getOutputFilename());
		try {
			// Checked before opening, because CREATE makes the file; this decides whether the
			// header row is written.
			final boolean exists = file.exists();
			// A bare file name has no parent, and then no directory is created.
			if (file.getParentFile() != null) {
				Files.createDirectories(file.getParentFile().toPath());
			}
			// APPEND keeps the accounts of earlier runs and adds this run's lines below the
			// existing header.
			try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8, StandardOpenOption.CREATE,
					StandardOpenOption.APPEND)) {
				if (!exists) {
					writer.write(Joiner.on(';').join(_accountsConfiguration.getIdColumnName(),
							_accountsConfiguration.getGivenNameColumnName(), _accountsConfiguration.getSurnameColumnName(),
							_accountsConfiguration.getEmailColumnName(), _accountsConfiguration.getPasswordColumnName(),
							_accountsConfiguration.getDateColumnName()));
					writer.write('\n');
				}
				for (final String account : accounts) {
					writer.write(account);
					writer.write('\n');
				}
			}
		} catch (final IOException e) {
			throw new ImportException("The created accounts cannot be written to " + file, e);
		}
	}

	@Nonnull
	private static String generatePassword() {
		final String characters = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		final StringBuilder password = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			password.append(characters.charAt(RANDOM.nextInt(characters.length())));
		}
		return password.toString();
	}

	@Nonnull
	private static List<String> split(final String line, final char separator) {
		final List<String> values = new ArrayList<>();
		for (final String value : Splitter.on(separator).split(line)) {
			// Each piece is trimmed, then loses at most one quote at its start and one at its end,
			// e.g. ' "Ann" ' becomes Ann. The split happens first, so a separator inside quotes
			// still splits.
			values.add(value.trim().replaceAll("^\"|\"$", ""));
		}
		return values;
	}

	private static int column(final List<String> columns, final String... names) {
		// Columns are scanned left to right, so when a header has both "mail" and "email", the
		// leftmost of them wins.
		for (int i = 0; i < columns.size(); i++) {
			for (final String name : names) {
				if (columns.get(i).equalsIgnoreCase(name)) {
					return i;
				}
			}
		}
		return -1;
	}

	@CheckForNull
	private static String value(final List<String> values, final int index) {
		// Short rows give null for missing trailing cells, and so does -1 for an absent column.
		if (index < 0 || index >= values.size()) {
			return null;
		}
		// An empty cell also becomes null, so later code sees "not given" the same way in all
		// cases.
		return Strings.emptyToNull(values.get(index));
	}
}
