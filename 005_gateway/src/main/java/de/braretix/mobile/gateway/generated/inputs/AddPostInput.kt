package de.braretix.mobile.gateway.generated.inputs

import com.expediagroup.graphql.client.Generated

@Generated
data class AddPostInput(
    val channelId: String,
    val title: String,
    val text: String,
    val jsonContent: String,
    val attachments: AttachmentInput? = null,
    val pinned: Boolean? = null,
    val poll: AddPollInput? = null,
    val publishDate: Int? = null,
)
