package de.braretix.mobile.gateway.generated.inputs

import com.expediagroup.graphql.client.Generated

@Generated
data class AddCommentInput(
    val postId: String,
    val parentId: String? = null,
    val text: String,
    val jsonContent: String,
)
