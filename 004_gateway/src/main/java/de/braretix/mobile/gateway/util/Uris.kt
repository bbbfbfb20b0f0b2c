package de.braretix.mobile.gateway.util

import java.net.URI

import org.springframework.core.io.Resource
import org.springframework.http.HttpStatus
import org.springframework.http.ResponseEntity
import org.springframework.web.servlet.support.ServletUriComponentsBuilder
import org.springframework.web.util.UriBuilder

/**
 * Builds properly escaped [URI]s.
 *
 * Each key of [params] with a non-null value is added as a query param whose value is a
 * template variable, which is then expanded with the values from [params].
 *
 * @param params Map of params that URL should be built
 */
fun UriBuilder.buildWithProperlyEscapedQueryParams(
    params: Map<String, Any?>
): URI {
    // Each value goes in through a "{key}" placeholder, so build encodes it fully, including
    // characters like "&" or "+" that a literal query value would keep.
    params.keys.forEach { key ->
        if (params[key] != null) queryParam(key, "{$key}")
    }
    // build(Map) looks placeholders up by name, so null entries left in params are harmless
    // because no placeholder was added for them.
    return build(params)
}

/**
 * [uriTemplate] with the non-null [queryParams] added, escaped as by [buildWithProperlyEscapedQueryParams].
 */
@JvmName("buildWithProperlyEscapedQueryParamsOf")
fun buildWithProperlyEscapedQueryParams(uriTemplate: UriBuilder, queryParams: Map<String, Any?>): URI =
    uriTemplate.buildWithProperlyEscapedQueryParams(queryParams)

/**
 * A redirect to the path and query of [url] on the host (scheme, host, port, context path) of the
 * current request, so the client stays on the gateway's host.
 */
fun redirectOnSameHostTo(url: String): ResponseEntity<Resource> {
    val target = URI.create(url)
    val location = ServletUriComponentsBuilder.fromCurrentContextPath()
        .path(target.rawPath)
        .query(target.rawQuery)
        .build(true)
        .toUri()
    return ResponseEntity.status(HttpStatus.FOUND).location(location).build()
}
