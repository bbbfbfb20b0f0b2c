/*
 * Carries the just.common.nextSearchEnabled flag as a Spring bean; the flag is false when the
 * property is unset.
 */
package de.braretix.mobile.gateway.common.configuration

import org.springframework.beans.factory.annotation.Value
import org.springframework.cloud.context.config.annotation.RefreshScope
import org.springframework.stereotype.Service

/**
 * RefreshScope re-creates this bean on a context refresh, so the flag is read again.
 */
@Service("commonSuperopertyConnector")
@RefreshScope
class SuperopertyConnector(
    @Value("\${just.common.nextSearchEnabled:false}")
    val nextSearchEnabled: Boolean,
)
