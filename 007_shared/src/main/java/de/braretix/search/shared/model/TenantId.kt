package de.braretix.search.shared.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The id of a tenant; in JSON it is its canonical id, a plain string.
 */
data class TenantId(private val canonicalId: String) {

    @JsonValue
    fun toCanonicalId(): String = canonicalId

    companion object {
        @JvmStatic
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        fun fromCanonicalId(canonicalId: String) = TenantId(canonicalId)
    }
}
