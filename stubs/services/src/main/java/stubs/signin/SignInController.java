/*
 * STAND-IN: not part of the product. Replaces the outside sign-in service that issues the JWTs which the gateway's
 * JwtAuthenticationProcessingFilter and the Toro server's ToroJwtProcessingFilter check. It signs with HS256 and the
 * key of the setting just.jwt.secret (the same setting both filters read) a token for a seeded user (by profile id
 * or e-mail) or for the profile and tenant given in the request.
 */
package stubs.signin;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.time.Instant;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

import stubs.common.Users;
import stubs.common.Users.User;

@RestController
@RequestMapping("/signin")
public class SignInController {

	private final Users _users;
	private final long _validSeconds;

	public SignInController(final Users users, @Value("${stubs.signin.valid-seconds:43200}") final long validSeconds) {
		_users = users;
		_validSeconds = validSeconds;
	}

	@GetMapping("/users")
	public List<User> users() {
		return _users.all();
	}

	/**
	 * Body: {"profileId": ..., "tenantId": ...} or {"email": ...}; an empty body signs in the first seeded user.
	 */
	@PostMapping("/token")
	public Map<String, Object> token(@RequestBody(required = false) final Map<String, String> body) throws JOSEException {
		final Map<String, String> request = body == null ? Map.of() : body;
		User user;
		if (request.get("email") != null) {
			user = _users.byEmail(request.get("email"));
		} else if (request.get("profileId") != null) {
			user = _users.byId(request.get("profileId"));
			if (user == null && !_users.isDeleted(request.get("profileId"))) {
				if (request.get("tenantId") == null) {
					throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "unknown profile needs a tenantId");
				}
				user = new User(request.get("profileId"), request.get("tenantId"), request.get("profileId"), "");
			}
		} else {
			user = _users.all().isEmpty() ? null : _users.all().get(0);
		}
		if (user == null) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no such user");
		}
		final Instant now = Instant.now();
		final Instant expires = now.plusSeconds(_validSeconds);
		final JWTClaimsSet claims = new JWTClaimsSet.Builder()
			.subject(user.profileId())
			.claim("profileId", user.profileId())
			.claim("tenantId", user.tenantId())
			.claim("name", user.name())
			.claim("email", user.email())
			.jwtID(UUID.randomUUID().toString())
			.issueTime(Date.from(now))
			.expirationTime(Date.from(expires))
			.build();
		final SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims);
		jwt.sign(new MACSigner(_users.secret()));
		final Map<String, Object> result = new LinkedHashMap<>();
		result.put("token", jwt.serialize());
		result.put("profileId", user.profileId());
		result.put("tenantId", user.tenantId());
		result.put("expiresAt", expires.getEpochSecond());
		return result;
	}
}
