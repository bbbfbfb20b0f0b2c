/*
 * Person subclass for the logged-in user that fixes visibility and deletion and adds the tenant id
 * of the session.
 */
package de.braretix.connect.api.person.model;

import de.braretix.onx.common.shared.model.ProfileId;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The logged in person, with the own e-mail address and the tenant the session belongs to.
 */
@ParametersAreNonnullByDefault
public class CurrentPerson extends Person {
  private final String _tenantId;

  public CurrentPerson(final ProfileId id, @Nullable final String name, @Nullable final String firstname,
                       @Nullable final String lastname, @Nullable final String imageUrl, @Nullable final String imageUrlPattern,
                       @Nullable final String language, @Nullable final List<String> activeComponentTypes,
                       @Nullable final Boolean activated, @Nullable final Boolean blocked, @Nullable final String email,
                       @Nullable final String tenantId) {
    // A current person is always visible and never deleted, whatever the caller knows; only
    // activation and blocking come from the arguments.
    super(id, name, firstname, lastname, imageUrl, imageUrlPattern, language, activeComponentTypes, true, activated, blocked, false);
    // The e-mail goes through the setter because Person's constructor takes none, so it can still
    // be changed after construction.
    setEmail(email);
    _tenantId = tenantId;
  }

  @CheckForNull
  public String getTenantId() {
    return _tenantId;
  }
}
