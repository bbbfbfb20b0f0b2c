/*
 * Defines the security filter chain. No sessions are kept, CSRF protection is off, and every
 * request outside /internal/ must be fully authenticated. Authentication comes from
 * JwtAuthenticationProcessingFilter, which is inserted after the pre-authenticated filter position
 * and so runs before the authorization check.
 */
package de.braretix.mobile.gateway.common.configuration

import de.braretix.jwtfilter.JwtAuthenticationProcessingFilter
import de.braretix.jwtfilter.verifier.JwtVerifier
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.security.config.Customizer
import org.springframework.security.config.annotation.web.builders.HttpSecurity
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity
import org.springframework.security.config.http.SessionCreationPolicy
import org.springframework.security.web.SecurityFilterChain
import org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter

@Configuration
@EnableWebSecurity
class WebSecurityConfig(
    private val jwtVerifier: JwtVerifier
) {
    @Bean
    fun filterChain(http: HttpSecurity): SecurityFilterChain {
        http
            .securityMatchers(Customizer.withDefaults())
            .sessionManagement { it.sessionCreationPolicy(SessionCreationPolicy.STATELESS) }
            .exceptionHandling(Customizer.withDefaults())
            .csrf { it.disable() }
            .headers { it.cacheControl(Customizer.withDefaults()) }
            .authorizeHttpRequests {
                // The /internal/ rule must come before anyRequest, because Spring Security rejects
                // matchers declared after anyRequest.
                it.requestMatchers("/internal/**").permitAll()
                it.anyRequest().fullyAuthenticated()
            }
            .addFilterAfter(
                JwtAuthenticationProcessingFilter(jwtVerifier),
                AbstractPreAuthenticatedProcessingFilter::class.java
            )

        return http.build()
    }
}
