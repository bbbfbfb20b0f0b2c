/*
 * Publishes the OpenAPI metadata bean so the generated API documentation carries the title "Just
 * Mobile Gateway".
 */
package de.braretix.mobile.gateway.common.configuration

import io.swagger.v3.oas.models.OpenAPI
import io.swagger.v3.oas.models.info.Info
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration

@Configuration
class SwaggerConfiguration {
    @Bean
    fun apiDocumentation(): OpenAPI = OpenAPI().info(Info().title("Just Mobile Gateway"))
}
