/*
 * HTTP methods; ApiClient maps each to Spring's HttpMethod by name.
 */
package de.braretix.mobile.gateway.ai.generated.infrastructure

enum class RequestMethod {
    GET,
    DELETE,
    HEAD,
    OPTIONS,
    PATCH,
    POST,
    PUT,
}
