package de.braretix.onx.person.business.impl;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.model.DBPerson;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Repository;

/**
 * The persons, kept in memory (filled at start from the seed file). E-mail addresses are unique,
 * ignoring case.
 */
@Repository
@ParametersAreNonnullByDefault
public class PersonStore {

	private final Map<PersonId, DBPerson> _byId = new ConcurrentHashMap<>();
	private final Map<String, PersonId> _idByEmail = new ConcurrentHashMap<>();

	/**
	 * Adds a person or replaces the stored one of the same id.
	 *
	 * @param person the person
	 * @throws IllegalArgumentException when another person has the e-mail address
	 */
	public synchronized void save(final DBPerson person) {
		final String email = normalize(person.getEmail());
		final PersonId owner = _idByEmail.get(email);
		if (owner != null && !owner.equals(person.getId())) {
			throw new IllegalArgumentException("E-mail address " + person.getEmail() + " is taken");
		}
		_byId.put(person.getId(), person);
		// the stored person may be this very object, already changed: its old key is found by the id
		_idByEmail.values().remove(person.getId());
		_idByEmail.put(email, person.getId());
	}

	/**
	 * Removes the person; his e-mail address is free again.
	 *
	 * @return the removed person, {@code null} if none had the id
	 */
	@CheckForNull
	public synchronized DBPerson remove(final PersonId id) {
		final DBPerson removed = _byId.remove(id);
		if (removed != null) {
			_idByEmail.remove(normalize(removed.getEmail()));
		}
		return removed;
	}

	/**
	 * @return the person of the id, {@code null} for none
	 */
	@CheckForNull
	public DBPerson getById(final PersonId id) {
		return _byId.get(id);
	}

	/**
	 * @return the person of the e-mail address (ignoring case), {@code null} for none
	 */
	@CheckForNull
	public DBPerson getByEmail(final String email) {
		// Reads take no lock: a remove between the two look-ups gives null.
		final PersonId id = _idByEmail.get(normalize(email));
		return id == null ? null : _byId.get(id);
	}

	/** @return all persons, by id */
	@Nonnull
	public ImmutableList<DBPerson> getAll() {
		// Sorted by the numeric id, which gives getAllPersonIds its stable paging order; each call
		// builds a fresh copy.
		return ImmutableList.sortedCopyOf(Comparator.comparingLong((DBPerson p) -> p.getId().getId()), _byId.values());
	}

	@Nonnull
	private static String normalize(final String email) {
		// Locale.ROOT keeps the lower-casing independent of the server's default locale.
		return email.trim().toLowerCase(Locale.ROOT);
	}
}
