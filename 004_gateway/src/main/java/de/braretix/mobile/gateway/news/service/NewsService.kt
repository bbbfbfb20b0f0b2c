/*
 * Maps the news gateway's remote responses into the local news models, filling in post and channel
 * links through UrlService method references passed to the converter extensions. Most methods
 * forward one gateway call and convert what it returns. Several writes (adding or deleting a
 * comment, liking or unliking) ignore the write's result and issue a second read, so callers get
 * freshly loaded state. getConfig and voteForPoll start two gateway requests as async children of
 * runBlocking and join them before building the result. The service holds no state beyond its two
 * injected collaborators.
 */
package de.braretix.mobile.gateway.news.service

import de.braretix.mobile.gateway.common.service.UrlService
import de.braretix.mobile.gateway.exception.NotFoundException
import de.braretix.mobile.gateway.news.generated.type.PostAction
import de.braretix.mobile.gateway.news.model.local.AddPostData
import de.braretix.mobile.gateway.news.model.local.Comment
import de.braretix.mobile.gateway.news.model.local.CommentContent
import de.braretix.mobile.gateway.news.model.local.Feed
import de.braretix.mobile.gateway.news.model.local.PinPostData
import de.braretix.mobile.gateway.news.model.local.Post
import de.braretix.mobile.gateway.news.model.local.UpdateEventAttendanceData
import de.braretix.mobile.gateway.news.model.local.UpdatePostData
import de.braretix.mobile.gateway.news.model.remote.toProfiles
import de.braretix.mobile.gateway.news.model.remote.toChannel
import de.braretix.mobile.gateway.news.model.remote.toChannels
import de.braretix.mobile.gateway.news.model.remote.toComment
import de.braretix.mobile.gateway.news.model.remote.toComments
import de.braretix.mobile.gateway.news.model.remote.toNewsConfig
import de.braretix.mobile.gateway.news.model.remote.toPoll
import de.braretix.mobile.gateway.news.model.remote.toPost
import de.braretix.mobile.gateway.news.model.remote.toPosts
import de.braretix.mobile.gateway.util.page

import java.util.Locale

import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

import org.springframework.cloud.context.config.annotation.RefreshScope
import org.springframework.stereotype.Service

