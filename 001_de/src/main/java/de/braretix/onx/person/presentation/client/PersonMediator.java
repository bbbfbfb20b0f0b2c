/*
 * Provides one shared entry point for person-related remote calls. Each method of the asynchronous
 * person controller interface is implemented by forwarding the same arguments and callback to a
 * single proxy. The proxy comes from GWT.create and gets its path in the private constructor, and
 * callers reach the mediator only through getInstance. Results and failures arrive only through
 * the callbacks that callers supply. The mediator keeps no other state and adds no caching,
 * checking or transformation.
 */
package de.braretix.onx.person.presentation.client;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ValidationResult;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.person.presentation.shared.PersonController;
import de.braretix.onx.person.presentation.shared.PersonControllerAsync;
import de.braretix.onx.person.shared.model.DBAccountSettings;
import de.braretix.onx.person.shared.model.EmailNotificationSettingsBean;
import de.braretix.onx.person.shared.model.PersonDetailsModel;
import de.braretix.onx.person.shared.model.PersonPopupModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.person.shared.model.settings.ProfileSettings;

import java.util.List;
import java.util.Map;

/**
 * The class is final and its constructor is private, so no subclass and no second instance can be
 * created outside this class.
 */
public final class PersonMediator implements PersonControllerAsync {

    /**
     * Created eagerly when the class is initialized, so the proxy and its path are ready before
     * the first getInstance call returns.
     */
    private static final PersonMediator INSTANCE = new PersonMediator();

    /**
     * This proxy is separate from the one PersonClientFactoryImpl creates for the same interface,
     * although both are given the "/person" path.
     */
    private final PersonControllerAsync _personRemoteServiceAsync = GWT.create(PersonController.class);

    private PersonMediator() {
        // Runs after the field initializer, so the proxy already exists when its path is set.
        UrlUtil.setRemoteServiceUrl(_personRemoteServiceAsync, "/person");
    }

    public static PersonMediator getInstance() {
        return INSTANCE;
    }

    @Override
    public void getProfileSettings(final PersonId personId, final AsyncCallback<ProfileSettings> cb) {
        _personRemoteServiceAsync.getProfileSettings(personId, cb);
    }

    @Override
    public void getPersonDetailsModelById(final PersonId personId, final AsyncCallback<PersonDetailsModel> callback) {
        _personRemoteServiceAsync.getPersonDetailsModelById(personId, callback);
    }

    @Override
    public void getPersonTeaserModelsByIds(final ImmutableSet<PersonId> ids,
            final AsyncCallback<Map<PersonId, PersonTeaserModel>> callback) {
        _personRemoteServiceAsync.getPersonTeaserModelsByIds(ids, callback);
    }

    @Override
    public void getPersonTeaserModelById(final PersonId id, final AsyncCallback<PersonTeaserModel> callback) {
        _personRemoteServiceAsync.getPersonTeaserModelById(id, callback);
    }

    /**
     * Only a password is sent and no account is named. deleteAccountAsSuperadmin instead takes a
     * person id.
     */
    @Override
    public void deleteAccount(final String password, final AsyncCallback<Void> callback) {
        _personRemoteServiceAsync.deleteAccount(password, callback);
    }

    @Override
    public void deleteAccountAsSuperadmin(final PersonId personId, final AsyncCallback<Void> callback) {
        _personRemoteServiceAsync.deleteAccountAsSuperadmin(personId, callback);
    }

    @Override
    public void changeLanguageForLoggedInUser(final String languageCode, final AsyncCallback<Void> callback) {
        _personRemoteServiceAsync.changeLanguageForLoggedInUser(languageCode, callback);
    }

    @Override
    public void getAccountSettings(final PersonId personId, final AsyncCallback<DBAccountSettings> callback) {
        _personRemoteServiceAsync.getAccountSettings(personId, callback);
    }

    @Override
    public void validatePassword(final String password, final AsyncCallback<List<ValidationResult>> callback) {
        _personRemoteServiceAsync.validatePassword(password, callback);
    }

    @Override
    public void getEmailNotificationSettings(final PersonId personId,
            final AsyncCallback<EmailNotificationSettingsBean> callback) {
        _personRemoteServiceAsync.getEmailNotificationSettings(personId, callback);
    }

    /**
     * The bean that MailNotificationSettingsPresenter builds from its view is passed through
     * unchanged. On success the callback receives no value.
     */
    @Override
    public void updateEmailNotificationSettings(final EmailNotificationSettingsBean emailNotificationSettingsBean,
            final AsyncCallback<Void> callback) {
        _personRemoteServiceAsync.updateEmailNotificationSettings(emailNotificationSettingsBean, callback);
    }

    @Override
    public void setPersonBlocked(final PersonId personId, final boolean block, final AsyncCallback<Void> callback) {
        _personRemoteServiceAsync.setPersonBlocked(personId, block, callback);
    }

    @Override
    public void getPersonPopupModelById(final PersonId personId, final ImmutableSet<? extends Action> requiredActions,
            final AsyncCallback<PersonPopupModel> callback) {
        _personRemoteServiceAsync.getPersonPopupModelById(personId, requiredActions, callback);
    }

    /**
     * The counterpart updateOwnEmailAddress takes the current password and no person id, while
     * this variant takes the affected person and no password. Both report back DBAccountSettings.
     */
    @Override
    public void updateEmailAddressForDifferentUser(final PersonId affectedPerson, final String newEmail,
            final AsyncCallback<DBAccountSettings> callback) {
        _personRemoteServiceAsync.updateEmailAddressForDifferentUser(affectedPerson, newEmail, callback);
    }

    @Override
    public void updateOwnEmailAddress(final String newEmail, final String password,
            final AsyncCallback<DBAccountSettings> callback) {
        _personRemoteServiceAsync.updateOwnEmailAddress(newEmail, password, callback);
    }

    /**
     * The new password comes first and the old password second. Both are strings, so swapping them
     * at a call site would still compile.
     */
    @Override
    public void updateOwnPassword(final String newPassword, final String oldPassword,
            final AsyncCallback<DBAccountSettings> callback) {
        _personRemoteServiceAsync.updateOwnPassword(newPassword, oldPassword, callback);
    }

    @Override
    public void updatePasswordForDifferentUser(final PersonId affectedPerson, final String newPassword,
            final AsyncCallback<DBAccountSettings> callback) {
        _personRemoteServiceAsync.updatePasswordForDifferentUser(affectedPerson, newPassword, callback);
    }

    @Override
    public void setActivated(final PersonId personId, final boolean activated, final AsyncCallback<Void> callback) {
        _personRemoteServiceAsync.setActivated(personId, activated, callback);
    }

}
