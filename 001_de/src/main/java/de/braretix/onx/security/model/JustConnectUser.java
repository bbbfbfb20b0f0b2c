package de.braretix.onx.security.model;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.TenantId;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.security.core.CredentialsContainer;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * The signed-in user as Spring Security keeps it: the person, the tenant, the e-mail address as user
 * name and the password hash (dropped after the sign-in). Blocked persons count as locked, persons
 * whose account is not activated yet as disabled. The platform roles are not authorities here: the
 * authorization context reads them from the person store on each request.
 */
@ParametersAreNonnullByDefault
public class JustConnectUser implements UserDetails, CredentialsContainer {

	private static final long serialVersionUID = 1L;

	private final PersonId _personId;
	private final TenantId _tenantId;
	private final String _email;
	/**
	 * Not final, because eraseCredentials clears it.
	 */
	private String _passwordHash;
	private final boolean _blocked;
	private final boolean _activated;

	/**
	 * @param personId the person
	 * @param tenantId the person's tenant, if any
	 * @param email the e-mail address, the user name of the sign-in
	 * @param passwordHash the hash of the password, or {@code null} when the person has none
	 * @param blocked whether the person is blocked
	 * @param activated whether the account of the person is activated
	 */
	public JustConnectUser(final PersonId personId, @Nullable final TenantId tenantId, final String email,
			@Nullable final String passwordHash, final boolean blocked, final boolean activated) {
		_personId = personId;
		_tenantId = tenantId;
		_email = email;
		_passwordHash = passwordHash;
		_blocked = blocked;
		_activated = activated;
	}

	/** @return the person */
	@Nonnull
	public PersonId getPersonId() {
		return _personId;
	}

	/** @return the tenant of the person */
	@Nonnull
	public Optional<TenantId> getTenantId() {
		return Optional.ofNullable(_tenantId);
	}

	@Override
	public Collection<? extends GrantedAuthority> getAuthorities() {
		// Always empty: roles are read from the person store, not from this object.
		return Collections.emptyList();
	}

	@CheckForNull
	@Override
	public String getPassword() {
		return _passwordHash;
	}

	@Override
	public String getUsername() {
		return _email;
	}

	@Override
	public boolean isAccountNonExpired() {
		// Accounts never expire here; only blocking and activation stop a sign-in.
		return true;
	}

	@Override
	public boolean isAccountNonLocked() {
		// Spring's account checks refuse a locked user, so a blocked person cannot sign in.
		return !_blocked;
	}

	@Override
	public boolean isCredentialsNonExpired() {
		// Passwords never expire here.
		return true;
	}

	@Override
	public boolean isEnabled() {
		// Spring's account checks refuse a disabled user, so a person who is not activated cannot
		// sign in.
		return _activated;
	}

	@Override
	public void eraseCredentials() {
		// Afterwards getPassword returns null, the same as for a person without a password.
		_passwordHash = null;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality goes by person only: two users of the same person are equal even if their
		// tenant, e-mail or flags differ. hashCode must stay in step.
		return obj instanceof JustConnectUser && ((JustConnectUser) obj)._personId.equals(_personId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(_personId);
	}

	@Override
	public String toString() {
		// Shows only the person id, keeping the e-mail address and hash out of text output.
		return "JustConnectUser[" + _personId + "]";
	}
}
