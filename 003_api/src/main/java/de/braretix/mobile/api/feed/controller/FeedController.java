/*
 * Exposes the mobile feed REST endpoints under /mobile/api/v1/feed: reading a feed and its pinned
 * posts, creating, updating and deleting posts, voting in polls, listing poll voters, managing
 * comments, and setting likes. Each handler binds path ids, query parameters and JSON bodies and
 * passes them, with the caller's AuthorizationContext, to the single FeedService. It then wraps
 * what the service returns in a ResponseEntity through the Responses helper. The controller does
 * no checks of its own and keeps no state besides that service.
 */
package de.braretix.mobile.api.feed.controller;

import com.ellebex.toro.common.shared.model.ValidationException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.mobile.api.common.JustMobileApiIdCustomEditors;
import de.braretix.mobile.api.common.utils.Responses;
import de.braretix.mobile.api.feed.model.Comment;
import de.braretix.mobile.api.feed.model.CommentContent;
import de.braretix.mobile.api.feed.model.CreatePostData;
import de.braretix.mobile.api.feed.model.Feed;
import de.braretix.mobile.api.feed.model.Like;
import de.braretix.mobile.api.feed.model.PinnedFeed;
import de.braretix.mobile.api.feed.model.PollVotes;
import de.braretix.mobile.api.feed.model.Post;
import de.braretix.mobile.api.feed.model.UpdatePostData;
import de.braretix.mobile.api.feed.service.FeedService;
import de.braretix.mobile.api.people.model.Profile;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.common.AuthorizedContext;
import de.braretix.onx.comments.shared.model.CommentId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;
import de.braretix.polls.model.pollid.PollId;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Authorization;

import java.util.Date;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Provides API for feeds, posts, polls, comments and likes.
 */
@RestController
@ParametersAreNonnullByDefault
@RequestMapping("/mobile/api/v1/feed")
@Api(tags = "Feed")
public class FeedController extends JustMobileApiIdCustomEditors {

    /**
     * The only collaborator; every handler calls it exactly once and nothing is kept between
     * requests.
     */
    private final FeedService _feedService;

    /**
     * Constructor injection lets the service field stay final; Spring supplies the FeedService
     * bean when it builds the controller.
     */
    @Autowired
    public FeedController(FeedService feedService) {
        this._feedService = feedService;
    }

    /**
     * Loads posts for the given id.
     */
    @GetMapping(path = "/{id}")
    @ApiOperation(value = "Returns the feed for the given id.", authorizations = @Authorization("oauth2"))
    public @Nonnull ResponseEntity<Feed> getFeed(@PathVariable("id") ItemId feedId,
                                                 @Nullable @RequestParam(value = "offset", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) Date offset,
                                                 @RequestParam(value = "limit", defaultValue = "10") Integer limit,
                                                 @RequestParam(value = "includePinnedPosts", defaultValue = "false") boolean includePinnedPosts,
                                                 @AuthorizedContext AuthorizationContext authContext) {
        // offset is null when the query omits it and limit defaults to 10, so a bare GET on /{id}
        // asks for up to 10 posts with no offset and no pinned posts. An offset that is not an
        // ISO-8601 date-time fails binding before this line runs.
        Feed feed = _feedService.getFeed(feedId, offset, limit, includePinnedPosts, authContext);
        // The service result is turned into the HTTP response by Responses.okOrNotFound; every
        // handler here that returns a body uses this same helper.
        return Responses.okOrNotFound(feed);
    }

    /**
     * Loads pinned posts for the given id.
     */
    @GetMapping(path = "/{id}/pinned")
    @ApiOperation(value = "Returns the feed for the given id.", authorizations = @Authorization("oauth2"))
    public @Nonnull ResponseEntity<PinnedFeed> getPinnedFeed(@PathVariable("id") ItemId feedId,
                                                 @Nullable @RequestParam(value = "offset", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) Date offset,
                                                 @RequestParam(value = "limit", defaultValue = "10") Integer limit,
                                                 @AuthorizedContext AuthorizationContext authContext) {
        // Takes the same offset and limit defaults as getFeed (no offset, 10 items) but has no
        // includePinnedPosts switch and returns the separate PinnedFeed model.
        PinnedFeed pinnedFeed = _feedService.getPinnedFeed(feedId, offset, limit, authContext);
        return Responses.okOrNotFound(pinnedFeed);
    }

