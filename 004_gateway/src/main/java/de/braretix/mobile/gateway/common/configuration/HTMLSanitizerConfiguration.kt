/*
 * Registers the HTMLSanitizer bean as a Jsoup-based sanitizer. The domain prefix read from the
 * just.common.system.domainprefix property is passed in as the base URI.
 */
package de.braretix.mobile.gateway.common.configuration

import de.braretix.mobile.gateway.common.service.HTMLSanitizer
import de.braretix.mobile.gateway.common.service.JsoupHTMLSanitizer
import org.springframework.beans.factory.annotation.Value
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration

@Configuration
class HTMLSanitizerConfiguration(
  @Value("\${just.common.system.domainprefix}")
  private val systemDomainPrefix: String,
) {

  @Bean
  fun htmlSanitizer(): HTMLSanitizer {
    return JsoupHTMLSanitizer(systemDomainPrefix)
  }
}
