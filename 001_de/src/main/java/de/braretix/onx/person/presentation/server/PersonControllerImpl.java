/*
 * Serves profile and account requests for the signed-in user, and for other people where the
 * authorization context allows it. Each method fetches the current session's authorization context
 * and hands it, or the user id from it, to PersonService, ProfileTeaserService or
 * AccountSettingsService. Some checks run here before any change is made: the password must match
 * before an account is deleted, and PROFILE_MODIFY_ACCOUNT_SETTINGS is required before settings
 * are read or saved. Logging out and setting the language act on the current servlet request and
 * response through ServletUtils. Every update method reads the account settings again after the
 * change and returns that result.
 */
package de.braretix.onx.person.presentation.server;

import com.ellebex.toro.account.shared.model.WrongPasswordException;
import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import de.braretix.onx.auditing.shared.AuditSensitive;
import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.FrontendLoginService;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.common.presentation.server.JucoLocaleResolver;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.common.shared.model.ValidationResult;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.person.business.AccountSettingsService;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.business.PersonValidator;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.presentation.shared.PersonController;
import de.braretix.onx.person.shared.model.DBAccountSettings;
import de.braretix.onx.person.shared.model.DBEmailNotificationSettings;
import de.braretix.onx.person.shared.model.EmailNotificationSettingsBean;
import de.braretix.onx.person.shared.model.PersonDetailsModel;
import de.braretix.onx.person.shared.model.PersonPopupModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.person.shared.model.settings.ProfileSettings;
import de.braretix.onx.person.shared.server.model.ProfileItem;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.security.service.JucoPasswordEncoder;
import de.braretix.onx.security.service.MobileLogoutService;

import java.util.List;

