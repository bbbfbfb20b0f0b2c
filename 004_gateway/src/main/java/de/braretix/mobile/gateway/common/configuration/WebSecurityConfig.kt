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
class WebSecurityConfig(
    private val jwtVerifier: JwtVerifier
) {

    @Bean
    fun filterChain(http: HttpSecurity): SecurityFilterChain = http
        .securityMatchers {}
        // Setting the session to stateless means that session object is never(!) created internally
        // e.g. because of anonymous users, so there is no need for session.invalidate()
        .sessionManagement {
            it.sessionCreationPolicy(SessionCreationPolicy.STATELESS)
        }
        .exceptionHandling {}
        // no CSRF protection
        .csrf {
            // Safe to leave off only while the API stays stateless and token based, with no
            // session cookies.
            it.disable()
        }
        // explicitly turn off all caching when sending requests to APIs
        .headers {
            it.cacheControl {}
        }
        .anonymous {}
        .authorizeHttpRequests {
            // Internal endpoints skip authentication; this matcher must come before anyRequest,
            // which catches everything left.
            it.requestMatchers("/internal/**").permitAll()
            it.anyRequest().fullyAuthenticated()
        }
        // SETUP JSON Webtoken verification filter
        .addFilterAfter(
            (JwtAuthenticationProcessingFilter(jwtVerifier)),
            AbstractPreAuthenticatedProcessingFilter::class.java
        )
        .build()
}
