package de.braretix.onx.person.business.impl;

import de.braretix.onx.common.shared.model.PersonId;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Repository;

/**
 * The codes of the links mailed to the persons, kept in memory until used: account activation, the
 * confirmation of a new e-mail address and the setting of a new password. Each code is a random
 * hex string prefixed with the person id ({@code 12-9f3a...}).
 */
@Repository
@ParametersAreNonnullByDefault
public class AccountCodeStore {

	/** What a code was given out for. */
	public enum Purpose {
		ACTIVATION,
		NEW_MAIL,
		NEW_PASSWORD
	}

	/** A code given out: the person, what for, the new address of a mail change, and when. */
	public static final class Code {
		private final PersonId _personId;
		private final Purpose _purpose;
		private final String _value;
		private final Instant _created;

		Code(final PersonId personId, final Purpose purpose, @CheckForNull final String value, final Instant created) {
			_personId = personId;
			_purpose = purpose;
			_value = value;
			_created = created;
		}

		@Nonnull
		public PersonId getPersonId() {
			return _personId;
		}

		@Nonnull
		public Purpose getPurpose() {
			return _purpose;
		}

		/** The new e-mail address of a {@link Purpose#NEW_MAIL} code, else null. */
		@CheckForNull
		public String getValue() {
			return _value;
		}

		@Nonnull
		public Instant getCreated() {
			return _created;
		}
	}

	private static final SecureRandom RANDOM = new SecureRandom();

	private final Map<String, Code> _codes = new ConcurrentHashMap<>();

	/**
	 * Gives out a new code; an older code of the person for the same purpose is dropped.
	 *
	 * @param value the new e-mail address of a mail change, else null
	 */
	@Nonnull
	public String create(final PersonId personId, final Purpose purpose, @CheckForNull final String value,
			final Instant now) {
		// Giving out a code removes any earlier one of the person for that purpose. At most one
		// code per person and purpose is open, which findByPerson relies on.
		_codes.values().removeIf(c -> c.getPersonId().equals(personId) && c.getPurpose() == purpose);
		// 20 random bytes give 40 hex digits after the prefix. Person 12 gets "12-" followed by 40
		// digits.
		final byte[] bytes = new byte[20];
		RANDOM.nextBytes(bytes);
		final StringBuilder code = new StringBuilder().append(personId.getId()).append('-');
		for (final byte b : bytes) {
			// %02x gives two lowercase digits for every byte, negative ones included, so the
			// length is always 40.
			code.append(String.format("%02x", b));
		}
		_codes.put(code.toString(), new Code(personId, purpose, value, now));
		return code.toString();
	}

	/** The code if it was given out for the purpose and is not used yet. */
	@Nonnull
	public Optional<Code> get(@CheckForNull final String code, final Purpose purpose) {
		final Code found = code == null ? null : _codes.get(code);
		// A code of another purpose counts as unknown, so an activation token cannot be used as a
		// password key.
		return found != null && found.getPurpose() == purpose ? Optional.of(found) : Optional.empty();
	}

	/** Uses the code up: it is returned once and then forgotten. */
	@Nonnull
	public Optional<Code> take(@CheckForNull final String code, final Purpose purpose) {
		final Optional<Code> found = get(code, purpose);
		// The code is removed only if get found it for this purpose.
		found.ifPresent(c -> _codes.remove(code));
		return found;
	}

	/** The open code of the person for the purpose. */
	@Nonnull
	public Optional<Code> findByPerson(final PersonId personId, final Purpose purpose) {
		// There is at most one match, because create drops older codes of the same person and
		// purpose.
		return _codes.values().stream().filter(c -> c.getPersonId().equals(personId) && c.getPurpose() == purpose)
				.findFirst();
	}

	/** The person id that the code starts with, whether or not the code is known. */
	@Nonnull
	public static Optional<PersonId> parsePersonId(@CheckForNull final String code) {
		final int dash = code == null ? -1 : code.indexOf('-');
		// Null, a code without a dash, or one starting with a dash gives empty. A prefix that is
		// not a number, such as "ab-…", gives empty below.
		if (dash <= 0) {
			return Optional.empty();
		}
		try {
			return Optional.of(new PersonId(Long.parseLong(code.substring(0, dash))));
		} catch (final NumberFormatException e) {
			return Optional.empty();
		}
	}
}
