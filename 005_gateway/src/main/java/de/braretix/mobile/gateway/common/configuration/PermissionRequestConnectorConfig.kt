/*
 * Builds the Spring bean for the permission request connector from the just.permission.api.url
 * property and a RestTemplate made by Boot's RestTemplateBuilder.
 */
package de.braretix.mobile.gateway.common.configuration

import de.braretix.permission.client.rest.JustPermissionRequestConnector
import de.braretix.permission.client.rest.PermissionRequestConnector
import org.springframework.beans.factory.annotation.Value
import org.springframework.boot.web.client.RestTemplateBuilder
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration

@Configuration
class PermissionRequestConnectorConfig(@Value("\${just.permission.api.url}") private val permissionApiUrl: String) {

  @Bean
  fun permissionRequestConnector(restTemplateBuilder: RestTemplateBuilder): PermissionRequestConnector {
    return JustPermissionRequestConnector(permissionApiUrl, restTemplateBuilder.build())
  }
}
