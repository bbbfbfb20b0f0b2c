package de.braretix.mobile.gateway.generated.addpostmutation

import com.expediagroup.graphql.client.Generated

@Generated
public data class PollAnswer(
    public val id: String,
    public val text: String,
    public val voters: List<Profile>,
    public val position: Int,
)