@Service
@RefreshScope
class NewsService(
    internal val gatewayService: NewsApiGatewayService,
    private val urlService: UrlService,
) {
    /**
     * runBlocking blocks the calling thread until both async lookups finish, and an exception in
     * either is rethrown from here. Awaiting writeableChannels twice returns the same completed
     * list without a second request. The event flag is true if at least one writable channel
     * allows events, so an empty list gives false.
     */
    fun getConfig() = runBlocking {
        val config = async { gatewayService.getConfig() }
        val writeableChannels = async { getWriteableChannels() }
        config.await().toNewsConfig(
            writeableChannels.await(),
            writeableChannels.await().any { it.mayCreateEvent },
        )
    }

    /**
     * Unlike getPinnedFeed, this wraps the converted posts in a Feed instead of returning the bare
     * list.
     */
    fun getFeed(offset: Int, limit: Int, locale: Locale, translationLanguage: String?) =
        gatewayService.getFeed(offset, limit, locale, translationLanguage).toPosts(
            urlService::getNewsPostUrl,
            urlService::getNewsChannelUrl,
        ).let { Feed(it) }

    /**
     * Returns the converted list directly, without the Feed wrapper that getFeed uses.
     */
    fun getPinnedFeed(offset: Int, limit: Int, locale: Locale, translationLanguage: String?) =
        gatewayService.getPinnedFeed(offset, limit, locale, translationLanguage).toPosts(
            urlService::getNewsPostUrl,
            urlService::getNewsChannelUrl,
        )

    fun markFeedAsRead() = gatewayService.markFeedAsRead()

    /**
     * Returns every channel the gateway lists; getWriteableChannels narrows the same call.
     */
    fun getChannels() = gatewayService.getChannels().toChannels(urlService::getNewsChannelUrl)

    /**
     * The gateway answers with the updated channel, so the caller sees the new subscription state
     * without a further request.
     */
    fun subscribe(channelId: String, notificationsEnabled: Boolean) =
        gatewayService.subscribe(channelId, notificationsEnabled)
            .toChannel(urlService::getNewsChannelUrl)

    fun unsubscribe(channelId: String) = gatewayService.unsubscribe(channelId)
        .toChannel(urlService::getNewsChannelUrl)

    fun getChannel(channelId: String) = gatewayService.getChannel(channelId).toChannel(urlService::getNewsChannelUrl)

    /**
     * The scheduled and pinned flags are passed through unchanged, so any filtering by them is
     * left to the gateway.
     */
    fun getChannelPosts(
        channelId: String,
        offset: Int,
        limit: Int,
        scheduled: Boolean,
        pinned: Boolean,
        locale: Locale,
        translationLanguage: String?,
    ) = gatewayService.getPosts(channelId, offset, limit, scheduled, pinned, locale, translationLanguage)
        .toPosts(
            urlService::getNewsPostUrl,
            urlService::getNewsChannelUrl,
        )

    fun addPost(
        channelId: String,
        addPostData: AddPostData,
        locale: Locale,
        translationLanguage: String?,
    ) = gatewayService.addPost(channelId, addPostData, locale, translationLanguage).toPost(
        urlService::getNewsPostUrl,
        urlService::getNewsChannelUrl,
    )

    fun getPost(postId: String, locale: Locale, translationLanguage: String?) =
        gatewayService.getPost(postId, locale, translationLanguage).toPost(
            urlService::getNewsPostUrl,
            urlService::getNewsChannelUrl,
        )

    fun updatePost(postId: String, updatePostData: UpdatePostData, locale: Locale, translationLanguage: String?) =
        gatewayService.updatePost(postId, updatePostData, locale, translationLanguage)
            .toPost(
                urlService::getNewsPostUrl,
                urlService::getNewsChannelUrl,
            )

    fun deletePost(postId: String) = gatewayService.deletePost(postId)

    fun getComments(postId: String, translationLanguage: String?) =
        gatewayService.getComments(postId, translationLanguage).toComments()

    /**
     * The gateway's reply to the add is discarded and the whole comment list for the post is
     * reloaded, which costs a second request. referenceId defaults to null and is passed through
     * unchanged.
     */
    fun addComment(postId: String, referenceId: String? = null, content: CommentContent, translationLanguage: String?): List<Comment> {
        gatewayService.addComment(postId, referenceId, content)
        return getComments(postId, translationLanguage)
    }

    fun updateComment(commentId: String, content: CommentContent, translationLanguage: String?) =
        gatewayService.updateComment(commentId, content, translationLanguage).toComment()

    /**
     * The delete needs only commentId; postId is used only to reload the post's remaining comments
     * afterwards.
     */
    fun deleteComment(postId: String, commentId: String, translationLanguage: String?): List<Comment> {
        gatewayService.deleteComment(commentId)
        return getComments(postId, translationLanguage)
    }

    /**
     * Returns the post as the gateway reports it after the change, converted with the same URL
     * builders as the other post results.
     */
    fun enableCommentNotifications(postId: String, enabled: Boolean, locale: Locale, translationLanguage: String?) =
        gatewayService.enableCommentNotifications(postId, enabled, locale, translationLanguage)
            .toPost(
                urlService::getNewsPostUrl,
                urlService::getNewsChannelUrl,
            )

    /**
     * The gateway's like and unlike take any id, posts and comments alike; the post is then
     * fetched again so its like state is current.
     */
    fun likePost(postId: String, locale: Locale, translationLanguage: String?): Post {
        gatewayService.like(postId)
        return getPost(postId, locale, translationLanguage)
    }

    fun unlikePost(postId: String, locale: Locale, translationLanguage: String?): Post {
        gatewayService.unlike(postId)
        return getPost(postId, locale, translationLanguage)
    }

    /**
     * Pinning and unpinning share one gateway call and differ only in the boolean, true here and
     * false in unpinPost.
     */
    fun pinPost(postId: String, locale: Locale, pinPostData: PinPostData, translationLanguage: String?) =
        gatewayService.pinPost(postId, true, locale, pinPostData, translationLanguage)
            .toPost(
                urlService::getNewsPostUrl,
                urlService::getNewsChannelUrl,
            )

    fun unpinPost(postId: String, locale: Locale, pinPostData: PinPostData, translationLanguage: String?) =
        gatewayService.pinPost(postId, false, locale, pinPostData, translationLanguage)
            .toPost(
                urlService::getNewsPostUrl,
                urlService::getNewsChannelUrl,
            )

    /**
     * After liking, the comment is found again through getComment, which reloads the post's
     * comments. If the id is missing from the reloaded list, NotFoundException is thrown even
     * though the like was already sent.
     */
    fun likeComment(postId: String, commentId: String, translationLanguage: String?): Comment {
        gatewayService.like(commentId)
        return getComment(postId, commentId, translationLanguage)
    }

    fun unlikeComment(postId: String, commentId: String, translationLanguage: String?): Comment {
        gatewayService.unlike(commentId)
        return getComment(postId, commentId, translationLanguage)
    }

    fun markPostAsRead(postId: String) = gatewayService.markPostAsRead(postId)

    /**
     * The actions are looked up by postId and the vote is sent with pollId. Both are awaited
     * before the poll is converted. The two flags come from the action list: for example, actions
     * containing only VOTE give toPoll(false, true).
     */
    fun voteForPoll(postId: String, pollId: String, answerIds: List<String>, locale: Locale, translationLanguage: String?) = runBlocking {
        val actionsJob = async { gatewayService.getPostActions(postId) }
        val voteJob = async { gatewayService.voteForPoll(pollId, answerIds, locale, translationLanguage) }

        val actions = actionsJob.await()
        val poll = voteJob.await()
        poll.toPoll(actions.contains(PostAction.POLL_EXPORT), actions.contains(PostAction.VOTE))
    }

    /**
     * A null gateway result becomes an empty list instead of an error.
     */
    fun getChannelSubscribers(channelId: String, offset: Int, limit: Int, query: String) =
        gatewayService.getChannelSubscribers(channelId, offset, limit, query)?.toProfiles()
            ?: emptyList()

    /**
     * A null count from the gateway is reported as 0.
     */
    fun getChannelSubscribersCount(channelId: String) =
        gatewayService.getChannelSubscribersCount(channelId) ?: 0

    /**
     * Posts and comments share the gateway's getLikers and differ only in the id passed, as in
     * getCommentLikers.
     */
    fun getPostLikers(postId: String) =
        gatewayService.getLikers(postId).toProfiles()

    fun getCommentLikers(commentId: String) =
        gatewayService.getLikers(commentId).toProfiles()

    fun getEvents(offset: Int, limit: Int, locale: Locale, translationLanguage: String?) =
        gatewayService.getEvents(offset, limit, locale, translationLanguage).toPosts(
            urlService::getNewsPostUrl,
            urlService::getNewsChannelUrl,
        )

    /**
     * The gateway returns all attendees without paging. The page helper then applies offset and
     * limit to that list in memory before conversion.
     */
    fun getEventAttendees(postId: String, offset: Int, limit: Int) =
        gatewayService.getEventAttendees(postId).page(offset, limit).toProfiles()

    fun updateEventAttendance(postId: String, updateEventAttendanceData: UpdateEventAttendanceData, locale: Locale, translationLanguage: String?) =
        gatewayService.updateEventAttendance(postId, updateEventAttendanceData, locale, translationLanguage)
            .toPost(
                urlService::getNewsPostUrl,
                urlService::getNewsChannelUrl,
            )

    /**
     * A channel counts as writable if it allows creating posts or events. Each call makes a fresh
     * getChannels request; getConfig runs this alongside the config lookup.
     */
    internal fun getWriteableChannels() =
        gatewayService.getChannels().toChannels(urlService::getNewsChannelUrl).filter { it.mayCreatePost || it.mayCreateEvent }

    // Looks the comment up among the top-level comments and their responses.
    private fun getComment(postId: String, commentId: String, translationLanguage: String?) =
        getComments(postId, translationLanguage).asSequence()
            .flatMap { comment -> listOf(comment) + (comment.responses ?: emptyList()) }
            .firstOrNull { it.id == commentId }
            ?: throw NotFoundException("Comment with id $commentId does not exist for post $postId.")
}
