/*
 * Forwards a profile update to a remote people API and returns the profile details it replies
 * with. One RestClient is built from the injected builder against the configured base URL;
 * updateProfile sends the update as a PUT body and decodes the response, throwing when none
 * arrives.
 */
package de.braretix.mobile.gateway.people.service

import de.braretix.mobile.gateway.people.model.remote.LegacyMobilePeopleProfileDetails
import de.braretix.mobile.gateway.people.model.remote.LegacyMobilePeopleUpdatedProfileData
import org.springframework.beans.factory.annotation.Value
import org.springframework.core.ParameterizedTypeReference
import org.springframework.stereotype.Service
import org.springframework.web.client.RestClient
import java.util.NoSuchElementException
import kotlin.reflect.KType
import kotlin.reflect.jvm.jvmName
import kotlin.reflect.typeOf

@Service
class LegacyMobilePeopleApiGatewayService(
    @Value("\${just.toro.baseUrl}") private val toroBaseUrl: String,
    restClientBuilder: RestClient.Builder
) {

    /**
     * Built once per bean, so the relative URI in updateProfile resolves against toroBaseUrl.
     */
    private val client = restClientBuilder
        .baseUrl(toroBaseUrl)
        .build()

    /**
     * Blocks until the reply arrives; error statuses raise exceptions through retrieve's default
     * handling, and an empty body raises NoSuchElementException.
     */
    fun updateProfile(
        profileId: String,
        updatedProfile: LegacyMobilePeopleUpdatedProfileData
    ): LegacyMobilePeopleProfileDetails {
        // The profile id is passed as a URI variable so that it is encoded as a single path segment.
        return client.put()
            .uri("/mobile/api/v1/people/{profileId}", profileId)
            .body(updatedProfile)
            .retrieve()
            .hint(KType::class.jvmName, typeOf<LegacyMobilePeopleProfileDetails>())
            .body(object : ParameterizedTypeReference<LegacyMobilePeopleProfileDetails>() {})
            ?: throw NoSuchElementException("Response body is required")
    }

}
