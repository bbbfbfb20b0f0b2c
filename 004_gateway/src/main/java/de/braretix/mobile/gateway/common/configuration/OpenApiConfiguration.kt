/*
 * Builds one RestClient per downstream service and wraps each in a generated API client bean. All
 * clients come from the injected builder, so they share its request initializer and the "just" SSL
 * bundle and differ only in base URL.
 */
package de.braretix.mobile.gateway.common.configuration

import de.braretix.mobile.gateway.ai.generated.apis.ChatControllerApi
import de.braretix.mobile.gateway.people.generated.apis.ConfigControllerApi
import de.braretix.mobile.gateway.people.generated.apis.ProfileControllerApi
import de.braretix.mobile.gateway.people.generated.apis.UserGroupControllerApi
import de.braretix.mobile.gateway.wiki.generated.apis.WikiControllerApi
import org.springframework.beans.factory.annotation.Value
import org.springframework.boot.restclient.autoconfigure.RestClientSsl
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.http.client.ClientHttpRequestInitializer
import org.springframework.web.client.RestClient

@Configuration
class OpenApiConfiguration(
    @Value("\${just.wiki.baseUrl}")
    private val wikiBaseUrl: String,
    @Value("\${just.people.baseUrl}")
    private val peopleBaseUrl: String,
    @Value("\${just.ai.baseUrl}")
    private val aiBaseUrl: String,
    private val requestInitializer: ClientHttpRequestInitializer,
    private val restClientBuilder: RestClient.Builder,
    private val ssl: RestClientSsl,
) {

    @Bean
    fun wikiControllerApi() = WikiControllerApi(restClient(wikiBaseUrl))

    /**
     * Profile, user-group and config clients all point at the people base URL; only wiki and chat
     * have their own.
     */
    @Bean
    fun profileControllerApi() = ProfileControllerApi(restClient(peopleBaseUrl))

    @Bean
    fun userGroupControllerApi() = UserGroupControllerApi(restClient(peopleBaseUrl))

    @Bean
    fun configControllerApi() = ConfigControllerApi(restClient(peopleBaseUrl))

    @Bean
    fun chatControllerApi() = ChatControllerApi(restClient(aiBaseUrl))

    /**
     * Configures the injected builder and builds from it; each bean method passes its own base
     * URL, which is set right before build, so the resulting client targets that service.
     */
    private fun restClient(baseUrl: String) = restClientBuilder.requestInitializer(requestInitializer)
        .apply(ssl.fromBundle("just"))
        .baseUrl(baseUrl)
        .build()
}
