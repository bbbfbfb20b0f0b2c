package de.braretix.onx.person.model;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.PersonRole;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.TenantId;

import java.util.Collection;
import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A person as the store keeps it: name, e-mail address (the sign-in name), password hash, language,
 * profile image, tenant, platform roles and the account state.
 */
@ParametersAreNonnullByDefault
public class DBPerson {

	/**
	 * Fixed at creation; the store keys the person on it.
	 */
	private final PersonId _id;
	private TenantId _tenantId;
	/**
	 * The store indexes this address; after setEmail the person must be saved again before
	 * look-ups by the new address find it.
	 */
	private String _email;
	private String _firstName;
	private String _lastName;
	private String _title;
	private String _additionalTitle;
	private String _languageId;
	private String _passwordHash;
	private String _image;
	/**
	 * Boxed on purpose: null means never asked, which differs from false.
	 */
	private Boolean _termsAccepted;
	private boolean _blocked;
	private boolean _activated;
	/**
	 * Never null; setRoles always stores an immutable copy.
	 */
	private ImmutableSet<PersonRole> _roles = ImmutableSet.of();
	private Date _lastLogin;

	/**
	 * @param id the id of the person
	 * @param email the e-mail address
	 */
	public DBPerson(final PersonId id, final String email) {
		_id = id;
		_email = email;
	}

	@Nonnull
	public PersonId getId() {
		return _id;
	}

	@CheckForNull
	public TenantId getTenantId() {
		return _tenantId;
	}

	public void setTenantId(@Nullable final TenantId tenantId) {
		_tenantId = tenantId;
	}

	@Nonnull
	public String getEmail() {
		return _email;
	}

	public void setEmail(final String email) {
		_email = email;
	}

	@CheckForNull
	public String getFirstName() {
		return _firstName;
	}

	public void setFirstName(@Nullable final String firstName) {
		_firstName = firstName;
	}

	@CheckForNull
	public String getLastName() {
		return _lastName;
	}

	public void setLastName(@Nullable final String lastName) {
		_lastName = lastName;
	}

	/** @return the first and the last name, separated by a blank; blank parts are left out */
	@Nonnull
	public String getFullName() {
		// Example: " Ana " and null give "Ana"; "Ana" and "Berg" give "Ana Berg"; both blank give
		// "".
		return Joiner.on(' ').skipNulls().join(Strings.emptyToNull(Strings.nullToEmpty(_firstName).trim()),
				Strings.emptyToNull(Strings.nullToEmpty(_lastName).trim()));
	}

	@CheckForNull
	public String getTitle() {
		return _title;
	}

	public void setTitle(@Nullable final String title) {
		_title = title;
	}

	@CheckForNull
	public String getAdditionalTitle() {
		return _additionalTitle;
	}

	public void setAdditionalTitle(@Nullable final String additionalTitle) {
		_additionalTitle = additionalTitle;
	}

	/** @return the language code the person chose (e.g. {@code de}), {@code null} for none */
	@CheckForNull
	public String getLanguageId() {
		return _languageId;
	}

	public void setLanguageId(@Nullable final String languageId) {
		_languageId = languageId;
	}

	/** @return the BCrypt hash of the password, {@code null} when the person has no password */
	@CheckForNull
	public String getPasswordHash() {
		return _passwordHash;
	}

	public void setPasswordHash(@Nullable final String passwordHash) {
		_passwordHash = passwordHash;
	}

	/** @return the stored name of the profile image, {@code null} for none */
	@CheckForNull
	public String getImage() {
		return _image;
	}

	public void setImage(@Nullable final String image) {
		_image = image;
	}

	/** @return whether the person accepted the terms; {@code null} when never asked */
	@CheckForNull
	public Boolean getTermsAccepted() {
		return _termsAccepted;
	}

	public void setTermsAccepted(@Nullable final Boolean termsAccepted) {
		_termsAccepted = termsAccepted;
	}

	public boolean isBlocked() {
		return _blocked;
	}

	public void setBlocked(final boolean blocked) {
		_blocked = blocked;
	}

	public boolean isActivated() {
		return _activated;
	}

	public void setActivated(final boolean activated) {
		_activated = activated;
	}

	@Nonnull
	public ImmutableSet<PersonRole> getRoles() {
		return _roles;
	}

	public void setRoles(final Collection<PersonRole> roles) {
		// Copies, so later changes to the caller's collection do not reach the person; duplicates
		// collapse and null elements throw.
		_roles = ImmutableSet.copyOf(roles);
	}

	/** @return when the person last signed in, {@code null} for never */
	@CheckForNull
	public Date getLastLogin() {
		// Date is mutable, so it is copied in and out; callers cannot change the stored time.
		return _lastLogin == null ? null : new Date(_lastLogin.getTime());
	}

	public void setLastLogin(@Nullable final Date lastLogin) {
		_lastLogin = lastLogin == null ? null : new Date(lastLogin.getTime());
	}
}
