package de.braretix.mobile.gateway.generated.inputs

import com.expediagroup.graphql.client.Generated

@Generated
data class AddPollInput(
    val question: String,
    val answers: List<String>,
    val allowMultipleAnswers: Boolean? = null,
)
