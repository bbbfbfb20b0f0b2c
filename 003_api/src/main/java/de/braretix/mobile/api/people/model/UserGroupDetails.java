/*
 * Extends a UserGroup with the current caller's write, manage and delete rights on it. It copies
 * the base group's three fields and nests the rights in an object returned by getAllowed.
 */
package de.braretix.mobile.api.people.model;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class UserGroupDetails extends UserGroup {
    private final UserGroupPermissions _permissions;

    /**
     * The three flags are supplied by the caller; this class only records them and does not
     * compute them.
     */
    public UserGroupDetails(UserGroup userGroup, boolean mayWrite, boolean mayManage, boolean mayDelete) {
        super(userGroup.getId(), userGroup.getName(), userGroup.isAllUsersGroup());
        _permissions = new UserGroupPermissions(mayWrite, mayManage, mayDelete);
    }

    @Nonnull
    public UserGroupPermissions getAllowed() {
        return _permissions;
    }

    /**
     * The nested object groups the three rights under getAllowed, so each flag is reached as
     * allowed.write, allowed.manage or allowed.delete rather than as a top-level field.
     */
    private static final class UserGroupPermissions {
        private final boolean _write;
        private final boolean _manage;
        private final boolean _delete;

        private UserGroupPermissions(boolean write, boolean manage, boolean delete) {
            _write = write;
            _manage = manage;
            _delete = delete;
        }

        public boolean isWrite() {
            return _write;
        }

        public boolean isManage() {
            return _manage;
        }

        public boolean isDelete() {
            return _delete;
        }
    }
}
