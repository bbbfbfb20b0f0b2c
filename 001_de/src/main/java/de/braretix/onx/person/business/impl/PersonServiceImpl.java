package de.braretix.onx.person.business.impl;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.google.common.collect.ImmutableSet;
import com.google.common.eventbus.Subscribe;

import de.braretix.onx.authorization.business.PersonAuthorizationSource;
import de.braretix.onx.authorization.business.PersonRole;
import de.braretix.onx.common.business.events.ServerEventHandler;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.events.PersonAuthenticatedEvent;
import de.braretix.onx.person.business.PersonReadWriteDataService;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.security.SecurityUtils;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

/**
 * The persons over the {@link PersonStore}: the look-ups of the services, the person data that the
 * authorization needs, and the look-up of the sign-in by e-mail address. It records each sign-in.
 */
@Service
@ParametersAreNonnullByDefault
public class PersonServiceImpl implements PersonService, PersonReadWriteDataService, PersonAuthorizationSource,
		UserDetailsService, ServerEventHandler {

	private static final int LOGIN_CODE_BYTES = 24;

	private final PersonStore _store;
	private final Settings _settings;
	private final SecureRandom _random = new SecureRandom();
	private final Map<PersonId, String> _loginCodes = new ConcurrentHashMap<>();

	@Autowired
	public PersonServiceImpl(final PersonStore store, final Settings settings) {
		_store = store;
		_settings = settings;
	}

	@CheckForNull
	@Override
	public DBPerson getPersonById(final PersonId personId) {
		return _store.getById(personId);
	}

	@Nonnull
	@Override
	public DBPerson getPersonByIdNotNull(final PersonId personId) {
		final DBPerson person = _store.getById(personId);
		if (person == null) {
			throw new InvalidIdServiceException("No person " + personId);
		}
		return person;
	}

	@Nonnull
	@Override
	public String generateLoginCode(final PersonId personId) {
		getPersonByIdNotNull(personId);
		final byte[] bytes = new byte[LOGIN_CODE_BYTES];
		_random.nextBytes(bytes);
		final String code = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
		_loginCodes.put(personId, code);
		return code;
	}

	@Override
	public void acceptTerms(final PersonId personId, final String loginCode) {
		final DBPerson person = getPersonByIdNotNull(personId);
		if (!_loginCodes.remove(personId, loginCode)) {
			throw new IllegalArgumentException("Invalid login code for " + personId);
		}
		person.setTermsAccepted(Boolean.TRUE);
		_store.save(person);
	}

	@CheckForNull
	@Override
	public ImmutableSet<PersonRole> getRoles(final PersonId personId, @Nullable final TenantId tenantId) {
		final DBPerson person = _store.getById(personId);
		if (person == null || person.isBlocked()
				|| (tenantId != null && !tenantId.equals(person.getTenantId()))) {
			return null;
		}
		return person.getRoles();
	}

	@CheckForNull
	@Override
	public TenantId getTenantId(final PersonId personId) {
		final DBPerson person = _store.getById(personId);
		return person == null ? null : person.getTenantId();
	}

	@Nonnull
	@Override
	public String getLanguage(final PersonId personId) {
		final DBPerson person = _store.getById(personId);
		return person != null && person.getLanguageId() != null ? person.getLanguageId() : _settings.defaultLanguage();
	}

	/**
	 * The sign-in with e-mail address and password looks the person up here.
	 *
	 * @throws UsernameNotFoundException when no person has the e-mail address
	 */
	@Nonnull
	@Override
	public UserDetails loadUserByUsername(final String email) {
		final DBPerson person = _store.getByEmail(email);
		if (person == null) {
			throw new UsernameNotFoundException("No person with this e-mail address");
		}
		return SecurityUtils.getJustConnectUser(person);
	}

	/**
	 * Records the time of the sign-in with the person.
	 *
	 * @param event the sign-in
	 */
	@Subscribe
	public void onPersonAuthenticated(final PersonAuthenticatedEvent event) {
		final DBPerson person = _store.getById(event.getPersonId());
		if (person != null) {
			person.setLastLogin(new Date());
			_store.save(person);
		}
	}
}
