/*
 * Binds three same-named JSON fields: two non-null Boolean settings and a nested
 * WikiOverviewConfigDto, so a GlobalConfigDto always holds all three values once constructed.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

public data class GlobalConfigDto(
    @param:JsonProperty("mayCreateWiki") @get:JsonProperty("mayCreateWiki") public val mayCreateWiki: kotlin.Boolean,
    @param:JsonProperty("wikiApprovalProcessEnabled") @get:JsonProperty("wikiApprovalProcessEnabled") public val wikiApprovalProcessEnabled: kotlin.Boolean,
    @param:JsonProperty("wikiOverviewConfig") @get:JsonProperty("wikiOverviewConfig") public val wikiOverviewConfig: WikiOverviewConfigDto,
) {

}
