/*
 * Wires the permission client into Spring. Annotating a configuration class with
 * EnablePermissionRequestConnector imports PermissionRequestConnectorConfiguration, whose bean
 * builds a JustPermissionRequestConnector from the URL property and the context's
 * RestClient.Builder.
 */
package de.braretix.permission.client.rest

import org.springframework.beans.factory.annotation.Value
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.context.annotation.Import
import org.springframework.web.client.RestClient

/**
 * Puts a [PermissionRequestConnector] for the permission service at `just.permission.api.url`
 * into the application context.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
@Import(PermissionRequestConnectorConfiguration::class)
annotation class EnablePermissionRequestConnector

@Configuration
class PermissionRequestConnectorConfiguration {
    /**
     * The placeholder has no default value, so just.permission.api.url must be set for this bean
     * to be created.
     */
    @Bean
    fun permissionRequestConnector(
        @Value("\${just.permission.api.url}") permissionApiUrl: String,
        restClientBuilder: RestClient.Builder,
    ): PermissionRequestConnector = JustPermissionRequestConnector(permissionApiUrl, restClientBuilder)
}
