package de.braretix.mobile.gateway.generated.inputs

import com.expediagroup.graphql.client.Generated

@Generated
data class AttachmentInput(
    val attachmentIds: List<String>,
    val coverElementId: String? = null,
)
