/*
 * Client-side asynchronous counterpart of PersonController, following the GWT convention that each
 * service method appears here with the same name and parameters plus a trailing AsyncCallback.
 * Results arrive in onSuccess, with Void standing in for methods that return nothing. Exceptions
 * declared by the synchronous method, such as ServiceException or ValidatableException, arrive
 * through onFailure instead of being thrown at the call site.
 */
package de.braretix.onx.person.presentation.shared;

import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.gwt.requestcollect.shared.CacheRequestCollect;
import de.braretix.onx.common.shared.model.PersonId;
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

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface PersonControllerAsync {

    void changeLanguageForLoggedInUser(String language, AsyncCallback<Void> callback);

    void deleteAccount(@Nonnull String password, @Nonnull AsyncCallback<Void> callback);

    void deleteAccountAsSuperadmin(@Nonnull PersonId personId, AsyncCallback<Void> callback);

    void getAccountSettings(PersonId personId, AsyncCallback<DBAccountSettings> callback);

    void getEmailNotificationSettings(PersonId personId, AsyncCallback<EmailNotificationSettingsBean> callback);

    void getPersonDetailsModelById(PersonId personId, AsyncCallback<PersonDetailsModel> callback);

    /**
     * Both teaser lookups carry the same "personTeaser" name in CacheRequestCollect, so the
     * set-based and the single-id call are grouped under one key by that annotation.
     */
    @CacheRequestCollect(name = "personTeaser")
    void getPersonTeaserModelsByIds(ImmutableSet<PersonId> personIds,
            AsyncCallback<Map<PersonId, PersonTeaserModel>> callback);

    /**
     * onSuccess may receive null here, since the synchronous method returns null when no person
     * maps to the id.
     */
    @CacheRequestCollect(name = "personTeaser")
    void getPersonTeaserModelById(@Nonnull PersonId personId, AsyncCallback<PersonTeaserModel> callback);

    void validatePassword(String password, AsyncCallback<List<ValidationResult>> callback);

    /**
     * personId may be null, matching getProfileSettings in PersonController, which still declares
     * a non-null ProfileSettings result.
     */
    void getProfileSettings(@Nullable PersonId personId, @Nonnull AsyncCallback<ProfileSettings> callback);

    void updateEmailNotificationSettings(@Nonnull EmailNotificationSettingsBean settings,
            @Nonnull AsyncCallback<Void> callback);

    void setPersonBlocked(@Nonnull PersonId personId, boolean blocked, @Nonnull AsyncCallback<Void> callback);

    /**
     * The delivered model is null when the person has been deleted, so callers must check before
     * rendering the popup.
     */
    void getPersonPopupModelById(@Nonnull PersonId personId,
            @Nonnull ImmutableSet<? extends Action> actions, @Nonnull AsyncCallback<PersonPopupModel> callback);

    void updateEmailAddressForDifferentUser(@Nonnull PersonId personId, @Nonnull String emailAddress,
            @Nonnull AsyncCallback<DBAccountSettings> callback);

    void updateOwnEmailAddress(@Nonnull String emailAddress, @Nonnull String password,
            @Nonnull AsyncCallback<DBAccountSettings> callback);

    void updateOwnPassword(@Nonnull String oldPassword, @Nonnull String newPassword,
            @Nonnull AsyncCallback<DBAccountSettings> callback);

    void updatePasswordForDifferentUser(@Nonnull PersonId personId, @Nonnull String newPassword,
            @Nonnull AsyncCallback<DBAccountSettings> callback);

    /**
     * Writes the activated flag persistently. Deactivated persons are then left out of
     * getPersonTeaserModelsByIds results.
     */
    void setActivated(@Nonnull PersonId personId, boolean activated, @Nonnull AsyncCallback<Void> callback);

}
