package de.braretix.jwtfilter;

import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.security.authentication.AbstractAuthenticationToken;

/**
 * A JSON web token whose signature and expiry were verified: the subject is the principal (the
 * profile id of the user), the other claims that are not registered JWT claims are kept as custom
 * claims. It carries no authorities; an authentication provider turns it into the user's token.
 */
@ParametersAreNonnullByDefault
public class JwtAuthenticationToken extends AbstractAuthenticationToken {

	private static final long serialVersionUID = 1L;

	private final String _subject;
	private final String _token;
	private final Date _expirationTime;
	private final ImmutableMap<String, Object> _customJwtClaims;

	/**
	 * @param subject the subject claim of the token
	 * @param token the encoded token
	 * @param expirationTime the expiry claim of the token
	 * @param customJwtClaims the claims besides the registered ones
	 */
	public JwtAuthenticationToken(final String subject, final String token, final Date expirationTime,
			final Map<String, Object> customJwtClaims) {
		// An empty list of authorities.
		super(Collections.emptyList());
		_subject = subject;
		_token = token;
		// The date is copied in here and out in the getter, so no caller can change the expiry
		// through a Date it passed in or got back.
		_expirationTime = new Date(expirationTime.getTime());
		// ImmutableMap.copyOf rejects null keys and values, which is why the verifier leaves null
		// claims out.
		_customJwtClaims = ImmutableMap.copyOf(customJwtClaims);
		// It is only made from a verified token, so it starts out authenticated.
		setAuthenticated(true);
	}

	/** @return the subject of the token */
	@Nonnull
	@Override
	public String getPrincipal() {
		return _subject;
	}

	/** @return the encoded token */
	@Nonnull
	@Override
	public String getCredentials() {
		return _token;
	}

	/** @return when the token expires */
	@Nonnull
	public Date getExpirationTime() {
		return new Date(_expirationTime.getTime());
	}

	/** @return the claims of the token besides the registered JWT claims */
	@Nonnull
	public ImmutableMap<String, Object> getCustomJwtClaims() {
		return _customJwtClaims;
	}
}
