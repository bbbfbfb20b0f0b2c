package de.braretix.mobile.gateway.util

import java.net.URI
import java.util.function.Function

import org.springframework.web.util.UriBuilder

/**
 * A <code>Function</code> that serves as an URL builder for PUT routes, adding the
 * given params as properly escaped query params.
 *
 * @param params Map of params that URL should be built
 */
class RestClientsPutClosure(
    private val params: Map<String, Any?>
) : Function<UriBuilder, URI> {
    /**
     * Identical to the GET variant; only non-null entries of params become query parameters.
     */
    override fun apply(builder: UriBuilder): URI {
        return builder.buildWithProperlyEscapedQueryParams(params)
    }
}
