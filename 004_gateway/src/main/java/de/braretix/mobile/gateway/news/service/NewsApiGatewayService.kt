/*
 * Wraps a GraphQL news API behind plain Kotlin methods for channels, posts, comments, likes, polls
 * and events. Each public method builds one generated query or mutation, runs it through the
 * private execute extension, and unwraps the result to a fragment, a list or an id. execute
 * serialises the operation to JSON, posts it with a Spring RestClient built once at construction,
 * and turns the reply into an ApolloResponse through the closure passed to exchange. When a
 * response carries no data, handleErrors logs the failure and maps the GraphQL errors to domain
 * exceptions; otherwise the data is returned unchanged.
 */
package de.braretix.mobile.gateway.news.service

import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.composeJsonRequest
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.BufferedSinkJsonWriter

import de.braretix.mobile.gateway.exception.ForbiddenException
import de.braretix.mobile.gateway.exception.GraphQLException
import de.braretix.mobile.gateway.exception.NotFoundException
import de.braretix.mobile.gateway.news.generated.AddCommentMutation
import de.braretix.mobile.gateway.news.generated.AddPostMutation
import de.braretix.mobile.gateway.news.generated.ChannelQuery
import de.braretix.mobile.gateway.news.generated.ChannelSubscribersCountQuery
import de.braretix.mobile.gateway.news.generated.ChannelSubscribersQuery
import de.braretix.mobile.gateway.news.generated.ChannelsQuery
import de.braretix.mobile.gateway.news.generated.CommentsQuery
import de.braretix.mobile.gateway.news.generated.ConfigQuery
import de.braretix.mobile.gateway.news.generated.DeleteCommentMutation
import de.braretix.mobile.gateway.news.generated.DeletePostMutation
import de.braretix.mobile.gateway.news.generated.EventAttendeesQuery
import de.braretix.mobile.gateway.news.generated.EventsQuery
import de.braretix.mobile.gateway.news.generated.FeedQuery
import de.braretix.mobile.gateway.news.generated.LikeMutation
import de.braretix.mobile.gateway.news.generated.LikersQuery
import de.braretix.mobile.gateway.news.generated.MarkFeedAsReadMutation
import de.braretix.mobile.gateway.news.generated.MarkPostAsReadMutation
import de.braretix.mobile.gateway.news.generated.PostAllowedActionsQuery
import de.braretix.mobile.gateway.news.generated.PostQuery
import de.braretix.mobile.gateway.news.generated.PostsQuery
import de.braretix.mobile.gateway.news.generated.SubscribeChannelMutation
import de.braretix.mobile.gateway.news.generated.UnlikeMutation
import de.braretix.mobile.gateway.news.generated.UnreadPostsCountQuery
import de.braretix.mobile.gateway.news.generated.UnsubscribeChannelMutation
import de.braretix.mobile.gateway.news.generated.UpdateCommentMutation
import de.braretix.mobile.gateway.news.generated.UpdateCommentNotificationsMutation
import de.braretix.mobile.gateway.news.generated.UpdateEventAttendanceMutation
import de.braretix.mobile.gateway.news.generated.UpdatePostMutation
import de.braretix.mobile.gateway.news.generated.VotePollMutation
import de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment
import de.braretix.mobile.gateway.news.generated.fragment.CommentFragment
import de.braretix.mobile.gateway.news.generated.fragment.ConfigFragment
import de.braretix.mobile.gateway.news.generated.fragment.LikeFragment
import de.braretix.mobile.gateway.news.generated.fragment.NewsProfileFragment
import de.braretix.mobile.gateway.news.generated.fragment.PollFragment
import de.braretix.mobile.gateway.news.generated.fragment.PostFragment
import de.braretix.mobile.gateway.news.generated.type.AddCommentInput
import de.braretix.mobile.gateway.news.generated.type.CommentTextInput
import de.braretix.mobile.gateway.news.generated.type.PostAction
import de.braretix.mobile.gateway.news.generated.type.UpdateCommentInput
import de.braretix.mobile.gateway.news.generated.type.UpdatePostInput
import de.braretix.mobile.gateway.news.model.exception.CommentTooLongException
import de.braretix.mobile.gateway.news.model.exception.CommentWrongMimeTypeException
import de.braretix.mobile.gateway.news.model.exception.EventFullyBookedException
import de.braretix.mobile.gateway.news.model.exception.PostAlreadyUpdatedException
import de.braretix.mobile.gateway.news.model.exception.hasCommentTooLong
import de.braretix.mobile.gateway.news.model.exception.hasCommentWrongMimeType
import de.braretix.mobile.gateway.news.model.exception.hasEventFullyBooked
import de.braretix.mobile.gateway.news.model.exception.hasPostAlreadyUpdated
import de.braretix.mobile.gateway.news.model.local.AddPostData
import de.braretix.mobile.gateway.news.model.local.CommentContent
import de.braretix.mobile.gateway.news.model.local.PinPostData
import de.braretix.mobile.gateway.news.model.local.UpdateEventAttendanceData
import de.braretix.mobile.gateway.news.model.local.UpdatePostData
import de.braretix.mobile.gateway.news.model.remote.toAddPostInput
import de.braretix.mobile.gateway.news.model.remote.toAttachmentInput
import de.braretix.mobile.gateway.news.model.remote.toAttendance
import de.braretix.mobile.gateway.news.model.remote.toCsvExportLanguage
import de.braretix.mobile.gateway.news.model.remote.toUpdatePostInput
import de.braretix.mobile.gateway.util.RestClientsExecuteGraphqlOperationClosure
import de.braretix.mobile.gateway.util.hasNotAllowed
import de.braretix.mobile.gateway.util.hasPermissionDenied
import de.braretix.mobile.gateway.util.toEpochSecond
import de.braretix.mobile.gateway.util.toList

