/*
 * Describes one search entry as a flat JSON record holding names, titles, an image URL, a hash, a
 * type, status flags, tenant and group ids, and free-form fields that map a name to a list of
 * strings. Each property binds to its same-named JSON key on both the constructor parameter and
 * the getter, so Jackson uses the same key when reading and when writing.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only birthDay, birthMonth, tenantId and uid have a null default, and every other constructor
 * argument has none. uid is a java.util.UUID, so Jackson parses its JSON string into that type.
 * userGroupIds is a Set, so repeated ids collapse into one. Data-class equality compares all
 * nineteen properties, including the contents of the map and the set.
 */
data class SearchModel(
    @param:JsonProperty("active")
    @get:JsonProperty("active")
    val active: kotlin.Boolean,

    @param:JsonProperty("additionalTitle")
    @get:JsonProperty("additionalTitle")
    val additionalTitle: kotlin.String,

    @param:JsonProperty("blocked")
    @get:JsonProperty("blocked")
    val blocked: kotlin.Boolean,

    @param:JsonProperty("fields")
    @get:JsonProperty("fields")
    val fields: kotlin.collections.Map<kotlin.String, kotlin.collections.List<kotlin.String>>,

    @param:JsonProperty("firstName")
    @get:JsonProperty("firstName")
    val firstName: kotlin.String,

    @param:JsonProperty("id")
    @get:JsonProperty("id")
    val id: kotlin.String,

    @param:JsonProperty("imageUrl")
    @get:JsonProperty("imageUrl")
    val imageUrl: kotlin.String,

    @param:JsonProperty("lastName")
    @get:JsonProperty("lastName")
    val lastName: kotlin.String,

    @param:JsonProperty("profileHash")
    @get:JsonProperty("profileHash")
    val profileHash: kotlin.String,

    @param:JsonProperty("title")
    @get:JsonProperty("title")
    val title: kotlin.String,

    @param:JsonProperty("type")
    @get:JsonProperty("type")
    val type: kotlin.String,

    @param:JsonProperty("userGroupIds")
    @get:JsonProperty("userGroupIds")
    val userGroupIds: kotlin.collections.Set<kotlin.String>,

    @param:JsonProperty("allTenantUsers")
    @get:JsonProperty("allTenantUsers")
    val allTenantUsers: kotlin.Boolean,

    @param:JsonProperty("imported")
    @get:JsonProperty("imported")
    val imported: kotlin.Boolean,

    @param:JsonProperty("name")
    @get:JsonProperty("name")
    val name: kotlin.String,

    @param:JsonProperty("birthDay")
    @get:JsonProperty("birthDay")
    val birthDay: kotlin.Int? = null,

    @param:JsonProperty("birthMonth")
    @get:JsonProperty("birthMonth")
    val birthMonth: kotlin.Int? = null,

    @param:JsonProperty("tenantId")
    @get:JsonProperty("tenantId")
    val tenantId: kotlin.String? = null,

    @param:JsonProperty("uid")
    @get:JsonProperty("uid")
    val uid: java.util.UUID? = null

) {

}
