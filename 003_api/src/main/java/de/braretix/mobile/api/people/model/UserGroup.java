/*
 * Plain value describing a user group for the mobile API: its id, display name, and whether it is
 * the group containing all users.
 */
package de.braretix.mobile.api.people.model;

import de.braretix.onx.usergroup.model.UserGroupId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class UserGroup {
    private final UserGroupId _id;
    private final String _name;
    private final boolean _allUsersGroup;

    /**
     * Stores the arguments exactly as given, without any null checks.
     */
    public UserGroup(UserGroupId id, String name, boolean allUsersGroup) {
        _id = id;
        _name = name;
        _allUsersGroup = allUsersGroup;
    }

    @Nonnull
    public UserGroupId getId() {
        return _id;
    }

    @Nonnull
    public String getName() {
        return _name;
    }

    public boolean isAllUsersGroup() {
        return _allUsersGroup;
    }
}
