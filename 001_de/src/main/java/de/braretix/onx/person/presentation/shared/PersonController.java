package de.braretix.onx.person.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.auditing.shared.AuditSensitive;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.common.shared.model.ValidationResult;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.person.shared.model.DBAccountSettings;
import de.braretix.onx.person.shared.model.EmailNotificationSettingsBean;
import de.braretix.onx.person.shared.model.PersonDetailsModel;
import de.braretix.onx.person.shared.model.PersonPopupModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.person.shared.model.settings.ProfileSettings;

import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * The mapping repeats the "/person" literal instead of URL, so a change to either must be made to
 * both.
 */
@GWTRequestMapping("/person")
public interface PersonController extends RemoteService {
    String URL = "/person";

    /**
     * Returns the Info that is displayed in the PersonDetailsPortlet. If the person is not the currently logged in
     * person, require access to the person's profile.
     * 
     * @return detailed information about the person
     */
    PersonDetailsModel getPersonDetailsModelById(PersonId personId) throws ServiceException;

    /**
     * Maps {@link PersonId}s to {@link PersonTeaserModel}s. IDs without a corresponding person are left out. If a
     * requested person not activated, not does not exist, the result will be ommitted.
     */
    Map<PersonId, PersonTeaserModel> getPersonTeaserModelsByIds(ImmutableSet<PersonId> personIds)
            throws ServiceException;

    /**
     * Maps the {@link PersonId} to a {@link PersonTeaserModel}. If no person maps to the id this will return
     * <code>null</code>.
     */
    @CheckForNull
    PersonTeaserModel getPersonTeaserModelById(@Nonnull PersonId personId) throws ServiceException;

    /**
     * Takes the logged-in person's password rather than an id, so it only removes one's own
     * account.
     */
    void deleteAccount(@Nonnull String password) throws ServiceException;

    /**
     * Removes any account by id without a password; callers must hold the super-admin role.
     */
    void deleteAccountAsSuperadmin(@Nonnull PersonId personId) throws ServiceException;

    void changeLanguageForLoggedInUser(String language) throws ServiceException;

    DBAccountSettings getAccountSettings(@Nonnull PersonId personId) throws ServiceException;

    /**
     * Declares no ServiceException; the returned list holds the validation outcomes for the given
     * password.
     */
    List<ValidationResult> validatePassword(String password);

    /**
     * May return null, so callers must check the result before reading settings.
     */
    @CheckForNull
    EmailNotificationSettingsBean getEmailNotificationSettings(PersonId personId) throws ServiceException;

    /**
     * The id is nullable here; the result is never null.
     */
    @Nonnull
    ProfileSettings getProfileSettings(@Nullable PersonId personId) throws ServiceException;

    void updateEmailNotificationSettings(@Nonnull EmailNotificationSettingsBean settings) throws ServiceException;

    /**
     * The ValidatableException lets a refused block be reported as a validation failure instead of
     * a service error.
     */
    void setPersonBlocked(@Nonnull PersonId personId, boolean blocked) throws ServiceException,
            ValidatableException;

    /**
     * Persistently sets the "activated" flag for the given {@link PersonId}.
     */
    void setActivated(@Nonnull PersonId personId, boolean activated) throws ServiceException;

    /**
     * Returns the model for displaying person popups and check, if the personId is available.</br>
     * So it will return <code>null</code> if the person has been deleted.
     */
    @CheckForNull
    PersonPopupModel getPersonPopupModelById(@Nonnull PersonId personId, @Nonnull ImmutableSet<? extends Action> actions);

    /**
     * The password is marked AuditSensitive so it is kept out of audit records; it confirms the
     * change to one's own address.
     */
    @Nonnull
    DBAccountSettings updateOwnEmailAddress(@Nonnull String emailAddress, @AuditSensitive @Nonnull String password)
            throws ServiceException, ValidatableException;

    /**
     * Needs no password, unlike updateOwnEmailAddress, because it acts for another user.
     */
    @Nonnull
    DBAccountSettings updateEmailAddressForDifferentUser(@Nonnull PersonId personId, @Nonnull String emailAddress)
            throws ServiceException, ValidatableException;

    /**
     * Both passwords are AuditSensitive; the old one must match before the new one is set.
     */
    @Nonnull
    DBAccountSettings updateOwnPassword(@AuditSensitive @Nonnull String oldPassword,
            @AuditSensitive @Nonnull String newPassword) throws ServiceException, ValidatableException;

    @Nonnull
    DBAccountSettings updatePasswordForDifferentUser(@Nonnull PersonId personId,
            @AuditSensitive @Nonnull String newPassword) throws ServiceException, ValidatableException;
}
