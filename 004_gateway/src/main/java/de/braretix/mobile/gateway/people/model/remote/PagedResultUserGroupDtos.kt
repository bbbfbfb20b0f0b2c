/*
 * Turns each row of a user group page into a UserGroup, handing every row the same getUrl
 * function.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.generated.models.PagedResultUserGroupDto
import de.braretix.mobile.gateway.people.model.local.UserGroup

fun PagedResultUserGroupDto.toUserGroups(getUrl: (String) -> String): List<UserGroup> =
    rows.map { it.toUserGroup(getUrl) }