    /**
     * Loads the post for the given id.
     */
    @GetMapping(path = "/posts/{id}")
    @ApiOperation(value = "Returns a post.", authorizations = @Authorization("oauth2"))
    public @Nonnull ResponseEntity<Post> getPost(@PathVariable("id") WorkstreamMessageId postId, @AuthorizedContext AuthorizationContext authContext) {
        // Post ids bind as WorkstreamMessageId while feed ids bind as ItemId, so /posts/{id} and
        // /{id} take different id types from their path segments.
        final Post post = _feedService.getPost(postId, authContext);
        return Responses.okOrNotFound(post);
    }

    /**
     * Creates a new post.
     */
    @PostMapping(path = "/{id}", headers = "content-type=application/json", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Creates a post.", authorizations = @Authorization("oauth2"))
    public @Nonnull ResponseEntity<Post> createPost(@PathVariable("id") ItemId feedId,
                                                    @RequestBody CreatePostData createPostData,
                                                    @AuthorizedContext AuthorizationContext authContext)
            throws ValidationException {
        // Here {id} is the feed that receives the post, not a post id; the body becomes
        // CreatePostData, where a missing attachments field turns into an empty list. A
        // ValidationException from the service is not caught and leaves the handler as is.
        final Post post = _feedService.createPost(feedId, createPostData, authContext);
        return Responses.okOrNotFound(post);
    }

    /**
     * Updates a post.
     */
    @PutMapping(path = "/posts/{id}", headers = "content-type=application/json", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Updates a post.", authorizations = @Authorization("oauth2"))
    public @Nonnull ResponseEntity<Post> updatePost(@PathVariable("id") WorkstreamMessageId postId,
                                                    @RequestBody UpdatePostData updatePostData,
                                                    @AuthorizedContext AuthorizationContext authContext)
            throws ValidationException {
        // Post content is replaced through UpdatePostData; like createPost, any
        // ValidationException escapes to the framework's exception handling.
        Post updatedPost = _feedService.updatePost(postId, updatePostData, authContext);
        return Responses.okOrNotFound(updatedPost);
    }

    /**
     * Deletes a post.
     */
    @DeleteMapping(path = "/posts/{id}")
    @ApiOperation(value = "Deletes a post.", authorizations = @Authorization("oauth2"))
    public @Nonnull ResponseEntity<Void> deletePost(@PathVariable("id") WorkstreamMessageId postId,
                                                    @AuthorizedContext AuthorizationContext authContext) {
        // The service call returns nothing, so the reply is Responses.ok() with a Void body
        // instead of going through okOrNotFound.
        _feedService.deletePost(postId, authContext);
        return Responses.ok();
    }

    /**
     * Vote in a poll for a post with a list of answers.
     */
    @PutMapping(path = "/posts/{postId}/polls/{pollId}/vote", headers = "content-type=application/json", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Update quick poll votes.", authorizations = @Authorization("oauth2"))
    public @Nonnull ResponseEntity<Post> voteInPoll(@PathVariable("postId") WorkstreamMessageId postId,
                                                    @PathVariable("pollId") PollId pollId,
                                                    @RequestBody PollVotes votes,
                                                    @AuthorizedContext AuthorizationContext authContext) {
        // Only the answer id set is taken out of PollVotes and passed in one call together with
        // the post id and poll id; the updated Post is what the handler returns.
        final Post post = _feedService.voteInPoll(postId, pollId, votes.getAnswerIds(), authContext);
        return Responses.okOrNotFound(post);
    }

    /**
     * Retrieve profiles voting for the given answer.
     */
    @GetMapping(path = "/posts/{postId}/polls/{pollId}/answers/{answerId}/voters")
    @ApiOperation(value = "Retrieve profiles voting for the given answer.", authorizations = @Authorization("oauth2"))
    public @Nonnull ResponseEntity<ImmutableSet<Profile>> getPollAnswerVoters(@PathVariable("postId") WorkstreamMessageId postId,
                                                                              @PathVariable("pollId") PollId pollId,
                                                                              @PathVariable("answerId") UUID answerId,
                                                                              @AuthorizedContext AuthorizationContext authContext) {
        // answerId binds as a plain UUID, the same type PollAnswer uses for its ids, and the
        // result is a set of Profile, so each voter appears once.
        ImmutableSet<Profile> likingProfiles = _feedService.getPollAnswerVoters(pollId, answerId, authContext);
        return Responses.okOrNotFound(likingProfiles);
    }

    /**
     * Retrieve comments of a post.
     */
    @GetMapping(path = "/posts/{id}/comments")
    @ApiOperation(value = "Retrieve comments of a post.", authorizations = @Authorization("oauth2"))
    public @Nonnull ResponseEntity<ImmutableList<Comment>> getComments(@PathVariable("id") WorkstreamMessageId parentId,
                                                                       @AuthorizedContext AuthorizationContext authContext) {
        // Comments are looked up by the parent post's WorkstreamMessageId and come back as an
        // ordered list, unlike likers and voters, which are sets.
        ImmutableList<Comment> comments = _feedService.getComments(parentId, authContext);
        return Responses.okOrNotFound(comments);
    }

    /**
     * Create a comment.
     */
    @PostMapping(path = "/posts/{id}/comments")
    @ApiOperation(value = "Create a comment.", authorizations = @Authorization("oauth2"))
    public @Nonnull ResponseEntity<Comment> createComment(@PathVariable("id") WorkstreamMessageId parentId,
                                                          @RequestBody CommentContent createCommentData,
                                                          @AuthorizedContext AuthorizationContext authContext) {
        // The body binds to the top-level CommentContent, whose text and quillDelta may both be
        // null; this mapping sets no consumes, so the request content type only matters for
        // message conversion.
        Comment createdComment = _feedService.createComment(parentId, createCommentData, authContext);
        return Responses.okOrNotFound(createdComment);
    }

    /**
     * Update a comment.
     */
    @PutMapping(path = "/comments/{id}")
    @ApiOperation(value = "Update a comment.", authorizations = @Authorization("oauth2"))
    public @Nonnull ResponseEntity<Comment> updateComment(@PathVariable("id") CommentId id,
                                                          @RequestBody CommentContent update,
                                                          @AuthorizedContext AuthorizationContext authContext) {
        // Edits address a comment by CommentId alone under /comments/{id}, without the parent post
        // id that was used when creating it.
        Comment updated = _feedService.updateComment(id, update, authContext);
        return Responses.okOrNotFound(updated);
    }

    /**
     * Deletes a comment.
     */
    @DeleteMapping(path = "/comments/{id}")
    @ApiOperation(value = "Update a comment.", authorizations = @Authorization("oauth2"))
    public @Nonnull ResponseEntity<Void> deleteComment(@PathVariable("id") CommentId id,
                                                       @AuthorizedContext AuthorizationContext authContext) {
        // As with deletePost, the service returns nothing and the reply is Responses.ok().
        _feedService.deleteComment(id, authContext);
        return Responses.ok();
    }

    /**
     * Updates the like on an item.
     */
    @PutMapping(path = "/likes/{itemId}")
    @ApiOperation(value = "Updates the like on an item.", authorizations = @Authorization("oauth2"))
    public @Nonnull ResponseEntity<Like> updateLike(@PathVariable("itemId") ItemId itemId,
                                                    @RequestBody boolean like,
                                                    @AuthorizedContext AuthorizationContext authContext) {
        // The body is a bare JSON boolean, true to like and false to unlike; itemId is a generic
        // ItemId, not a post or comment id type.
        Like updatedLike = _feedService.updateLike(itemId, like, authContext);
        return Responses.okOrNotFound(updatedLike);
    }

    /**
     * Retrieve profiles liking the given item.
     */
    @GetMapping(path = "/likes/{itemId}/likers")
    @ApiOperation(value = "Retrieve profiles liking the given item.", authorizations = @Authorization("oauth2"))
    public @Nonnull ResponseEntity<ImmutableSet<Profile>> getLikers(@PathVariable("itemId") ItemId itemId,
                                                                    @AuthorizedContext AuthorizationContext authContext) {
        // Returns the liking profiles as a set, while the Like model itself carries only the count
        // and the caller's own flag.
        ImmutableSet<Profile> likers = _feedService.getLikers(itemId, authContext);
        return Responses.okOrNotFound(likers);
    }
}
