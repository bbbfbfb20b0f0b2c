package de.braretix.mobile.gateway.generated.unlikemutation

import com.expediagroup.graphql.client.Generated

@Generated
data class Like (val id : String)
