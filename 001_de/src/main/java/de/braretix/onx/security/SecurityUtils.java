package de.braretix.onx.security;

import com.ellebex.toro.common.shared.model.NotLoggedInException;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.security.model.JustConnectUser;

import java.util.Optional;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * The signed-in user of the current request, as Spring Security's context holds it.
 */
@ParametersAreNonnullByDefault
public final class SecurityUtils {

	/**
	 * Only static methods; no instances.
	 */
	private SecurityUtils() {
	}

	/**
	 * @return the signed-in person of the current request, {@code null} when nobody is signed in
	 */
	@CheckForNull
	public static PersonId getUserIdOrNull() {
		// Reads the authentication that SecurityContextHolder holds for the running request. It
		// may be null.
		return getUserIdOrNull(SecurityContextHolder.getContext().getAuthentication());
	}

	/**
	 * @param authentication an authentication
	 * @return the person it authenticates, {@code null} when it authenticates no person
	 */
	@CheckForNull
	public static PersonId getUserIdOrNull(@Nullable final Authentication authentication) {
		final JustConnectUser user = getUser(authentication);
		// A null, unauthenticated or non-platform authentication gives null here, never an
		// exception.
		return user == null ? null : user.getPersonId();
	}

	/**
	 * @return the signed-in person of the current request
	 * @throws NotLoggedInException when nobody is signed in
	 */
	@Nonnull
	public static PersonId getNonnullUserId() {
		// Throws instead of returning null, for callers that require a signed-in person.
		final PersonId userId = getUserIdOrNull();
		if (userId == null) {
			throw new NotLoggedInException("not logged in");
		}
		return userId;
	}

	/**
	 * @return the tenant of the signed-in person, empty when nobody is signed in or the person has
	 *         no tenant
	 */
	@Nonnull
	public static Optional<TenantId> getTenantId() {
		final JustConnectUser user = getUser(SecurityContextHolder.getContext().getAuthentication());
		// Both "nobody signed in" and "person without tenant" give an empty result, so callers
		// cannot tell them apart from this result.
		return user == null ? Optional.empty() : user.getTenantId();
	}

	/** @return whether a person is signed in for the current request */
	public static boolean isAuthenticatedUser() {
		return getUserIdOrNull() != null;
	}

	/**
	 * @param person a stored person
	 * @return the person as Spring Security's user
	 */
	@Nonnull
	public static JustConnectUser getJustConnectUser(final DBPerson person) {
		// A blocked person becomes a locked user, and a person not yet activated becomes a
		// disabled one. The password hash may be null.
		return new JustConnectUser(person.getId(), person.getTenantId(), person.getEmail(), person.getPasswordHash(),
				person.isBlocked(), person.isActivated());
	}

	@CheckForNull
	private static JustConnectUser getUser(@Nullable final Authentication authentication) {
		// An anonymous authentication carries a String principal, not a JustConnectUser, so it
		// counts as nobody signed in. So does one that is not marked authenticated.
		if (authentication == null || !authentication.isAuthenticated()
				|| !(authentication.getPrincipal() instanceof JustConnectUser)) {
			return null;
		}
		return (JustConnectUser) authentication.getPrincipal();
	}
}
