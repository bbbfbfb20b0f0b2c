/*
 * Exposes the news feature over HTTP under "/news" and forwards each request to one NewsService
 * call, doing no work of its own beyond argument binding. Spring binds path variables, query
 * parameters and JSON bodies, and the controller hands them on by name together with the caller's
 * locale from AuthorizationContext. Post-returning routes pass the locale and an optional
 * translationLanguage on, and the service's result is sent back as the response body. Routes fall
 * into four groups: feed, channels and subscriptions, posts with their comments and polls, and
 * events. No state is held between requests, so the routes can be called in any order.
 */
package de.braretix.mobile.gateway.news.controller

import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
import de.braretix.mobile.gateway.news.model.local.AddPostData
import de.braretix.mobile.gateway.news.model.local.Channel
import de.braretix.mobile.gateway.news.model.local.Comment
import de.braretix.mobile.gateway.news.model.local.CommentContent
import de.braretix.mobile.gateway.news.model.local.Feed
import de.braretix.mobile.gateway.news.model.local.NewsConfig
import de.braretix.mobile.gateway.news.model.local.PinPostData
import de.braretix.mobile.gateway.news.model.local.Poll
import de.braretix.mobile.gateway.news.model.local.PollVotes
import de.braretix.mobile.gateway.news.model.local.Post
import de.braretix.mobile.gateway.news.model.local.UpdateEventAttendanceData
import de.braretix.mobile.gateway.news.model.local.UpdatePostData
import de.braretix.mobile.gateway.news.service.NewsService
import de.braretix.mobile.gateway.people.model.local.Profile
import org.springframework.web.bind.annotation.DeleteMapping
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.PutMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController

/**
 * The only dependency is the injected NewsService, so each route's result and any failure come
 * from that service. Every mapping below is relative to "/news".
 */
