package de.braretix.mobile.gateway.util

import java.net.URI
import java.util.function.Function

import org.springframework.web.util.UriBuilder

/**
 * A <code>Function</code> that serves as an URL builder for GET routes, adding the
 * given params as properly escaped query params.
 *
 * @param params Map of params that URL should be built
 */
class RestClientsGetClosure(
    private val params: Map<String, Any?>
) : Function<UriBuilder, URI> {
    /**
     * Only non-null entries of params become query parameters; values are expanded as template
     * variables so they get escaped.
     */
    override fun apply(builder: UriBuilder): URI {
        return builder.buildWithProperlyEscapedQueryParams(params)
    }
}
