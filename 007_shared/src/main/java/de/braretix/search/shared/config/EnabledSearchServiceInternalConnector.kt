package de.braretix.search.shared.config

import org.springframework.context.annotation.Import

/**
 * Put on a configuration class to get the [de.braretix.search.shared.SearchServiceInternalConnector] bean; it needs
 * the setting `just.search.service.baseUrl` and a `WebClient.Builder` bean.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
@Import(SearchServiceInternalConnectorConfiguration::class)
annotation class EnabledSearchServiceInternalConnector
