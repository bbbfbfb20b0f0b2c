/*
 * Carries two required booleans, each serialized under a key equal to its property name.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Neither flag has a default, so callers must set both.
 */
data class UpdateApprovalProcessSettingsDto(
    @param:JsonProperty("approvalProcessEnabled")
    @get:JsonProperty("approvalProcessEnabled")
    val approvalProcessEnabled: Boolean,

    @param:JsonProperty("writersMayApprove")
    @get:JsonProperty("writersMayApprove")
    val writersMayApprove: Boolean
)
