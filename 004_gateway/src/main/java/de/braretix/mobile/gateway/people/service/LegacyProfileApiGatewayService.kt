/*
 * Forwards profile reads and writes to a remote profile API over one RestClient. Each method maps
 * to a relative path under a fixed versioned prefix and returns the remote model type. The HTTP
 * helpers come from the gateway util package, so this class only builds paths and passes bodies or
 * files through.
 */
package de.braretix.mobile.gateway.people.service

import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiAttributes
import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiConfiguration
import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiProfile
import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiSection
import de.braretix.mobile.gateway.people.model.remote.LegacyProfilePersonalData
import de.braretix.mobile.gateway.util.delete
import de.braretix.mobile.gateway.util.get
import de.braretix.mobile.gateway.util.put
import de.braretix.mobile.gateway.util.upload

import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Service
import org.springframework.web.client.RestClient
import org.springframework.web.multipart.MultipartFile

@Service
class LegacyProfileApiGatewayService(
    @Value("\${just.toro.baseUrl}") private val toroBaseUrl: String,
    restClientBuilder: RestClient.Builder,
) {
    /**
     * Built once per bean. With toroBaseUrl B, getProfile("42") targets B/profile/api/v1/42, and
     * every path below is relative to this prefix.
     */
    private val client = restClientBuilder.baseUrl("$toroBaseUrl/profile/api/v1").build()

    fun getProfile(profileId: String): LegacyProfileApiProfile =
        client.get("/$profileId")

    /**
     * Fetches the whole profile and returns EMPTY when profileAttributes is null, so callers never
     * receive null.
     */
    fun getProfileAttributes(profileId: String): LegacyProfileApiAttributes =
        getProfile(profileId).profileAttributes ?: LegacyProfileApiAttributes.EMPTY

    fun getProfileAttributeSection(profileId: String, sectionName: String): LegacyProfileApiSection =
        client.get("/$profileId/attributes/$sectionName")

    /**
     * Unlike the other routes, the profile id is the last path segment here.
     */
    fun getProfileConfiguration(profileId: String): LegacyProfileApiConfiguration =
        client.get("/attributes/configuration/$profileId")

    /**
     * The file is sent under the multipart part name held in UPDATE_IMAGE_PARAMETER_NAME.
     */
    fun updateUserImage(profileId: String, image: MultipartFile): LegacyProfileApiProfile =
        client.upload("/$profileId/image", UPDATE_IMAGE_PARAMETER_NAME, image)

    fun deleteUserImage(profileId: String): LegacyProfileApiProfile =
        client.delete("/$profileId/image")

    fun getPersonalData(profileId: String): LegacyProfilePersonalData =
        client.get("/$profileId/personal")

    fun updatePersonalData(
        profileId: String,
        personalData: LegacyProfilePersonalData
    ): LegacyProfilePersonalData =
        client.put("/$profileId/personal", personalData)

    /**
     * The response is typed as Unit and discarded, and blockIndex becomes the final path segment
     * after the section name.
     */
    fun deleteAttributeBlock(profileId: String, sectionName: String, blockIndex: Int) {
        client.delete<Unit>("/$profileId/attributes/$sectionName/$blockIndex")
    }

    companion object {
        private const val UPDATE_IMAGE_PARAMETER_NAME = "image"
    }
}
