package de.braretix.onx.security.service;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.shared.model.LoginException;
import de.braretix.onx.security.model.JustConnectUser;

/**
 * Checks an e-mail address and password outside the sign-in of the web application (for the
 * superadmin panel), with the same accounts and password check.
 */
@Service
@ParametersAreNonnullByDefault
public class JustConnectAuthenticationService {

	private final UserDetailsService _userDetailsService;

	private final JucoPasswordEncoder _passwordEncoder;

	private final PersonService _personService;

	@Autowired
	public JustConnectAuthenticationService(final UserDetailsService userDetailsService,
			final JucoPasswordEncoder passwordEncoder, final PersonService personService) {
		_userDetailsService = userDetailsService;
		_passwordEncoder = passwordEncoder;
		_personService = personService;
	}

	/**
	 * @param email the e-mail address of the account
	 * @param password its password
	 * @return the person of the account
	 * @throws LoginException when the address is unknown, the password wrong or the account blocked
	 *             or not activated
	 */
	@Nonnull
	public DBPerson authenticate(final String email, final String password) throws LoginException {
		final UserDetails user;
		try {
			user = _userDetailsService.loadUserByUsername(email);
		} catch (final UsernameNotFoundException e) {
			// The cause is dropped; only the message tells the caller that the user is unknown.
			throw new LoginException("unknown user");
		}
		// The password is checked before the account state, so a blocked or inactive account with
		// a wrong password reports "wrong password".
		if (user.getPassword() == null || !_passwordEncoder.matches(password, user.getPassword())) {
			throw new LoginException("wrong password");
		}
		// Reached only with a correct password.
		if (!user.isEnabled() || !user.isAccountNonLocked()) {
			throw new LoginException("account not usable");
		}
		// The cast requires the UserDetailsService to return JustConnectUser; any other type
		// throws ClassCastException.
		return _personService.getPersonByIdNotNull(((JustConnectUser) user).getPersonId());
	}
}
