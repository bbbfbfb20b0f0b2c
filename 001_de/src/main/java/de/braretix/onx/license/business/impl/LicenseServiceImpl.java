package de.braretix.onx.license.business.impl;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.license.business.LicenseService;
import de.braretix.onx.license.shared.model.LicenseClientModel;
import de.braretix.onx.license.shared.model.LicenseInfo;
import de.braretix.onx.license.shared.model.LicenseProblem;
import de.braretix.onx.person.business.impl.PersonStore;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.EnumSet;
import java.util.Properties;
import java.util.TreeSet;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Loads and verifies the licence file named by the setting {@code license.file}. The file holds the
 * keys {@code domains}, {@code expiry} ({@code yyyy-MM-dd}, optional), {@code maxUsers} (optional)
 * and {@code signature}: the signature, under the maker's key, of the other keys as {@code key=value}
 * lines sorted by key. That key is not in this repository and no setting gives one, so no signature
 * verifies: a missing file, a missing key and every signature give
 * {@link LicenseProblem#COULD_NOT_LOAD_OR_VERIFY}.
 */
@Service
@ParametersAreNonnullByDefault
public class LicenseServiceImpl implements LicenseService {

	private static final Logger LOG = LoggerFactory.getLogger(LicenseServiceImpl.class);

	private static final String SIGNATURE = "signature";

	/** A verified licence. */
	private static final class License {
		private final String _domains;
		private final LocalDate _expiry;
		private final int _maxUsers;

		License(final String domains, @CheckForNull final LocalDate expiry, final int maxUsers) {
			_domains = domains;
			_expiry = expiry;
			_maxUsers = maxUsers;
		}
	}

	private final String _licenseFile;
	private final PersonStore _persons;

	@Autowired
	public LicenseServiceImpl(@Value("${license.file:}") final String licenseFile, final PersonStore persons) {
		// Trimmed so that a setting of only blanks counts as unset; load() treats an empty value
		// as no licence.
		_licenseFile = licenseFile.trim();
		_persons = persons;
		if (_licenseFile.isEmpty()) {
			LOG.warn("No licence: the setting license.file is not set");
		}
	}

	@Nonnull
	@Override
	public LicenseClientModel loadLicenseClientModel() {
		// Each call rereads the file, so a replaced licence takes effect on the next call without
		// a restart.
		final License license = load();
		if (license == null) {
			return new LicenseClientModel(ImmutableSet.of(LicenseProblem.COULD_NOT_LOAD_OR_VERIFY), null);
		}
		final EnumSet<LicenseProblem> problems = EnumSet.noneOf(LicenseProblem.class);
		// The expiry day itself still counts as valid; only days strictly after it give EXPIRED.
		// Without an expiry key there is no expiry.
		if (license._expiry != null && license._expiry.isBefore(LocalDate.now())) {
			problems.add(LicenseProblem.EXPIRED);
		}
		// The comparison is strict, so exactly maxUsers active users is allowed. Without maxUsers
		// the limit is Integer.MAX_VALUE, which an int count never exceeds.
		if (countActiveUsers() > license._maxUsers) {
			problems.add(LicenseProblem.TOO_MANY_USERS);
		}
		return new LicenseClientModel(problems, license._domains);
	}

	@Nonnull
	@Override
	public LicenseInfo getLicenseInfo() {
		final License license = load();
		if (license == null) {
			// Here a maxUsers of 0 means no licence was loaded; the active users are still counted
			// for the administration.
			return new LicenseInfo(null, null, 0, countActiveUsers());
		}
		final DateWithoutTimezone expiry = license._expiry == null ? null
				: new DateWithoutTimezone(Date.from(license._expiry.atStartOfDay(ZoneId.systemDefault()).toInstant()));
		return new LicenseInfo(license._domains, expiry, license._maxUsers, countActiveUsers());
	}

	private int countActiveUsers() {
		// Counts only persons who are activated and not blocked; the long count is narrowed to
		// int.
		return (int) _persons.getAll().stream().filter(p -> p.isActivated() && !p.isBlocked()).count();
	}

	/**
	 * @return the verified licence, {@code null} when there is none or it does not verify
	 */
	@CheckForNull
	private License load() {
		if (_licenseFile.isEmpty()) {
			return null;
		}
		final Path path = Paths.get(_licenseFile);
		try {
			final Properties values = new Properties();
			// Read as UTF-8, not as the ISO-8859-1 that Properties.load(InputStream) would use.
			try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
				values.load(reader);
			}
			final String signature = values.getProperty(SIGNATURE);
			// A file without a signature key gives no licence before its content is even built.
			if (signature == null || !verify(signedContent(values), signature)) {
				LOG.warn("The licence {} does not verify", path);
				return null;
			}
			final String expiry = StringUtils.trimToNull(values.getProperty("expiry"));
			final String maxUsers = StringUtils.trimToNull(values.getProperty("maxUsers"));
			// A bad date or maxUsers value throws a RuntimeException that is caught below, so a
			// malformed file counts as no licence. Missing domains become an empty string.
			return new License(StringUtils.trimToEmpty(values.getProperty("domains")),
					expiry == null ? null : LocalDate.parse(expiry),
					maxUsers == null ? Integer.MAX_VALUE : Integer.parseInt(maxUsers));
		} catch (final IOException | RuntimeException e) {
			// Only e.toString() is logged, not the stack trace; the caller sees just null.
			LOG.warn("The licence {} could not be loaded: {}", path, e.toString());
			return null;
		}
	}

	@Nonnull
	private static String signedContent(final Properties values) {
		final StringBuilder content = new StringBuilder();
		// The TreeSet sorts the keys, so the content does not depend on the order in the file.
		// Keys b, a, signature give "a=…\nb=…\n".
		for (final String key : new TreeSet<>(values.stringPropertyNames())) {
			if (!SIGNATURE.equals(key)) {
				content.append(key).append('=').append(values.getProperty(key)).append('\n');
			}
		}
		return content.toString();
	}

	/**
	 * @return {@code false}: the maker's key that verifies a licence is not in this repository, so no
	 *         signature of the content verifies
	 */
	private static boolean verify(final String content, final String signature) {
		return false;
	}
}
