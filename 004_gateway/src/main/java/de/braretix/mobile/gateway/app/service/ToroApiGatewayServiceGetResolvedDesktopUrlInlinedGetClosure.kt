package de.braretix.mobile.gateway.app.service

import de.braretix.mobile.gateway.util.mapErrorToHttp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.reactive.awaitSingle
import org.springframework.web.reactive.function.client.WebClient
import java.net.URI

/**
 * Fetches the body of a GET request to [uri] as a String, mapping HTTP errors.
 */
class ToroApiGatewayServiceGetResolvedDesktopUrlInlinedGetClosure(
    private val receiver: WebClient,
    private val uri: URI,
) : suspend (CoroutineScope) -> String {
    /**
     * The scope argument is never used; errors are mapped to HTTP errors before awaitSingle, which
     * throws if the body is empty.
     */
    override suspend fun invoke(scope: CoroutineScope): String =
        receiver.get().uri(uri).retrieve()
            .bodyToMono(ToroApiGatewayServiceGetResolvedDesktopUrlInlinedGetClosure1x1())
            .mapErrorToHttp()
            .awaitSingle()
}
