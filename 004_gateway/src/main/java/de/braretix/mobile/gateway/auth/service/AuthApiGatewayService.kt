/*
 * Calls the internal auth service's TOTP endpoints through one RestClient rooted at the configured
 * internal URL plus "/totp". Listing devices is scoped by the caller's profile id, while setup and
 * verification send no profile at all.
 */
package de.braretix.mobile.gateway.auth.service

import de.braretix.mobile.gateway.auth.model.remote.AuthApiTotpDevice
import de.braretix.mobile.gateway.auth.model.remote.AuthApiTotpSecret
import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
import de.braretix.mobile.gateway.exception.TotpCodeVerificationException
import de.braretix.mobile.gateway.util.execute
import de.braretix.mobile.gateway.util.get
import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Service
import org.springframework.web.client.RestClient
import org.springframework.web.client.body

@Service
class AuthApiGatewayService(
    @Value("\${just.auth.internal.url}") private val authInternalUrl: String,
    restClientBuilder: RestClient.Builder,
) {

    /**
     * Every request path below is relative to this, so "/setup" resolves to
     * "<authInternalUrl>/totp/setup".
     */
    private val baseUrl = "$authInternalUrl/totp"
    private val client = restClientBuilder
        .baseUrl(baseUrl)
        .build()

    /**
     * The profile id is placed straight into the path, and a missing body becomes an empty list,
     * never null.
     */
    fun getTotpDevices(authContext: AuthorizationContext): List<AuthApiTotpDevice> {
        return client.get()
            .uri("/${authContext.profileId}")
            .retrieve()
            .body<List<AuthApiTotpDevice>>() ?: emptyList()
    }

    /**
     * No profile id is sent with this request.
     */
    fun setupNewTotpDevice(): AuthApiTotpSecret {
        return client.get<AuthApiTotpSecret>("/setup")
    }

    fun verifyNewTotpDevice(code: String) {
        // The auth API answers with a boolean body telling whether the code was accepted
        val ok = client.put()
            .uri("/setup/{code}", code)
            .execute<Boolean>()
        // A false answer becomes a CODE_INVALID failure; a true answer returns normally.
        if (!ok) throw TotpCodeVerificationException(TotpCodeVerificationException.Reason.CODE_INVALID)
    }
}
