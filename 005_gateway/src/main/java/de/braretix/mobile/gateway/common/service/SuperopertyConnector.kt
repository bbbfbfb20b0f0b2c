/*
 * Exposes the just.mobile.aiAppEnabled setting as an injectable Spring service bean.
 */
package de.braretix.mobile.gateway.common.service

import org.springframework.beans.factory.annotation.Value
import org.springframework.cloud.context.config.annotation.RefreshScope
import org.springframework.stereotype.Service

/**
 * Refresh scope re-reads the flag when configuration is refreshed.
 */
@RefreshScope
@Service
class SuperopertyConnector(
    @Value("\${just.mobile.aiAppEnabled}")
    val isMobileAiAppEnabled: Boolean
) {

}
