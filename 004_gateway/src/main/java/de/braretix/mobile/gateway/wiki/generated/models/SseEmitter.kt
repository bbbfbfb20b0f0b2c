/*
 * Carries one optional timeout, which Jackson reads and writes under the JSON key "timeout".
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class SseEmitter(
              @param:JsonProperty("timeout") @get:JsonProperty("timeout") val timeout: kotlin.Long? = null
)