import java.net.URI
import java.util.Locale

import okio.Buffer

import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Value
import org.springframework.http.MediaType
import org.springframework.stereotype.Service
import org.springframework.web.client.RestClient

/**
 * newsApiUrl comes from the property just.news.graphql.url and is used twice: as the client's base
 * URL and again as the explicit request URI in execute.
 */
@Service
class NewsApiGatewayService(
    @param:Value("\${just.news.graphql.url}") private val newsApiUrl: String,
    restClientBuilder: RestClient.Builder,
) {
    /**
     * Built once from the injected builder and shared by every call through execute.
     */
    private val client = restClientBuilder.baseUrl(newsApiUrl).build()

    fun getConfig(): ConfigFragment =
        ConfigQuery().execute().config.configFragment

    /**
     * A null translationLanguage becomes an absent Optional, so the variable is left out of the
     * request rather than sent as null; every method taking translationLanguage converts it the
     * same way.
     */
    fun getFeed(offset: Int, limit: Int, locale: Locale, translationLanguage: String?): List<PostFragment> =
        FeedQuery(offset, limit, false, locale.toCsvExportLanguage(), Optional.presentIfNotNull(translationLanguage))
            .execute().posts.map { it.postFragment }

    /**
     * Identical to getFeed except for the third FeedQuery argument, which is true here and false
     * there.
     */
    fun getPinnedFeed(offset: Int, limit: Int, locale: Locale, translationLanguage: String?): List<PostFragment> =
        FeedQuery(offset, limit, true, locale.toCsvExportLanguage(), Optional.presentIfNotNull(translationLanguage))
            .execute().posts.map { it.postFragment }

    /**
     * The mutation's data is discarded, but failures still surface as exceptions thrown from
     * execute.
     */
    fun markFeedAsRead() {
        MarkFeedAsReadMutation().execute()
    }

    fun getChannels(): List<ChannelFragment> =
        ChannelsQuery().execute().channels.map { it.channelFragment }

    fun subscribe(channelId: String, notificationsEnabled: Boolean): ChannelFragment =
        SubscribeChannelMutation(channelId, notificationsEnabled).execute().subscribeChannel.channelFragment

    fun unsubscribe(channelId: String): ChannelFragment =
        UnsubscribeChannelMutation(channelId).execute().unsubscribeChannel.channelFragment

    /**
     * A null channel in a successful response becomes NotFoundException, whereas
     * getChannelSubscribers and getChannelSubscribersCount pass such a null on to the caller.
     */
    fun getChannel(channelId: String): ChannelFragment =
        ChannelQuery(channelId).execute().channel?.channelFragment
            ?: throw NotFoundException("Channel with id $channelId does not exist.")

    /**
     * Returns null, not an exception, when either channel or its subscribers are null in the
     * response.
     */
    fun getChannelSubscribers(channelId: String, offset: Int, limit: Int, filter: String): List<NewsProfileFragment>? =
        ChannelSubscribersQuery(channelId, offset, limit, filter).execute().channel?.subscribers?.map { it.newsProfileFragment }

    fun getChannelSubscribersCount(channelId: String): Int? =
        ChannelSubscribersCountQuery(channelId).execute().channel?.subscribersCount

    fun getPosts(channelId: String, offset: Int, limit: Int, scheduled: Boolean, pinned: Boolean, locale: Locale, translationLanguage: String?): List<PostFragment> =
        PostsQuery(channelId, offset, limit, scheduled, pinned, locale.toCsvExportLanguage(), Optional.presentIfNotNull(translationLanguage))
            .execute().posts.map { it.postFragment }

    fun getPost(postId: String, locale: Locale, translationLanguage: String?): PostFragment =
        PostQuery(postId, locale.toCsvExportLanguage(), Optional.presentIfNotNull(translationLanguage))
            .execute().post?.postFragment
            ?: throw NotFoundException("Post with id $postId does not exist.")

    /**
     * toAddPostInput merges channelId into the input built from addPostData, so the channel is not
     * part of AddPostData itself.
     */
    fun addPost(channelId: String, addPostData: AddPostData, locale: Locale, translationLanguage: String?): PostFragment =
        AddPostMutation(addPostData.toAddPostInput(channelId), locale.toCsvExportLanguage(), Optional.presentIfNotNull(translationLanguage))
            .execute().addPost.postFragment

    fun updatePost(postId: String, updatePostData: UpdatePostData, locale: Locale, translationLanguage: String?): PostFragment =
        UpdatePostMutation(updatePostData.toUpdatePostInput(postId), locale.toCsvExportLanguage(), Optional.presentIfNotNull(translationLanguage))
            .execute().updatePost.postFragment

    fun deletePost(postId: String) {
        DeletePostMutation(postId).execute()
    }

    /**
     * A missing post yields an empty list instead of NotFoundException, so callers cannot tell a
     * missing post from one with no allowed actions.
     */
    fun getPostActions(postId: String): List<PostAction> =
        PostAllowedActionsQuery(postId).execute().post?.allowedActions ?: emptyList()

    /**
     * like requires addLike and its id to be present in the response, while unlike returns null
     * when removeLike is null.
     */
    fun like(itemId: String): String =
        LikeMutation(itemId).execute().addLike.id

    fun unlike(itemId: String): String? =
        UnlikeMutation(itemId).execute().removeLike?.id

    /**
     * The likers are read from likes, then its likesFragment, then that fragment's data list, each
     * entry unwrapped to its likeFragment.
     */
    fun getLikers(itemId: String): List<LikeFragment> =
        LikersQuery(itemId).execute().likes.likesFragment.data.map { it.likeFragment }

    fun voteForPoll(pollId: String, answerIds: List<String>, locale: Locale, translationLanguage: String?): PollFragment =
        VotePollMutation(pollId, answerIds, locale.toCsvExportLanguage(), Optional.presentIfNotNull(translationLanguage))
            .execute().votePoll.pollFragment

    /**
     * Either a null post or a null comments list ends in NotFoundException with the post message;
     * an empty comments list is returned as an empty list.
     */
    fun getComments(postId: String, translationLanguage: String?): List<CommentFragment> =
        CommentsQuery(postId, Optional.presentIfNotNull(translationLanguage))
            .execute().post?.comments
            ?.map { it.commentFragment }
            ?: throw NotFoundException("Post with id $postId does not exist.")

    /**
     * A reply passes referenceId; without it the comment refers to the post itself, so referenceId
     * null and postId p1 gives referenceId p1. The attachments field is left out of the input when
     * toAttachmentInput returns null.
     */
    fun addComment(postId: String, referenceId: String?, content: CommentContent): CommentFragment =
        AddCommentMutation(
            AddCommentInput(
                referenceId = referenceId ?: postId,
                attachments = Optional.presentIfNotNull(content.toAttachmentInput()?.toList()),
                text = Optional.present(CommentTextInput(plainText = content.text, jsonContent = content.quillDelta)),
            ),
        ).execute().addComment.commentFragment

    /**
     * Unlike addComment, attachments are always present here: a null from toAttachmentInput
     * becomes an explicit empty list, so content without an attachment sends attachments as an
     * empty array instead of omitting the field.
     */
    fun updateComment(commentId: String, content: CommentContent, translationLanguage: String?): CommentFragment =
        UpdateCommentMutation(
            UpdateCommentInput(
                commentId = commentId,
                attachments = Optional.present(content.toAttachmentInput()?.toList() ?: emptyList()),
                text = Optional.present(CommentTextInput(plainText = content.text, jsonContent = content.quillDelta)),
            ),
            Optional.presentIfNotNull(translationLanguage),
        ).execute().updateComment.commentFragment

    fun deleteComment(commentId: String) {
        DeleteCommentMutation(commentId).execute()
    }

    /**
     * The updated post is read from setOwnCommentNotificationsEnabled and returned with the same
     * locale and translation variables as the other post queries.
     */
    fun enableCommentNotifications(postId: String, enabled: Boolean, locale: Locale, translationLanguage: String?): PostFragment =
        UpdateCommentNotificationsMutation(postId, enabled, locale.toCsvExportLanguage(), Optional.presentIfNotNull(translationLanguage))
            .execute().setOwnCommentNotificationsEnabled.postFragment

    fun markPostAsRead(postId: String) {
        MarkPostAsReadMutation(postId).execute()
    }

    /**
     * postsUnreadCount is returned as received and may be null.
     */
    suspend fun getUnreadPostsCount(): Int? =
        UnreadPostsCountQuery().execute().postsUnreadCount

    fun getEvents(offset: Int, limit: Int, locale: Locale, translationLanguage: String?): List<PostFragment> =
        EventsQuery(offset, limit, locale.toCsvExportLanguage(), Optional.presentIfNotNull(translationLanguage))
            .execute().events.map { it.postFragment }

    /**
     * Reuses UpdatePostMutation with only id, pin and lastKnownModifyDate set, the latter
     * converted to epoch seconds by toEpochSecond. If the server answers with an error that
     * hasPostAlreadyUpdated recognises, handleErrors turns it into PostAlreadyUpdatedException.
     */
    fun pinPost(postId: String, pin: Boolean, locale: Locale, pinPostData: PinPostData, translationLanguage: String?): PostFragment =
        UpdatePostMutation(
            UpdatePostInput(
                id = postId,
                pin = Optional.present(pin),
                lastKnownModifyDate = pinPostData.lastKnownModifyDate.toEpochSecond(),
            ),
            locale.toCsvExportLanguage(),
            Optional.presentIfNotNull(translationLanguage),
        ).execute().updatePost.postFragment

    /**
     * Any null along post, event, attendance or attendees gives an empty list rather than an
     * exception.
     */
    fun getEventAttendees(postId: String): List<EventAttendeesQuery.Attendee> =
        EventAttendeesQuery(postId).execute().post?.event?.attendance?.attendees ?: emptyList()

    /**
     * attending is converted with toAttendance; an error recognised by hasEventFullyBooked comes
     * back as EventFullyBookedException.
     */
    fun updateEventAttendance(postId: String, updateEventAttendanceData: UpdateEventAttendanceData, locale: Locale, translationLanguage: String?): PostFragment =
        UpdateEventAttendanceMutation(postId, updateEventAttendanceData.attending.toAttendance(), locale.toCsvExportLanguage(), Optional.presentIfNotNull(translationLanguage))
            .execute().updateEventAttendance.postFragment

    /**
     * Runs synchronously on the calling thread and either returns the operation's data or throws.
     */
    private fun <T : Operation.Data> Operation<T>.execute(): T {
        val operation = this
        val spec = client.post()
            .uri(URI(newsApiUrl))
            .contentType(MediaType.APPLICATION_JSON)
        // composeJsonRequest writes the operation as JSON into the buffer and readUtf8 then drains
        // it into the request string; the write has to come before the read or the body would be
        // empty.
        val requestBody = Buffer()
            .let {
                operation.composeJsonRequest(BufferedSinkJsonWriter(it))
                it.readUtf8()
            }
        val response = spec
            .body(requestBody)
            .exchange(RestClientsExecuteGraphqlOperationClosure(operation))
        // Errors are only examined when data is null; a response carrying both data and errors
        // returns the data and leaves the errors unlogged.
        if (response.data == null) {
            handleErrors(response, operation.name())
        }
        // Null data reaches this line only if handleErrors returned without throwing, which
        // happens when errors is null; checkNotNull then throws IllegalStateException.
        return checkNotNull(response.data)
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(NewsApiGatewayService::class.java)

        /**
         * Logs the transport exception and each GraphQL error under the operation name, then maps
         * the error list to a single exception.
         */
        private fun <T : Operation.Data> handleErrors(response: ApolloResponse<T>, operationName: String) {
            // An exception on its own is only logged; with errors null this method returns
            // normally.
            response.exception?.run {
                LOG.error("Error while executing GraphQL-Query $operationName: $this")
            }
            response.errors?.run {
                forEach {
                    LOG.error("Error while executing GraphQL-Query $operationName: $it")
                }
                // The checks run in this order, so when one list holds several kinds of error the
                // first match wins; for example a permission error alongside a comment-too-long
                // error gives ForbiddenException.
                if (hasPermissionDenied() || hasNotAllowed()) {
                    throw ForbiddenException("User is not authorized to execute GraphQL-Query $operationName.")
                } else if (hasCommentTooLong()) {
                    throw CommentTooLongException()
                } else if (hasCommentWrongMimeType()) {
                    throw CommentWrongMimeTypeException()
                } else if (hasEventFullyBooked()) {
                    throw EventFullyBookedException()
                } else if (hasPostAlreadyUpdated()) {
                    throw PostAlreadyUpdatedException()
                } else {
                    // Any non-null error list that none of the checks above recognises ends here
                    // with the generic GraphQLException.
                    throw GraphQLException()
                }
            }
        }
    }
}
