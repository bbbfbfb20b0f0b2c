/*
 * Builds absolute links into the web front end for drive, news, people and wiki items. Each link
 * is the current request's origin, then /just, then an area path. The base URLs are getters, so
 * they are rebuilt from the request-scoped CurrentRequest on every call rather than fixed when the
 * service is created.
 */
package de.braretix.mobile.gateway.common.service

import de.braretix.mobile.gateway.common.model.IdType
import org.springframework.stereotype.Service

@Service
class UrlService(val currentRequest: CurrentRequest) {
    private val justBaseUrl: String get() = currentRequest.origin + JUST_BASE_PATH
    private val driveBaseUrl: String get() = "$justBaseUrl/drive"
    private val newsBaseUrl: String get() = "$justBaseUrl/news"
    private val peopleBaseUrl: String get() = "$justBaseUrl/people"
    private val wikiBaseUrl: String get() = "$justBaseUrl/wiki"

    fun getDriveFolderUrl(folderId: String): String = "$driveBaseUrl/folder/$folderId"

    fun getDriveFileUrl(folderId: String, fileId: String): String = "$driveBaseUrl/folder/$folderId?previewDocumentId=$fileId"

    fun getNewsPostUrl(postId: String): String = "$newsBaseUrl/posts/$postId"

    fun getNewsChannelUrl(channelId: String): String = "$newsBaseUrl/channel/$channelId"

    fun getPeopleProfileUrl(profileId: String): String {
        // The profile id goes through stripIdType with IdType.PROFILE before it is placed in the
        // path.
        val id = with(IdType) { profileId.stripIdType(IdType.PROFILE) }
        return "$peopleBaseUrl/profile/$id"
    }

    fun getPeopleGroupUrl(groupId: String): String = "$peopleBaseUrl/groups/$groupId"

    fun getWikiUrl(wikiId: String): String = "$wikiBaseUrl/wikis/$wikiId"

    fun getWikiChapterUrl(wikiChapterId: String): String = "$wikiBaseUrl/chapters/$wikiChapterId"

    fun getWikiArticleUrl(wikiArticleId: String): String = "$wikiBaseUrl/articles/$wikiArticleId"

    companion object {
        private const val JUST_BASE_PATH = "/just"
    }
}
