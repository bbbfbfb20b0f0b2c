/*
 * STAND-IN: not part of the product. The users that the stand-ins know (set by the setting stubs.users) and the
 * caller of each request, read from the JWT that the gateway passes on (claims profileId/sub, tenantId), checked
 * with the key of the setting just.jwt.secret (as "Authorization: Bearer <token>", else in the header just-token, like
 * the JWT filters of the Toro server and the gateway); a request without a valid token is answered 401. A seeded
 * user may carry a password (fifth field), which account deletion asks for.
 */
package stubs.common;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import jakarta.servlet.http.HttpServletRequest;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.server.ResponseStatusException;

@Component
public class Users {

	/** One known user. */
	public record User(String profileId, String tenantId, String name, String email) {
	}

	private final Map<String, User> _users = new ConcurrentHashMap<>();
	private final Map<String, String> _passwords = new ConcurrentHashMap<>();
	private final java.util.Set<String> _deleted = ConcurrentHashMap.newKeySet();
	private final List<User> _order = new ArrayList<>();
	private final byte[] _secret;

	public Users(@Value("${stubs.users}") final String users, @Value("${just.jwt.secret}") final String secret) {
		_secret = secret.getBytes(StandardCharsets.UTF_8);
		for (final String entry : users.split(";")) {
			final String[] f = entry.trim().split("\\|");
			if (f.length >= 4) {
				final User user = new User(f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim());
				_users.put(user.profileId(), user);
				_order.add(user);
				if (f.length > 4) {
					_passwords.put(user.profileId(), f[4]);
				}
			}
		}
	}

	public byte[] secret() {
		return _secret;
	}

	public List<User> all() {
		return _order.stream().filter(u -> !_deleted.contains(u.profileId())).toList();
	}

	/** Whether a password is the seeded one of a profile (any non-empty password when none was seeded). */
	public boolean passwordMatches(final String profileId, final String password) {
		if (password == null || password.isEmpty()) {
			return false;
		}
		final String seeded = _passwords.get(profileId);
		return seeded == null || seeded.equals(password);
	}

	public boolean isDeleted(final String profileId) {
		return _deleted.contains(profileId);
	}

	/** Deletes an account: its tokens are no longer accepted and it signs in no more. */
	public void delete(final String profileId) {
		_deleted.add(profileId);
	}

	public User byId(final String profileId) {
		return _deleted.contains(profileId) ? null : _users.get(profileId);
	}

	public User byEmail(final String email) {
		return all().stream().filter(u -> u.email().equalsIgnoreCase(email)).findFirst().orElse(null);
	}

	/** The display name of a profile: the seeded user's name, or the id itself for a profile nobody seeded. */
	public String nameOf(final String profileId) {
		final User user = _users.get(profileId);
		return user == null ? profileId : user.name();
	}

	/** The caller of the current request. */
	public User current() {
		final HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
		final String header = request.getHeader("Authorization");
		final String token = header != null && header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7) : request.getHeader("just-token");
		if (token == null || token.isBlank()) {
			throw new ResponseStatusException(HttpStatus.UNAUTHORIZED, "no token");
		}
		try {
			final SignedJWT jwt = SignedJWT.parse(token.trim());
			if (!jwt.verify(new MACVerifier(_secret))) {
				throw new ResponseStatusException(HttpStatus.UNAUTHORIZED, "bad token signature");
			}
			final JWTClaimsSet claims = jwt.getJWTClaimsSet();
			if (claims.getExpirationTime() != null && claims.getExpirationTime().before(new Date())) {
				throw new ResponseStatusException(HttpStatus.UNAUTHORIZED, "token expired");
			}
			String profileId = claims.getStringClaim("profileId");
			if (profileId == null) {
				profileId = claims.getSubject();
			}
			final String tenantId = claims.getStringClaim("tenantId");
			if (profileId == null || _deleted.contains(profileId)) {
				throw new ResponseStatusException(HttpStatus.UNAUTHORIZED, "no such account");
			}
			final User known = _users.get(profileId);
			if (known != null) {
				return known;
			}
			final String name = claims.getStringClaim("name");
			final String email = claims.getStringClaim("email");
			return new User(profileId, tenantId, name == null ? profileId : name, email == null ? "" : email);
		} catch (ParseException | JOSEException e) {
			throw new ResponseStatusException(HttpStatus.UNAUTHORIZED, "unreadable token: " + e.getMessage());
		}
	}
}
