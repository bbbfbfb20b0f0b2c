package de.braretix.mobile.gateway.common.configuration

import de.braretix.jwtfilter.JwtAuthenticationProcessingFilter
import de.braretix.jwtfilter.verifier.JwtVerifier
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.security.config.annotation.web.builders.HttpSecurity
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity
import org.springframework.security.config.http.SessionCreationPolicy
import org.springframework.security.web.SecurityFilterChain
import org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter

@Configuration
@EnableWebSecurity
class WebSecurityConfiguration(private val jwtVerifier: JwtVerifier) {
    /**
     * Stateless JWT security: no HTTP session is created, so every request must carry its own
     * token.
     */
    @Bean
    fun filterChain(
        http: HttpSecurity
    ): SecurityFilterChain = http
        .securityMatchers { }
        .sessionManagement {
            it
                .sessionCreationPolicy(SessionCreationPolicy.STATELESS)
        }
        .exceptionHandling { }
        .csrf {
            // CSRF protection is turned off; with no session there is no cookie-based login for it
            // to guard.
            it.disable()
        }
        .headers {
            it.cacheControl {  }
        }
        .authorizeHttpRequests {
            // Paths under /internal/ need no authentication; the rule must precede anyRequest,
            // because matchers are checked in order.
            it.requestMatchers(
                "/internal/**"
            ).permitAll()
            it.anyRequest().fullyAuthenticated()
        }
        .addFilterAfter(
            JwtAuthenticationProcessingFilter(jwtVerifier),
            AbstractPreAuthenticatedProcessingFilter::class.java
        )
        .build()
}
