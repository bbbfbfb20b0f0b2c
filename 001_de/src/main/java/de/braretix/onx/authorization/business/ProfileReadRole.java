package de.braretix.onx.authorization.business;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;

import javax.annotation.Nonnull;

/**
 * The right to read one person's profile, checked with
 * {@link AuthorizationCheckContext#check(ProfileReadRole)} or many at once with
 * {@link AuthorizationCheckContext#filterRoles(Iterable)}.
 */
public final class ProfileReadRole {

	private final ProfileId _profileId;

	private ProfileReadRole(@Nonnull final ProfileId profileId) {
		_profileId = profileId;
	}

	/**
	 * The right to read the profile of the given person.
	 */
	@Nonnull
	public static ProfileReadRole of(@Nonnull final PersonId personId) {
		// Keyed by the profile id, so two rights for the same person are equal.
		return new ProfileReadRole(personId.asProfileId());
	}

	/**
	 * The profile to be read.
	 */
	@Nonnull
	public ProfileId getProfileId() {
		return _profileId;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality and hash follow only the profile id, so filterRoles() yields each profile once.
		return obj instanceof ProfileReadRole && ((ProfileReadRole) obj)._profileId.equals(_profileId);
	}

	@Override
	public int hashCode() {
		return _profileId.hashCode();
	}

	@Override
	public String toString() {
		return "read " + _profileId;
	}
}