import org.gwtwidgets.server.spring.ServletUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class PersonControllerImpl implements PersonController {

    @Autowired
    private PersonService _personService;
    
    @Autowired
    private ProfileTeaserService _profileTeaserService;

    @Autowired
    private SessionAuthorizationContextProvider _authorizationContextProvider;

    @Autowired
    @Qualifier("personValidator")
    private PersonValidator _personValidator;

    @Autowired
    private AccountSettingsService _accountSettingsService;

    @Autowired
    private JucoLocaleResolver _localeResolver;

    @Autowired
    private FrontendLoginService _frontendLoginService;

    @Autowired
    private JucoPasswordEncoder _passwordEncoder;

    @Autowired
    private MobileLogoutService _mobileLogoutService;

    @Override
	public PersonDetailsModel getPersonDetailsModelById(final PersonId personId) {
        // A null id is rejected before the session context is fetched.
        if (personId == null)
            throw new ServiceException("personId must not be null!");
        final AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
		try {
            return _profileTeaserService.getPersonDetailsModelById(personId, authorizationContext);
		} catch (final InvalidIDException e) {
			// The business-layer InvalidIDException is turned into InvalidIdServiceException so
			// the caller receives a service exception.
			throw new InvalidIdServiceException();
		}
	}

    @Override
    public ImmutableMap<PersonId, PersonTeaserModel> getPersonTeaserModelsByIds(
            ImmutableSet<PersonId> ids) {
        return _profileTeaserService.getPersonTeasersByIds(ids, _authorizationContextProvider
                .getAuthorizationContextForCurrentUser());
    }

    @Override
    public PersonTeaserModel getPersonTeaserModelById(PersonId id) {
        // Looks up a single id through the batch method; ImmutableSet.of rejects a null id, and
        // get returns null when the map has no entry for the id.
        return getPersonTeaserModelsByIds(ImmutableSet.of(id)).get(id);
    }

    @Override
    public void deleteAccountAsSuperadmin(final PersonId personId) {
        AuthorizationContext auth = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // The service receives the caller's context for the delete; logout runs only after the
        // delete returns, and only when the deleted person is the caller.
        _personService.deleteOtherPerson(personId, auth);
        if (auth.getUserId().equals(personId)) {
            _frontendLoginService.logout(ServletUtils.getRequest(), ServletUtils.getResponse());
        }
    }

    @Override
    public void deleteAccount(final @AuditSensitive String password) {
        final AuthorizationContext auth = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        final DBPerson user = _personService.getPersonById(auth.getUserId());
        // A session user with no stored person fails here, before any password check.
        if (user == null) {
            throw new InvalidIdServiceException();
        }
        // The plain password is compared with the stored hash through the encoder; on a mismatch
        // WrongPasswordException is thrown and nothing is deleted.
        if (!_passwordEncoder.matches(password, user.getPasswordHash())) {
            throw new WrongPasswordException();
        }

        _personService.deleteOwnPerson(auth);
        // The session is ended only after deleteOwnPerson has returned without throwing.
        _frontendLoginService.logout(ServletUtils.getRequest(), ServletUtils.getResponse());
    }

    @Override
    public void changeLanguageForLoggedInUser(final String languageCode) {
        AuthorizationContext auth = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        _personService.changeLanguageForUser(auth.getUserId(), languageCode);
        // The language is first recorded for the user through PersonService, then set on the
        // current request and response, so both places get the same code.
        _localeResolver.setLanguage(ServletUtils.getRequest(), ServletUtils.getResponse(), languageCode);
    }
    
    /**
	 * {@inheritDoc}
	 */
	@Override
	public DBAccountSettings updateOwnEmailAddress(final String newEmail, final String password)
			throws ValidatableException {
        final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        _accountSettingsService.updateOwnEmailAddress(newEmail, password, authCtx);
        // Settings are read again for the session user only after the update has succeeded; a
        // ValidatableException from the update propagates and nothing is returned.
        return _personService.getAccountSettingsByPersonId(authCtx.getUserId());
	}
    
    /**
     * {@inheritDoc}
     */
    @Override
    public DBAccountSettings updateEmailAddressForDifferentUser(
            final PersonId affectedPerson, final String newEmail)
            throws ValidatableException {
        _accountSettingsService.updateEmailAddressForDifferentUser(affectedPerson, newEmail,
                _authorizationContextProvider.getAuthorizationContextForCurrentUser());
        // Returns the affected person's settings, not the caller's.
        return _personService.getAccountSettingsByPersonId(affectedPerson);
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DBAccountSettings updateOwnPassword(final String newPassword, final String oldPassword)
			throws ValidatableException {
        final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // The new password comes first and the old one second, in the same order as this method's
        // parameters.
        _accountSettingsService.updateOwnPassword(newPassword, oldPassword, authCtx);
        return _personService.getAccountSettingsByPersonId(authCtx.getUserId());
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DBAccountSettings updatePasswordForDifferentUser(final PersonId affectedPerson, final String newPassword)
			throws ValidatableException {
        _accountSettingsService.updatePasswordForDifferentUser(affectedPerson, newPassword,
                _authorizationContextProvider.getAuthorizationContextForCurrentUser());
        // Re-reads the affected person's settings after the change, as on the email path.
        return _personService.getAccountSettingsByPersonId(affectedPerson);
    }

    @Override
    public void updateEmailNotificationSettings(final EmailNotificationSettingsBean emailNotificationSettingsBean) {
        // The target id comes from the bean, not from the session, so a caller may name another
        // person; the check below decides whether that is allowed.
        final PersonId userId = emailNotificationSettingsBean.getPersonId();
        _authorizationContextProvider.getAuthorizationContextForCurrentUser()
                .check(ProfileId.valueOf(userId), StaticAction.PROFILE_MODIFY_ACCOUNT_SETTINGS);
        // The context is fetched a second time and kept as an AuthorizationCheckContext to hand to
        // the save call.
        final AuthorizationCheckContext auth = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        final DBPerson personById = _personService.getPersonById(userId);
        // An unknown person id fails here, before anything is saved.
        if (personById == null) {
            throw new InvalidIdServiceException();
        }

        // The chat flag is passed separately, beside the settings entity built from the same bean.
        _personService.saveEmailNotificationSettings(new DBEmailNotificationSettings(userId, emailNotificationSettingsBean),
                emailNotificationSettingsBean.isChatEmailNotificationEnabled(), auth);
    }

    @Override
    public DBAccountSettings getAccountSettings(final PersonId personId) {
        // Reading account settings needs the same permission as changing them.
        _authorizationContextProvider.getAuthorizationContextForCurrentUser()
                .check(ProfileId.valueOf(personId), StaticAction.PROFILE_MODIFY_ACCOUNT_SETTINGS);

        return _personService.getAccountSettingsByPersonId(personId);
    }
    
    @Override
    public List<ValidationResult> validatePassword(@AuditSensitive final String password) {
        // Needs no session context and only returns validation results, without storing anything.
        return _personValidator.validatePassword(password);
    }

    @Override
    public EmailNotificationSettingsBean getEmailNotificationSettings(final PersonId personId) {
        _authorizationContextProvider.getAuthorizationContextForCurrentUser().check(ProfileId.valueOf(personId), StaticAction.PROFILE_MODIFY_ACCOUNT_SETTINGS);

        // Wraps the one id in a set for the batch lookup and returns whatever get yields for it;
        // getProfileSettings treats that result as possibly null.
        return _personService.getEmailNotificationSettingsByPersonIds(Sets.newHashSet(personId)).get(personId);
    }

    @Override
    public ProfileSettings getProfileSettings(PersonId personId) {
        final ProfileItem profileItem = InvalidIdServiceException.check(_personService.getProfileItemByPersonId(personId));
        final AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();

        // The profile item is cast to Item for both the permission check and the may query.
        authorizationContext.check((Item) profileItem, StaticAction.PROFILE_MODIFY_ACCOUNT_SETTINGS);

        // may is asked only about PERSON_DELETE, and the set it returns is what ProfileSettings is
        // built from.
        final ImmutableSet<Action> may = authorizationContext.may((Item) profileItem, ImmutableSet.<Action>of(StaticAction.PERSON_DELETE));
        final ProfileSettings profileSettingsModel = new ProfileSettings(may);

        final String email = profileItem.getPerson().getEmail();

        // Calls this class's own getter, so the permission check runs a second time; a null result
        // or invisible notifications hides the email section.
        final EmailNotificationSettingsBean settings = getEmailNotificationSettings(personId);
        final boolean showEmailNotificationSection = settings != null && settings.isEmailNotificationsVisible();
        profileSettingsModel.setDisplayEmailNotificationSection(showEmailNotificationSection);
        profileSettingsModel.setEmail(email);

        // Stores the number of mobile logins counted for this person.
        profileSettingsModel.setMobileDevicesCount(_mobileLogoutService.countMobileLogins(personId));

        return profileSettingsModel;
    }

    @Override
    public void setPersonBlocked(PersonId personId, boolean block) throws ValidatableException {
        // No check in this class; the caller's context goes to the service along with the request.
        _personService.setPersonBlocked(personId, block, _authorizationContextProvider.getAuthorizationContextForCurrentUser());
    }

    @Override
    public void setActivated(PersonId personId, boolean activated) throws ServiceException {
        _personService.setAccountActivated(personId, activated, _authorizationContextProvider.getAuthorizationContextForCurrentUser());
    }

    @Override
    public PersonPopupModel getPersonPopupModelById(PersonId personId, ImmutableSet<? extends Action> requiredActions) {
        // Wraps the one id in a set for the batch lookup and picks its entry, which is null if the
        // map holds none.
        return _profileTeaserService.getPersonPopupModelsByIds(ImmutableSet.<PersonId>of(personId), requiredActions,
                _authorizationContextProvider.getAuthorizationContextForCurrentUser()).get(personId);
    }

}
