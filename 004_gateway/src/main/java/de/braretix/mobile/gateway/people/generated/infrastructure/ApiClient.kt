/*
 * Sends the request a RequestConfig describes through a Spring RestClient and reads the reply as a
 * typed ResponseEntity. request first runs defaults, which writes JSON Content-Type and Accept
 * into the config's own mutable headers map. prepare then sets method, URI, headers and body in
 * that order, so the defaults must be in place before headers copies them.
 */
package de.braretix.mobile.gateway.people.generated.infrastructure

import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.HttpMethod
import org.springframework.http.MediaType
import org.springframework.http.ResponseEntity
import org.springframework.util.LinkedMultiValueMap
import org.springframework.web.client.RestClient

open class ApiClient(
    protected val client: RestClient,
) {
    /**
     * The anonymous ParameterizedTypeReference subclass carries T's full generic type, such as a
     * List of a model, to the converter; that needs T reified, hence inline.
     */
    protected inline fun <I, reified T : Any> request(requestConfig: RequestConfig<I>): ResponseEntity<T> =
        prepare(requestConfig.defaults())
            .retrieve()
            .toEntity(object : ParameterizedTypeReference<T>() {})

    protected fun <I> prepare(requestConfig: RequestConfig<I>): RestClient.RequestBodySpec =
        client
            .method(requestConfig)
            .uri(requestConfig)
            .headers(requestConfig)
            .nullableBody(requestConfig)

    @JvmName("defaultsOf")
    protected fun <I> defaults(requestConfig: RequestConfig<I>): RequestConfig<I> = requestConfig.defaults()

    protected fun <I> RequestConfig<I>.defaults() =
        apply {

            // Content-Type falls back to JSON only when there is a body, while Accept falls back
            // to JSON on every request.
            if (null != body && headers["Content-Type"].isNullOrEmpty()) {
                headers["Content-Type"] = "application/json"
            }

            if (headers["Accept"].isNullOrEmpty()) {
                headers["Accept"] = "application/json"
            }
        }

    private fun <I> RestClient.method(requestConfig: RequestConfig<I>): RestClient.RequestBodyUriSpec = method(HttpMethod.valueOf(requestConfig.method.name))

    private fun <I> RestClient.RequestBodyUriSpec.uri(requestConfig: RequestConfig<I>): RestClient.RequestBodySpec =
        uri(requestConfig.path) {
            // An Iterable query value becomes repeated parameters, so ids to listOf(1, 2) gives
            // ids=1&ids=2; placeholders are filled from params plus pathParams, where pathParams
            // wins on a shared name.
            it.queryParams(
                LinkedMultiValueMap<String, String>().apply {
                    requestConfig.query.forEach { (name, value) ->
                        if (value is Iterable<*>) value.forEach { add(name, it.toString()) } else add(name, value.toString())
                    }
                },
            )
                .build(requestConfig.params + requestConfig.pathParams)
        }

    private fun <I> RestClient.RequestBodySpec.headers(requestConfig: RequestConfig<I>): RestClient.RequestBodySpec =
        apply {
            requestConfig.headers.forEach {
                header(it.key, it.value)
            }
        }

    private fun <I> RestClient.RequestBodySpec.nullableBody(requestConfig: RequestConfig<I>): RestClient.RequestBodySpec =
        apply {
            // Only an exact multipart/form-data Content-Type takes this branch; the body must then
            // be a map of PartConfig, and parts with a null body are dropped.
            if (requestConfig.headers["Content-Type"] == MediaType.MULTIPART_FORM_DATA_VALUE) {
                val partConfigs = requestConfig.body as Map<String, PartConfig<*>>

                val body = LinkedMultiValueMap<String, Any>()
                partConfigs.forEach { (key, value) ->
                    if (null != value.body) {
                        body.add(key, value.body)
                    }
                }
                body(body)
            } else if (null != requestConfig.body) {
                body(requestConfig.body)
            }
        }
}
