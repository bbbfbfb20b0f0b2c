package de.braretix.onx.person.business;

import com.ellebex.toro.common.shared.model.ValidationException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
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
	static final String FIELD = "email";

	private static final Pattern ADDRESS = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

	private AccountMailAddresses() {
	}

	/**
	 * The trimmed address.
	 *
	 * @param owner the person who is to use it, null for a new person
	 * @throws ValidationException with the key {@code valueEmpty}, {@code invalidEmail} or
	 *         {@code emailTaken} for the field {@value #FIELD}
	 */
	@Nonnull
	static String check(@CheckForNull final String email, @Nullable final PersonId owner, final PersonStore store) {
		final String address = email == null ? "" : email.trim();
		if (address.isEmpty()) {
			throw error("valueEmpty");
		}
		if (!ADDRESS.matcher(address).matches()) {
			throw error("invalidEmail");
		}
		final DBPerson holder = store.getByEmail(address);
		if (holder != null && !holder.getId().equals(owner)) {
			throw error("emailTaken");
		}
		return address;
	}

	@Nonnull
	private static ValidationException error(final String key) {
		return new ValidationException(ImmutableMap.of(FIELD, ImmutableSet.of(key)));
	}
}
