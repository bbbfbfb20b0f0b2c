/*
 * Server-facing GWT service, mapped under "/personsettings", that changes settings belonging to
 * the current person. A default-search-filter change returns the updated PersonSettings so the
 * caller can refresh its copy without another request.
 */
package de.braretix.onx.person.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.person.shared.model.settings.PersonSettings;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterId;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@ParametersAreNonnullByDefault
@GWTRequestMapping(PersonSettingsController.URL)
public interface PersonSettingsController extends RemoteService {
    String URL = "/personsettings";

    /**
     * A null role is accepted, unlike the other parameters, which default to non-null through
     * ParametersAreNonnullByDefault.
     */
    public void setRoleToViewMultiWiki(@Nullable String role) throws ServiceException;

    @Nonnull
    public PersonSettings setDefaultSearchFilterForPerson(SearchTextBoxFilterId filterId) throws ServiceException;

    /**
     * Unlike the other two methods, this one declares no ServiceException.
     */
    void setPowerBarSetting(boolean enabled);

}
