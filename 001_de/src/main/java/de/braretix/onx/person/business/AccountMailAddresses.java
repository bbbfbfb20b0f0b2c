package de.braretix.onx.person.business;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.common.shared.model.ValidationError;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.person.model.DBPerson;

import java.util.regex.Pattern;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The check of an e-mail address that a person is to use: it must be given, look like a mail
 * address and not be taken by another person.
 */
@ParametersAreNonnullByDefault
final class AccountMailAddresses {

	/** The field of the address in the validation errors. */
	static final String FIELD = "person.email";

	private static final Pattern ADDRESS = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

	private AccountMailAddresses() {
	}

	/**
	 * The trimmed address.
	 *
	 * @param owner the person who is to use it, null for a new person
	 * @throws ValidatableException with the key {@code valueEmpty}, {@code invalidEmail} or
	 *         {@code emailTaken} for the field {@value #FIELD}
	 */
	@Nonnull
	static String check(@CheckForNull final String email, @Nullable final PersonId owner, final PersonStore store) {
		// A null address is treated as empty, so it yields valueEmpty instead of a
		// NullPointerException.
		final String address = email == null ? "" : email.trim();
		if (address.isEmpty()) {
			throw error(FIELD, "valueEmpty", "The e-mail address is missing.");
		}
		if (!ADDRESS.matcher(address).matches()) {
			throw error(FIELD, "invalidEmail", "This is no e-mail address.");
		}
		// The store is only asked after the format checks pass, and it is asked with the trimmed
		// address.
		final DBPerson holder = store.getByEmail(address);
		// The owner's own current address is not taken. With a null owner, equals(null) is false,
		// so any holder counts as taken.
		if (holder != null && !holder.getId().equals(owner)) {
			throw error(FIELD, "emailTaken", "The e-mail address is used by another account.");
		}
		return address;
	}

	/** A failed check of one field. */
	@Nonnull
	static ValidatableException error(final String field, final String key, final String message) {
		// One field with one error.
		return new ValidatableException(ImmutableMap.of(field, ImmutableList.of(new ValidationError(key, message))));
	}
}
