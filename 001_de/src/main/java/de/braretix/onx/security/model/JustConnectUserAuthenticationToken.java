package de.braretix.onx.security.model;

import com.google.common.collect.ImmutableMap;

import java.util.Date;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.security.authentication.AbstractAuthenticationToken;

/**
 * A user authenticated by a JSON web token: valid until the token expires, with the custom claims
 * of the token.
 */
@ParametersAreNonnullByDefault
public class JustConnectUserAuthenticationToken extends AbstractAuthenticationToken {

	private static final long serialVersionUID = 1L;

	private final JustConnectUser _user;
	private final Date _expirationTime;
	private final ImmutableMap<String, Object> _customClaims;

	/**
	 * @param user the authenticated user
	 * @param expirationTime when the authentication ends, {@code null} for no end
	 * @param customClaims further claims of the token
	 */
	public JustConnectUserAuthenticationToken(final JustConnectUser user, @Nullable final Date expirationTime,
			final Map<String, Object> customClaims) {
		// The user has no authorities, so this token's list is always empty.
		super(user.getAuthorities());
		_user = user;
		// Copies the Date, so a caller changing its own Date object does not move the expiry.
		_expirationTime = expirationTime == null ? null : new Date(expirationTime.getTime());
		// ImmutableMap.copyOf throws on null keys or values in the claims.
		_customClaims = ImmutableMap.copyOf(customClaims);
		setDetails(null);
		// Marked authenticated at construction. SecurityUtils accepts the principal only from an
		// authenticated token.
		setAuthenticated(true);
	}

	@Nonnull
	@Override
	public JustConnectUser getPrincipal() {
		return _user;
	}

	@CheckForNull
	@Override
	public Object getCredentials() {
		// No credentials are kept once the token has been read.
		return null;
	}

	/** @return when the authentication ends, {@code null} for no end */
	@CheckForNull
	public Date getExpirationTime() {
		// Returns a copy, so callers cannot move the stored expiry.
		return _expirationTime == null ? null : new Date(_expirationTime.getTime());
	}

	/** @return the further claims of the token */
	@Nonnull
	public ImmutableMap<String, Object> getCustomClaims() {
		return _customClaims;
	}
}
