package de.braretix.mobile.gateway.common.configuration

import de.braretix.jwtfilter.verifier.JwtVerifier
import org.springframework.beans.factory.annotation.Value
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.http.HttpHeaders
import org.springframework.web.servlet.i18n.AcceptHeaderLocaleResolver
import java.time.Clock

/**
 * Beans the gateway's services share: the clock they read the time from, the resolver of the
 * caller's locale and the verifier of the apps' tokens (signed with the key `just.jwt.secret`).
 */
@Configuration
class MobileGatewayConfiguration {

    /**
     * Services and the JwtVerifier read time from this bean, so replacing it shifts time for all
     * of them.
     */
    @Bean
    fun clock(): Clock = Clock.systemDefaultZone()

    @Bean
    fun acceptHeaderLocaleResolver(): AcceptHeaderLocaleResolver = AcceptHeaderLocaleResolver()

    /**
     * Without the just.jwt.secret property the placeholder cannot be resolved and the context
     * fails to start.
     */
    @Bean
    fun jwtVerifier(@Value("\${just.jwt.secret}") secret: String, clock: Clock): JwtVerifier = JwtVerifier(secret, clock)

    companion object {
        /**
         * Headers of the incoming mobile request that every outgoing call carries on: the caller's
         * credentials and language.
         */
        val API_GATEWAY_HEADERS: List<String> = listOf(
            HttpHeaders.AUTHORIZATION,
            "just-token",
            HttpHeaders.ACCEPT_LANGUAGE,
        )
    }
}
