package de.braretix.onx.person.business;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.shared.model.DBAccountSettings;
import de.braretix.onx.person.shared.model.DBEmailNotificationSettings;
import de.braretix.onx.person.shared.model.EmailNotificationSettingsBean;
import de.braretix.onx.person.shared.model.PersonRolesClientTranslation;
import de.braretix.onx.person.shared.server.ProfileComponentInfo;
import de.braretix.onx.person.shared.server.model.ProfileItem;
import de.braretix.onx.process.business.model.AccountActivationResult;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/** The persons of the platform. */
@ParametersAreNonnullByDefault
public interface PersonService {

	/**
	 * @param personId a person
	 * @return the person, {@code null} when none has the id
	 */
	@CheckForNull
	DBPerson getPersonById(PersonId personId);

	/**
	 * @param personId a person
	 * @return the person
	 * @throws InvalidIdServiceException when no person has the id
	 */
	@Nonnull
	DBPerson getPersonByIdNotNull(PersonId personId);

	/**
	 * Creates a one-time code with which the person confirms a step (e.g. accepting the terms).
	 *
	 * @param personId a person
	 * @return the code
	 */
	@Nonnull
	String generateLoginCode(PersonId personId);

	/**
	 * Records that the person accepted the terms.
	 *
	 * @param personId the person
	 * @param loginCode the code from {@link #generateLoginCode(PersonId)}; it is used up
	 * @throws IllegalArgumentException when the code is not the person's current code
	 */
	void acceptTerms(PersonId personId, String loginCode);

	/**
	 * The stored persons of the ids; ids of no person are left out.
	 */
	@Nonnull
	ImmutableMap<PersonId, DBPerson> getPersonsByIds(Set<PersonId> personIds);

	/**
	 * The profile of the person as an item for the authorization checks, null if no person has the id.
	 */
	@CheckForNull
	ProfileItem getProfileItemByPersonId(PersonId personId);

	/**
	 * The e-mail address of the person and a new one that waits for its confirmation.
	 *
	 * @throws InvalidIdServiceException when no person has the id
	 */
	@Nonnull
	DBAccountSettings getAccountSettingsByPersonId(PersonId personId);

	/**
	 * Blocks the person (he can no longer log in) or unblocks him.
	 *
	 * @throws ValidatableException when the user would block himself
	 */
	void setPersonBlocked(PersonId personId, boolean blocked, AuthorizationCheckContext authCtx);

	/**
	 * Activates the account of the person or makes it inactive.
	 */
	void setAccountActivated(PersonId personId, boolean activated, AuthorizationCheckContext authCtx);

	/**
	 * Sets the file name of the person's profile image, null for none.
	 */
	void updateImage(PersonId personId, @Nullable String image);

	/**
	 * Activates the account with the token of the activation mail; the token is used up.
	 */
	@Nonnull
	AccountActivationResult activateAccount(String activationToken);

	/**
	 * Makes the new e-mail address of the confirmation mail's code the person's address.
	 *
	 * @return false if the code is unknown or used, or the address was taken meanwhile
	 */
	boolean activateNewMail(String code);

	/**
	 * Those of the persons that have an active account and whose profile the user may read.
	 */
	@Nonnull
	ImmutableSet<PersonId> filterPublicProfiles(Collection<PersonId> personIds, AuthorizationCheckContext authCtx);

	/**
	 * Deletes the account of another person, without his password.
	 */
	void deleteOtherPerson(PersonId personId, AuthorizationCheckContext authCtx);

	/**
	 * Deletes the account of the user.
	 */
	void deleteOwnPerson(AuthorizationCheckContext authCtx);

	/**
	 * Sets the language of the person.
	 */
	void changeLanguageForUser(PersonId personId, String languageCode);

	/**
	 * Stores the e-mail notification settings of the person.
	 */
	void saveEmailNotificationSettings(DBEmailNotificationSettings settings, boolean chatEmailNotificationEnabled,
			AuthorizationCheckContext authCtx);

	/**
	 * The e-mail notification settings of the persons (the defaults where a person has stored none);
	 * ids of no person are left out.
	 */
	@Nonnull
	ImmutableMap<PersonId, EmailNotificationSettingsBean> getEmailNotificationSettingsByPersonIds(Set<PersonId> personIds);

	/**
	 * The components of the persons' profiles and whether the user sees them.
	 */
	@Nonnull
	ImmutableMap<PersonId, List<ProfileComponentInfo>> getProfileComponentInfos(Set<PersonId> personIds,
			AuthorizationCheckContext authCtx);

	/** The number of persons with an active account that is not blocked. */
	int getActiveUserCount();

	/** The number of all persons. */
	int getTotalUserCount();

	/**
	 * A page of the ids of all persons (or of those with an active account that is not blocked),
	 * ordered by id.
	 */
	@Nonnull
	List<PersonId> getAllPersonIds(boolean onlyActive, int offset, int limit);

	/**
	 * The names of the person roles in the language.
	 */
	@Nonnull
	PersonRolesClientTranslation getRolesTranslation(String locale);

	/**
	 * The full name of the person, marked in the language when the account is blocked or not active.
	 */
	@Nonnull
	String getAnnotatedNameWithLocale(@Nullable DBPerson person, String locale);
}
