/*
 * Converts a generated user-group DTO into the local UserGroup model.
 */
@file:JvmName("UserGroupDtosKt")

package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.generated.models.UserGroupDto
import de.braretix.mobile.gateway.people.model.local.UserGroup

/**
 * The caller supplies getUrl, which is called once with the group id to build the url;
 * allTenantUsers becomes allUsersGroup.
 */
internal fun UserGroupDto.toUserGroup(getUrl: (String) -> String): UserGroup =
    UserGroup(
        id = id,
        name = name,
        allUsersGroup = allTenantUsers,
        url = getUrl(id),
    )
