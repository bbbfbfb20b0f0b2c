/*
 * Asynchronous twin of PersonSettingsController. Each method matches its synchronous namesake plus
 * an AsyncCallback, and the updated PersonSettings arrives in onSuccess.
 */
package de.braretix.onx.person.presentation.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.person.shared.model.settings.PersonSettings;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterId;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface PersonSettingsControllerAsync {

    void setRoleToViewMultiWiki(@Nullable String role, AsyncCallback<Void> callback);

    /**
     * The callback's onSuccess receives the PersonSettings returned after the filter is stored.
     */
    void setDefaultSearchFilterForPerson(SearchTextBoxFilterId filterId, AsyncCallback<PersonSettings> callback);

    void setPowerBarSetting(boolean enabled, AsyncCallback<Void> callback);
}
