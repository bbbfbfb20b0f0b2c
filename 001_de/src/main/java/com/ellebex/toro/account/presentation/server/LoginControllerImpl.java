/*
 * Implements the login RPC on the server. Each method takes either the current servlet request and
 * response or the current user's authorization context, and delegates to a service.
 * checkForSession builds a LoginInfoBean from three parts: the person teaser, the set of actions
 * the user may perform, and the person's settings. The permitted actions come from offering the
 * authorization context a candidate set: one create action per configured entity type, plus a
 * fixed pair of actions.
 */
package com.ellebex.toro.account.presentation.server;

import com.ellebex.toro.account.presentation.client.LoginController;
import com.ellebex.toro.account.shared.model.LoginInfoBean;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.FrontendLoginService;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.presentation.server.JucoLocaleResolver;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.common.shared.model.action.DynamicActionCreator;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.business.PersonSettingService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.profile.business.ProfileTeaserService;

import org.gwtwidgets.server.spring.ServletUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LoginControllerImpl implements LoginController {

    /**
     * Always added to the permission check, whatever entity types are configured.
     */
    private static final ImmutableSet<Action> CHECK_ACTIONS = ImmutableSet.<Action>of(
            StaticAction.ADMIN_MODIFY_DEFAULT_DESIGN,
            StaticAction.SEARCH_FILTER_BY_BLOCK_STATUS
            );

    @Autowired
    private PersonService _personService;

    @Autowired
    private ProfileTeaserService _profileTeaserService;

    @Autowired
    private SessionAuthorizationContextProvider _authorizationContextProvider;

    @Autowired
    private EntityConfigService _entityConfigService;

    @Autowired
    private JucoLocaleResolver _localeResolver;

    private final FrontendLoginService _frontendLoginService;

    private final PersonSettingService _personSettingService;

    @Autowired
    public LoginControllerImpl(
            final FrontendLoginService frontendLoginService,
            final PersonSettingService personSettingService
            ) {
        _frontendLoginService = frontendLoginService;
        _personSettingService = personSettingService;
    }

    @Override
    public void logout() {
        _frontendLoginService.logout(ServletUtils.getRequest(), ServletUtils.getResponse());
    }

    @Override
    public void setLanguage(final String locale) throws ServiceException {
        _localeResolver.setLanguage(ServletUtils.getRequest(), ServletUtils.getResponse(),
                locale);
    }

    @Override
    public LoginInfoBean checkForSession() throws ServiceException {
        // The person lookup, teaser, permissions and settings all use this one context and user
        // id, so the parts of the bean describe the same user.
        final AuthorizationContext auth = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        final PersonId userId = auth.getUserId();
        final LoginInfoBean loginInfo = new LoginInfoBean();
        final DBPerson person = _personService.getPersonByIdNotNull(userId);
        loginInfo.setPerson(_profileTeaserService.getPersonTeaserModelByDBPerson(person, auth));
        loginInfo.setMay(getCheckedActions(auth));
        loginInfo.setPersonSettings(_personSettingService.getSettings(userId));
        return loginInfo;
    }

    /**
     * Adds the entity-create actions and CHECK_ACTIONS to one ImmutableSet, where duplicates
     * collapse. Whatever auth.may returns for that set is sent to the client, which checks actions
     * against it by membership.
     */
    private ImmutableSet<Action> getCheckedActions(final AuthorizationContext auth) {
        return auth.may(
                ImmutableSet.<Action>builder()
                .addAll(
                        Actions.createEntityTypeBasedAction(DynamicActionCreator.ENTITY_CREATE,
                                _entityConfigService.getOrderedEntityTypes()))
                .addAll(CHECK_ACTIONS).build());
    }

    /**
     * Passes the caller's authorization context together with the target person id, so the service
     * decides whether this caller may act for that person.
     */
    @Override
    public void loggedOutFromAllMobileDevices(final PersonId personId) throws ServiceException {
        _frontendLoginService.loggedOutFromAllMobileDevices(personId,
                _authorizationContextProvider.getAuthorizationContextForCurrentUser());
    }

}
