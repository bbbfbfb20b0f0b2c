/*
 * Starts the program behind stubs.StubServicesApplication once for the JVM and builds connectors
 * to its search service the same way an application does, through a Spring context that carries
 * EnabledSearchServiceInternalConnector. Nothing starts until connector, or baseUrl, is first
 * read. After that, every test class that uses connector, search or document talks to the same
 * server and sees the same indexed documents.
 */
package de.braretix.search.shared

import de.braretix.search.shared.config.EnabledSearchServiceInternalConnector
import de.braretix.search.shared.model.JustApp
import de.braretix.search.shared.model.JustSocialFullUpdateSolrDocument
import de.braretix.search.shared.model.ProfileId
import de.braretix.search.shared.model.SearchParam
import de.braretix.search.shared.model.SearchType
import de.braretix.search.shared.model.SearchableId
import de.braretix.search.shared.model.SortBy
import de.braretix.search.shared.model.SortDirection
import de.braretix.search.shared.model.TenantId
import org.springframework.boot.SpringApplication
import org.springframework.context.annotation.AnnotationConfigApplicationContext
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.core.env.MapPropertySource
import org.springframework.web.reactive.function.client.WebClient
import java.time.Instant

/**
 * The stand-in program (stubs/services), started once in this JVM on a free port, and a connector made the way an
 * application gets it: through [EnabledSearchServiceInternalConnector].
 */
object SearchServiceStandIn {

    /**
     * Port 0 lets the server pick a free port. Spring Boot then publishes the port it chose as
     * local.server.port, and that is where the URL's port is read from.
     */
    val baseUrl: String by lazy {
        // by name: the stand-in's classes are on the test run's classpath only (see the pom)
        val context = SpringApplication.run(Class.forName("stubs.StubServicesApplication"), "--server.port=0")
        "http://localhost:${context.environment.getProperty("local.server.port")}/search-service"
    }

    /**
     * Reading this the first time starts the server through baseUrl.
     */
    val connector: SearchServiceInternalConnector by lazy { connectorFor(baseUrl) }

    /**
     * Builds a new context on each call and does not start the server itself, so it also works
     * with a URL where nothing answers.
     */
    fun connectorFor(searchBaseUrl: String): SearchServiceInternalConnector {
        val context = AnnotationConfigApplicationContext()
        // addFirst puts this source ahead of all others in the environment, so
        // just.search.service.baseUrl resolves to the URL passed in.
        context.environment.propertySources.addFirst(
            MapPropertySource("test", mapOf("just.search.service.baseUrl" to searchBaseUrl))
        )
        context.register(ConnectorConfiguration::class.java)
        // refresh must come after the property source and the registration, because the beans are
        // created and their properties resolved during refresh.
        context.refresh()
        return context.getBean(SearchServiceInternalConnector::class.java)
    }

    /**
     * Always searches as profile-1, on the first page of 10 hits, by score in descending order. If
     * a query matches more than 10 documents, results holds 10 of them while totalCount still
     * counts all of them.
     */
    fun search(tenantId: TenantId, q: String) = connector.search(
        SearchParam(tenantId, ProfileId.fromCanonicalId("profile-1"), q, 0, 10, SortBy.SCORE, SortDirection.DESC)
    )

    /**
     * Every document is a DRIVE_FILE of DRIVE with a fixed MIME_TYPE and fixed dates. Content is
     * null unless it is given.
     */
    fun document(id: String, name: String, tenantId: TenantId, content: String? = null) = JustSocialFullUpdateSolrDocument(
        id = SearchableId.fromCanonicalId(id),
        name = name,
        app = JustApp.DRIVE,
        type = SearchType.DRIVE_FILE,
        modifiedDate = Instant.parse("2026-01-02T03:04:05Z"),
        publicationDate = Instant.parse("2026-01-01T00:00:00Z"),
        tenantId = tenantId,
        content = content,
        additionalFields = mapOf("MIME_TYPE" to listOf("application/pdf")),
    )

    @Configuration
    @EnabledSearchServiceInternalConnector
    open class ConnectorConfiguration {
        // A plain AnnotationConfigApplicationContext has no Spring Boot auto-configuration that
        // could provide a WebClient.Builder, so one is declared here.
        @Bean
        open fun webClientBuilder(): WebClient.Builder = WebClient.builder()
    }
}
