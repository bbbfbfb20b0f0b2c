/*
 * Wraps the JWT authentication provider to track mobile sign-ins in memory. Each successful token
 * authentication records the token's SHA-256 hash with its person and expiry.
 * logoutFromMobileDevices moves a person's records into a refusal map, which authenticate checks
 * before delegating. Both maps are concurrent and shared by request threads. Expired entries are
 * purged only when logout or count runs, never during authenticate.
 */
package de.braretix.onx.security.service.impl;

import com.google.common.hash.Hashing;

import de.braretix.jwtfilter.JwtAuthenticationToken;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.security.SecurityUtils;
import de.braretix.onx.security.service.JustAuthenticationProvider;
import de.braretix.onx.security.service.MobileLogoutService;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Service;

/**
 * Counts the JSON web tokens (the sign-ins of the mobile apps) that signed a person in, until they
 * expire, and refuses the tokens of persons who ended their mobile sign-ins. It wraps the token
 * provider ({@code jwtTokenAuthenticationProvider}) that the JWT filter of the security
 * configuration uses.
 */
@Service("mobileLoginTrackingAuthenticationProvider")
@ParametersAreNonnullByDefault
public class MobileLogoutServiceImpl implements MobileLogoutService, JustAuthenticationProvider {

	private static final class MobileLogin {
		private final PersonId _personId;
		private final Date _expiry;

		MobileLogin(final PersonId personId, final Date expiry) {
			_personId = personId;
			_expiry = expiry;
		}

		boolean isLive() {
			return _expiry.after(new Date());
		}
	}

	private final JustAuthenticationProvider _delegate;
	/** live sign-ins by the hash of their token */
	private final Map<String, MobileLogin> _logins = new ConcurrentHashMap<>();
	/** ended tokens (by hash) until they expire */
	private final Map<String, Date> _ended = new ConcurrentHashMap<>();

	@Autowired
	public MobileLogoutServiceImpl(
			@Qualifier("jwtTokenAuthenticationProvider") final JustAuthenticationProvider delegate) {
		_delegate = delegate;
	}

	@CheckForNull
	@Override
	public Authentication authenticate(final Authentication authentication) {
		// Returning null rather than throwing lets the provider manager try its other providers
		// for non-token authentications.
		if (!(authentication instanceof JwtAuthenticationToken)) {
			return null;
		}
		final JwtAuthenticationToken token = (JwtAuthenticationToken) authentication;
		// Keys by the hash of the raw token, so the maps never hold the token itself; the same
		// token always yields the same key.
		final String key = hash(token.getCredentials());
		// Checked before delegating, so an ended token is refused without reaching the wrapped
		// provider.
		if (_ended.containsKey(key)) {
			throw new BadCredentialsException("The mobile sign-in was ended");
		}
		final Authentication result = _delegate.authenticate(authentication);
		final PersonId personId = SecurityUtils.getUserIdOrNull(result);
		// Only results whose principal is a signed-in JustConnectUser are recorded; other results
		// are returned untouched.
		if (personId != null) {
			// putIfAbsent keeps one entry per token: an app sending the same token on 10 requests
			// still counts as one sign-in.
			_logins.putIfAbsent(key, new MobileLogin(personId, token.getExpirationTime()));
		}
		return result;
	}

	@Override
	public boolean supports(final Class<?> authentication) {
		return _delegate.supports(authentication);
	}

	@Override
	public void logoutFromMobileDevices(final PersonId personId) {
		removeExpired();
		_logins.entrySet().removeIf(login -> {
			if (login.getValue()._personId.equals(personId)) {
				// Keeps the ended key until the token's own expiry, after which removeExpired
				// drops it.
				_ended.put(login.getKey(), login.getValue()._expiry);
				return true;
			}
			return false;
		});
	}

	@Override
	public int countMobileLogins(final PersonId personId) {
		removeExpired();
		return (int) _logins.values().stream().filter(login -> login._personId.equals(personId)).count();
	}

	private void removeExpired() {
		_logins.values().removeIf(login -> !login.isLive());
		final Date now = new Date();
		// An expiry equal to now counts as past, matching isLive, which needs the expiry strictly
		// after now.
		_ended.values().removeIf(expiry -> !expiry.after(now));
	}

	private static String hash(final String token) {
		return Hashing.sha256().hashString(token, StandardCharsets.UTF_8).toString();
	}
}
