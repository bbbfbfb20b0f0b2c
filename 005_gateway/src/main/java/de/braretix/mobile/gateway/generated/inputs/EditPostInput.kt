package de.braretix.mobile.gateway.generated.inputs

import com.expediagroup.graphql.client.Generated

@Generated
data class EditPostInput(
    val id: String,
    val title: String? = null,
    val text: String? = null,
    val jsonContent: String? = null,
    val attachments: AttachmentInput? = null,
    val pinned: Boolean? = null,
    val poll: AddPollInput? = null,
    val deletePoll: Boolean? = null,
    val publishDate: Int? = null,
    val published: Boolean? = null,
)
