package de.braretix.mobile.gateway.generated.inputs

import com.expediagroup.graphql.client.Generated

@Generated
data class EditCommentInput(
    val commentId: String,
    val text: String,
    val jsonContent: String,
)
