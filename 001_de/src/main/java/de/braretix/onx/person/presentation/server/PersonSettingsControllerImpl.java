/*
 * Changes settings that belong to the signed-in user only. Each method takes the user id from the
 * session's authorization context and passes it to PersonSettingService. No action id is checked
 * here, because the target is always the caller.
 */
package de.braretix.onx.person.presentation.server;

import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.business.PersonSettingService;
import de.braretix.onx.person.presentation.shared.PersonSettingsController;
import de.braretix.onx.person.shared.model.settings.PersonSettings;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterId;

import javax.annotation.Nullable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PersonSettingsControllerImpl implements PersonSettingsController {

    @Autowired
    private PersonSettingService _personSettingService;
    @Autowired
    private SessionAuthorizationContextProvider _authProvider;


    @Override
    public void setRoleToViewMultiWiki(@Nullable String role) {
        // A null role is allowed and is passed through unchanged.
        PersonId personId = _authProvider.getAuthorizationContextForCurrentUser().getUserId();
        _personSettingService.setMultiWikiDefaultViewRole(personId, role);
    }

    @Override
    public PersonSettings setDefaultSearchFilterForPerson(final SearchTextBoxFilterId filterId) {
        PersonId userId = _authProvider.getAuthorizationContextForCurrentUser().getUserId();
        // Returns the PersonSettings that the service yields after storing the filter.
        return _personSettingService.setDefaultSearchFilterForPerson(userId, filterId);
    }

    @Override
    public void setPowerBarSetting(boolean isUsing) {
        PersonId userId = _authProvider.getAuthorizationContextForCurrentUser().getUserId();
        // The flag comes first and the user id second, unlike the other two calls.
        _personSettingService.setPowerBarSetting(isUsing, userId);
    }

}