@RestController
@RequestMapping("/news")
class NewsController(
    private val newsService: NewsService
) {

  /**
   * Takes no parameters and no authorization context, so every caller gets the same service
   * result.
   */
  @GetMapping("/config")
  fun getConfig(): NewsConfig =
      newsService.getConfig()

  /**
   * Missing paging parameters fall back to offset 0 and limit 10, so GET /news/feed?limit=5
   * becomes getFeed(offset = 0, limit = 5). Non-integer values fail during binding, before the
   * service runs. Because translationLanguage is a nullable Kotlin type, Spring treats it as
   * optional and passes null when it is absent. Only the locale is read from authContext.
   */
  @GetMapping("/feed")
  fun getFeed(
      @RequestParam("offset", defaultValue = "0") offset: Int,
      @RequestParam("limit", defaultValue = "10") limit: Int,
      @RequestParam("translationLanguage") translationLanguage: String?,
      authContext: AuthorizationContext
  ): Feed =
      newsService.getFeed(
          offset = offset,
          limit = limit,
          locale = authContext.locale,
          translationLanguage = translationLanguage,
      )

  /**
   * Uses the same paging defaults and optional translationLanguage as the main feed. It returns a
   * plain list of posts rather than the Feed wrapper that getFeed returns.
   */
  @GetMapping("/feed/pinned")
  fun getPinnedFeed(
      @RequestParam("offset", defaultValue = "0") offset: Int,
      @RequestParam("limit", defaultValue = "10") limit: Int,
      @RequestParam("translationLanguage") translationLanguage: String?,
      authContext: AuthorizationContext
  ): List<Post> =
      newsService.getPinnedFeed(
          offset = offset,
          limit = limit,
          locale = authContext.locale,
          translationLanguage = translationLanguage,
      )

  /**
   * Sends no body and takes no identifiers. The response is whatever the service call returns,
   * because the return type is inferred from it.
   */
  @PostMapping("/feed/read")
  fun markFeedAsRead() =
      newsService.markFeedAsRead()

  /**
   * Returns every channel the service reports, with no paging or locale.
   */
  @GetMapping("/channels")
  fun getChannels(): List<Channel> =
      newsService.getChannels()

  /**
   * This route and enableNotifications make the same call, subscribe(channelId, true). A client
   * that is already subscribed and uses either one ends up with notifications on.
   */
  @PostMapping("/channels/{id}/subscribe/notificationsEnabled")
  fun subscribe(@PathVariable("id") channelId: String): Channel =
      newsService.subscribe(channelId, notificationsEnabled = true)

  /**
   * Subscribes through the same service method with notificationsEnabled set to false. It returns
   * the same Channel type as the notification-enabled variant.
   */
  @PostMapping("/channels/{id}/subscribe/notificationsDisabled")
  fun subscribeWithoutNotifications(@PathVariable("id") channelId: String): Channel =
      newsService.subscribe(channelId, notificationsEnabled = false)

  /**
   * Unsubscribing is its own service call, not a subscribe call with a flag, and it returns the
   * updated Channel.
   */
  @PostMapping("/channels/{id}/unsubscribe")
  fun unsubscribe(@PathVariable("id") channelId: String): Channel =
      newsService.unsubscribe(channelId)

  /**
   * Notifications are switched by calling subscribe again instead of using a separate notification
   * method. The result is the same as POST /channels/{id}/subscribe/notificationsEnabled.
   */
  @PostMapping("/channels/{id}/enableNotifications")
  fun enableNotifications(@PathVariable("id") channelId: String): Channel =
      newsService.subscribe(
          channelId = channelId,
          notificationsEnabled = true,
      )

  /**
   * Mirrors enableNotifications with notificationsEnabled set to false, so it matches POST
   * /channels/{id}/subscribe/notificationsDisabled.
   */
  @PostMapping("/channels/{id}/disableNotifications")
  fun disableNotifications(@PathVariable("id") channelId: String): Channel =
      newsService.subscribe(
          channelId = channelId,
          notificationsEnabled = false,
      )

  /**
   * Passes only the id, with no locale or translation.
   */
  @GetMapping("/channels/{id}")
  fun getChannel(@PathVariable("id") channelId: String): Channel =
      newsService.getChannel(channelId)

  /**
   * Only posts whose publication date is not after now are returned (scheduled =
   * false), so scheduled posts never appear here and need the /scheduled route. "pinned" defaults
   * to false when omitted.
   */
  @GetMapping("/channels/{id}/posts")
  fun getChannelPosts(
      @PathVariable("id") channelId: String,
      @RequestParam("offset", defaultValue = "0") offset: Int,
      @RequestParam("limit", defaultValue = "10") limit: Int,
      @RequestParam("pinned", defaultValue = "false") pinned: Boolean,
      @RequestParam("translationLanguage") translationLanguage: String?,
      authContext: AuthorizationContext
  ): List<Post> =
      newsService.getChannelPosts(
          channelId = channelId,
          offset = offset,
          limit = limit,
          scheduled = false,
          pinned = pinned,
          locale = authContext.locale,
          translationLanguage = translationLanguage,
      )

  /**
   * Scheduled posts reuse the channel-posts query with scheduled set to true.
   * Pinning is always false here, and this route accepts no "pinned" parameter, so pinned
   * scheduled posts cannot be requested through it.
   */
  @GetMapping("/channels/{id}/posts/scheduled")
  fun getScheduledChannelPosts(
      @PathVariable("id") channelId: String,
      @RequestParam("offset", defaultValue = "0") offset: Int,
      @RequestParam("limit", defaultValue = "10") limit: Int,
      @RequestParam("translationLanguage") translationLanguage: String?,
      authContext: AuthorizationContext
  ): List<Post> =
      newsService.getChannelPosts(
          channelId = channelId,
          offset = offset,
          limit = limit,
          scheduled = true,
          pinned = false,
          locale = authContext.locale,
          translationLanguage = translationLanguage,
      )

  /**
   * Has larger defaults than the other listings, offset 0 and limit 100. The query defaults to an
   * empty string, so the service always receives a non-null String. For example, GET
   * …/subscribers?query=an calls the service with offset 0, limit 100 and query "an".
   */
  @GetMapping("/channels/{id}/subscribers")
  fun getChannelSubscribers(
      @PathVariable("id") channelId: String,
      @RequestParam("offset", defaultValue = "0") offset: Int,
      @RequestParam("limit", defaultValue = "100") limit: Int,
      @RequestParam("query", defaultValue = "") query: String
  ): List<Profile> =
      newsService.getChannelSubscribers(
          channelId = channelId,
          offset = offset,
          limit = limit,
          query = query
      )

  /**
   * Returns the bare count as an Int. It takes no filter, so the query used by the subscriber
   * listing has no effect on it.
   */
  @GetMapping("/channels/{id}/subscribersCount")
  fun getChannelSubscribersCount(@PathVariable("id") channelId: String): Int =
      newsService.getChannelSubscribersCount(channelId)

  @PostMapping("/channels/{id}/posts")
  fun addPost(
      @PathVariable("id") channelId: String,
      @RequestParam("translationLanguage") translationLanguage: String?,
      @RequestBody addPostData: AddPostData,
      authContext: AuthorizationContext
  ): Post =
      newsService.addPost(
          channelId = channelId,
          addPostData = addPostData,
          locale = authContext.locale,
          translationLanguage = translationLanguage
      )

  /**
   * Looks up a single post by id and localizes it with the caller's locale and, when given,
   * translationLanguage.
   */
  @GetMapping("/posts/{id}")
  fun getPost(
      @PathVariable("id") postId: String,
      @RequestParam("translationLanguage") translationLanguage: String?,
      authContext: AuthorizationContext
  ): Post =
      newsService.getPost(
          postId = postId,
          locale = authContext.locale,
          translationLanguage = translationLanguage
      )

  /**
   * Edits a post with PUT. The body is required and is handed on unchanged as UpdatePostData, and
   * the updated Post is returned.
   */
  @PutMapping("/posts/{id}")
  fun updatePost(
      @PathVariable("id") postId: String,
      @RequestParam("translationLanguage") translationLanguage: String?,
      @RequestBody updatePostData: UpdatePostData,
      authContext: AuthorizationContext
  ): Post =
      newsService.updatePost(
          postId = postId,
          updatePostData = updatePostData,
          locale = authContext.locale,
          translationLanguage = translationLanguage,
      )

  /**
   * Passes only the id on. The response is whatever the service returns, because the return type
   * is inferred.
   */
  @DeleteMapping("/posts/{id}")
  fun deletePost(@PathVariable("id") postId: String) =
      newsService.deletePost(postId)

  /**
   * Returns the whole updated Post rather than a flag, so clients can refresh the like state from
   * the response.
   */
  @PostMapping("/posts/{id}/like")
  fun likePost(
      @PathVariable("id") postId: String,
      @RequestParam("translationLanguage") translationLanguage: String?,
      authContext: AuthorizationContext
  ): Post =
      newsService.likePost(
          postId = postId,
          locale = authContext.locale,
          translationLanguage = translationLanguage,
      )

  /**
   * Counterpart of likePost with the same parameters, routed to unlikePost.
   */
  @PostMapping("/posts/{id}/unlike")
  fun unlikePost(
      @PathVariable("id") postId: String,
      @RequestParam("translationLanguage") translationLanguage: String?,
      authContext: AuthorizationContext
  ): Post =
      newsService.unlikePost(
          postId = postId,
          locale = authContext.locale,
          translationLanguage = translationLanguage,
      )

  /**
   * Needs a PinPostData body, which is passed to the service with the post id and locale.
   */
  @PostMapping("/posts/{id}/pin")
  fun pinPost(
      @PathVariable("id") postId: String,
      @RequestParam("translationLanguage") translationLanguage: String?,
      @RequestBody pinPostData: PinPostData,
      authContext: AuthorizationContext
  ): Post =
      newsService.pinPost(
          postId = postId,
          locale = authContext.locale,
          pinPostData = pinPostData,
          translationLanguage = translationLanguage,
      )

  /**
   * Also requires a PinPostData body, even though it unpins. A request without a body fails during
   * binding, before unpinPost is called.
   */
  @PostMapping("/posts/{id}/unpin")
  fun unpinPost(
      @PathVariable("id") postId: String,
      @RequestParam("translationLanguage") translationLanguage: String?,
      @RequestBody pinPostData: PinPostData,
      authContext: AuthorizationContext
  ): Post =
      newsService.unpinPost(
          postId = postId,
          locale = authContext.locale,
          pinPostData = pinPostData,
          translationLanguage = translationLanguage,
      )

  /**
   * Passes only the post id; profiles are returned without paging.
   */
  @GetMapping("/posts/{id}/likers")
  fun getPostLikers(
      @PathVariable("id") postId: String
  ): List<Profile> =
      newsService.getPostLikers(postId)

  /**
   * Unlike the post routes, this one takes no authContext, so no locale reaches the service, only
   * translationLanguage.
   */
  @GetMapping("/posts/{postId}/comments")
  fun getComments(
      @PathVariable("postId") postId: String,
      @RequestParam("translationLanguage") translationLanguage: String?
  ): List<Comment> =
      newsService.getComments(
          postId = postId,
          translationLanguage = translationLanguage
      )

  /**
   * Adds a top-level comment by calling addComment without a referenceId, leaving that argument to
   * the service's default. It answers with the post's comment list rather than the new comment
   * alone.
   */
  @PostMapping("/posts/{postId}/comments")
  fun respondToPost(
      @PathVariable("postId") postId: String,
      @RequestParam("translationLanguage") translationLanguage: String?,
      @RequestBody response: CommentContent
  ): List<Comment> =
      newsService.addComment(
          postId = postId,
          content = response,
          translationLanguage = translationLanguage
      )

  /**
   * Both path ids go to the service, and the single updated Comment is returned.
   */
  @PostMapping("/posts/{postId}/comments/{commentId}/like")
  fun likeComment(
      @PathVariable("postId") postId: String,
      @PathVariable("commentId") commentId: String,
      @RequestParam("translationLanguage") translationLanguage: String?
  ): Comment =
      newsService.likeComment(
          postId = postId,
          commentId = commentId,
          translationLanguage = translationLanguage
      )

  /**
   * Same shape as likeComment, routed to unlikeComment.
   */
  @PostMapping("/posts/{postId}/comments/{commentId}/unlike")
  fun unlikeComment(
      @PathVariable("postId") postId: String,
      @PathVariable("commentId") commentId: String,
      @RequestParam("translationLanguage") translationLanguage: String?
  ): Comment =
      newsService.unlikeComment(
          postId = postId,
          commentId = commentId,
          translationLanguage = translationLanguage
      )

  /**
   * Only commentId is bound. The {postId} segment must be present for the route to match, but its
   * value is not read.
   */
  @GetMapping("/posts/{postId}/comments/{commentId}/likers")
  fun getCommentLikers(
      @PathVariable("commentId") commentId: String
  ): List<Profile> =
      newsService.getCommentLikers(commentId)

  /**
   * Uses the same addComment call as respondToPost but also passes referenceId from the path.
   * Literal paths such as ".../comments/enableNotifications" are more specific in Spring's
   * matching, so those requests go to the notification routes, not here.
   */
  @PostMapping("/posts/{postId}/comments/{referenceId}")
  fun respondToComment(
      @PathVariable("postId") postId: String,
      @PathVariable("referenceId") referenceId: String,
      @RequestParam("translationLanguage") translationLanguage: String?,
      @RequestBody response: CommentContent
  ): List<Comment> =
      newsService.addComment(
          postId = postId,
          referenceId = referenceId,
          content = response,
          translationLanguage = translationLanguage
      )

  /**
   * Only commentId and the body reach the service; the {postId} segment is matched but not read.
   * The result is nullable, and a null from the service is sent back as an empty response body.
   */
  @PutMapping("/posts/{postId}/comments/{commentId}")
  fun updateComment(
      @PathVariable("commentId") commentId: String,
      @RequestParam("translationLanguage") translationLanguage: String?,
      @RequestBody updatedContent: CommentContent
  ): Comment? =
      newsService.updateComment(
          commentId = commentId,
          content = updatedContent,
          translationLanguage = translationLanguage
      )

  /**
   * Passes both ids on and returns the comment list the service gives back after the deletion.
   */
  @DeleteMapping("/posts/{postId}/comments/{commentId}")
  fun deleteComment(
      @PathVariable("postId") postId: String,
      @PathVariable("commentId") commentId: String,
      @RequestParam("translationLanguage") translationLanguage: String?
  ): List<Comment> =
      newsService.deleteComment(
          postId = postId,
          commentId = commentId,
          translationLanguage = translationLanguage
      )

  /**
   * Routes through enableCommentNotifications with enabled = true. It returns the whole Post,
   * localized with the caller's locale.
   */
  @PostMapping("/posts/{postId}/comments/enableNotifications")
  fun enableCommentNotifications(
      @PathVariable("postId") postId: String,
      @RequestParam("translationLanguage") translationLanguage: String?,
      authContext: AuthorizationContext
  ): Post =
      newsService.enableCommentNotifications(
          postId = postId,
          enabled = true,
          locale = authContext.locale,
          translationLanguage = translationLanguage
      )

  /**
   * Calls the same service method as the enabling route, but with enabled = false.
   */
  @PostMapping("/posts/{postId}/comments/disableNotifications")
  fun disableCommentNotifications(
      @PathVariable("postId") postId: String,
      @RequestParam("translationLanguage") translationLanguage: String?,
      authContext: AuthorizationContext
  ): Post =
      newsService.enableCommentNotifications(
          postId = postId,
          enabled = false,
          locale = authContext.locale,
          translationLanguage = translationLanguage
      )

  /**
   * Takes only the post id, and the return type is inferred from the service call.
   */
  @PostMapping("/posts/{postId}/read")
  fun markPostAsRead(@PathVariable("postId") postId: String) =
      newsService.markPostAsRead(postId)

  /**
   * Unwraps the PollVotes body so that only its answerIds list reaches the service. The updated
   * Poll, not the Post, is returned.
   */
  @PutMapping("/posts/{postId}/polls/{pollId}/vote")
  fun voteForPoll(
      @PathVariable("postId") postId: String,
      @PathVariable("pollId") pollId: String,
      @RequestParam("translationLanguage") translationLanguage: String?,
      @RequestBody votes: PollVotes,
      authContext: AuthorizationContext
  ): Poll =
      newsService.voteForPoll(
          postId = postId,
          pollId = pollId,
          answerIds = votes.answerIds,
          locale = authContext.locale,
          translationLanguage = translationLanguage,
      )

  /**
   * Has the same paging defaults and optional translationLanguage as the feed, and returns events
   * as a list of posts.
   */
  @GetMapping("/events")
  fun getEvents(
      @RequestParam("offset", defaultValue = "0") offset: Int,
      @RequestParam("limit", defaultValue = "10") limit: Int,
      @RequestParam("translationLanguage") translationLanguage: String?,
      authContext: AuthorizationContext
  ): List<Post> =
      newsService.getEvents(
          offset = offset,
          limit = limit,
          locale = authContext.locale,
          translationLanguage = translationLanguage,
      )

  /**
   * Events are keyed by post id. Attendees are paged with defaults offset 0 and limit 10, with no
   * locale or translation.
   */
  @GetMapping("/events/{postId}/attendees")
  fun getEventAttendees(
      @PathVariable("postId") postId: String,
      @RequestParam("offset", defaultValue = "0") offset: Int,
      @RequestParam("limit", defaultValue = "10") limit: Int,
  ): List<Profile> =
      newsService.getEventAttendees(
          postId = postId,
          offset = offset,
          limit = limit,
      )

  /**
   * Requires an UpdateEventAttendanceData body and returns the event's Post, localized with the
   * caller's locale and optional translationLanguage.
   */
  @PostMapping("/events/{postId}/attendance")
  fun updateEventAttendance(
      @PathVariable("postId") postId: String,
      @RequestParam("translationLanguage") translationLanguage: String?,
      @RequestBody updateEventAttendanceData: UpdateEventAttendanceData,
      authContext: AuthorizationContext
  ): Post =
      newsService.updateEventAttendance(
          postId = postId,
          updateEventAttendanceData = updateEventAttendanceData,
          locale = authContext.locale,
          translationLanguage = translationLanguage,
      )

}
