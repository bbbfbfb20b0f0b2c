package de.braretix.mobile.gateway.util

import java.net.URI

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
    val uri = build(params)
    return uri
}
