/*
 * Starts the gateway as a Spring Boot application and turns on the permission request connector.
 */
package de.braretix.mobile.gateway

import de.braretix.permission.client.rest.EnablePermissionRequestConnector
import org.springframework.boot.autoconfigure.SpringBootApplication
import org.springframework.boot.runApplication
import org.springframework.boot.security.autoconfigure.UserDetailsServiceAutoConfiguration

/**
 * Leaving out the user-details auto-configuration stops Spring Boot from creating its default
 * in-memory user store.
 */
@SpringBootApplication(
    exclude = [UserDetailsServiceAutoConfiguration::class],
)
@EnablePermissionRequestConnector
class MobileGatewayApplication

fun main(args: Array<String>) {
    runApplication<MobileGatewayApplication>(*args)
}
