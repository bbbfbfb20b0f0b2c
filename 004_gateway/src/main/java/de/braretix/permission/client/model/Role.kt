package de.braretix.permission.client.model

/**
 * A role in the permission service: a named role on an item (an app, a space, ...) or the role
 * that stands for one profile.
 */
data class Role(
    val name: String,
    val itemId: String? = null,
) {
    /**
     * create leaves itemId null, which is what sets a profile role apart from an item role.
     */
    companion object {
        /** The role [role] on the item [itemId]. */
        fun itemRole(role: String, itemId: String): Role = Role(role, itemId)

        /** The role of the profile [profileId] itself. */
        fun create(profileId: String): Role = Role(profileId)
    }
}
