/*
 * Turns on the search service internal connector through the shared annotation; the class holds no
 * members.
 */
package de.braretix.mobile.gateway.common.configuration

import de.braretix.search.shared.config.EnabledSearchServiceInternalConnector
import org.springframework.context.annotation.Configuration

@Configuration
@EnabledSearchServiceInternalConnector
class SearchServiceConfiguration
