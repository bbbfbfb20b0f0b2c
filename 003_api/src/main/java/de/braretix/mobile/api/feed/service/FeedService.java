/*
 * Serves the mobile API's feed requests by handing each one to the platform services for items,
 * workstreams, comments, likes, polls and profile teasers, then turning the platform models into
 * mobile models through FeedMapper. Every public method takes an AuthorizationContext and passes
 * it on, or uses it to check permissions and to find the current user. Write operations do their
 * work and then read the entity back, so callers get the state as stored rather than an echo of
 * their input. Poll voting, voter lookup and poll removal are gated by the quick-polls setting.
 * Posts, comments and their updates must carry both plain text and a Quill delta.
 */
package de.braretix.mobile.api.feed.service;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.mobile.api.feed.model.Comment;
import de.braretix.mobile.api.feed.model.CommentContent;
import de.braretix.mobile.api.feed.model.CreatePostData;
import de.braretix.mobile.api.feed.model.Feed;
import de.braretix.mobile.api.feed.model.Like;
import de.braretix.mobile.api.feed.model.PinnedFeed;
import de.braretix.mobile.api.feed.model.Poll;
import de.braretix.mobile.api.feed.model.PollAnswer;
import de.braretix.mobile.api.feed.model.Post;
import de.braretix.mobile.api.feed.model.UpdatePostData;
import de.braretix.mobile.api.people.model.Profile;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.comments.business.CommentsService;
import de.braretix.onx.comments.shared.model.CommentId;
import de.braretix.onx.comments.shared.model.GenericComment;
import de.braretix.onx.common.business.events.util.CollectingServerEventCollector;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.business.ItemService;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.like.business.LikeService;
import de.braretix.onx.like.shared.model.LikeStatus;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.workstream.business.WorkstreamReadService;
import de.braretix.onx.workstream.business.WorkstreamService;
import de.braretix.onx.workstream.shared.model.PinnedWorkstream;
import de.braretix.onx.workstream.shared.model.Workstream;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;
import de.braretix.onx.workstream.shared.model.messages.MicroblogPosting;
import de.braretix.onx.workstream.shared.model.messages.MicroblogPostingCreateModel;
import de.braretix.onx.workstream.shared.model.messages.MicroblogPostingEditModel;
import de.braretix.onx.workstream.shared.model.messages.WorkstreamMessage;
import de.braretix.polls.PollService;
import de.braretix.polls.model.pollid.PollId;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("MobileApiFeedService")
@ParametersAreNonnullByDefault
public class FeedService {

    private final ItemService _itemService;
    private final WorkstreamService _workstreamService;
    private final WorkstreamReadService _workstreamReadService;
    private final CommentsService _commentsService;
    private final LikeService _likeService;
    private final PollService _pollService;
    private final ProfileTeaserService _profileTeaserService;
    /**
     * Converts between platform models and the mobile API models in both directions, and receives
     * the AuthorizationContext where a conversion needs it.
     */
    private final FeedMapper _feedMapper;
    /**
     * Only the quick-polls flag is read from here; it decides whether the poll operations below do
     * anything.
     */
    private final Settings _settings;

    @Autowired
    public FeedService(final ItemService itemService,
                       final WorkstreamService workstreamService,
                       final WorkstreamReadService workstreamReadService,
                       final CommentsService commentsService,
                       final LikeService likeService,
                       final PollService pollService,
                       final ProfileTeaserService profileTeaserService,
                       final FeedMapper feedMapper,
                       final Settings settings) {
        _itemService = itemService;
        _workstreamService = workstreamService;
        _workstreamReadService = workstreamReadService;
        _commentsService = commentsService;
        _likeService = likeService;
        _pollService = pollService;
        _profileTeaserService = profileTeaserService;
        _feedMapper = feedMapper;
        _settings = settings;
    }

    /**
     * Returns null when no item exists for the id; otherwise it loads one page of the workstream
     * (offset and limit) and maps it. Marking the feed read happens only after the load returns,
     * so a failing load leaves the read state unchanged.
     */
    @CheckForNull
    public Feed getFeed(final ItemId feedId,
                        @Nullable final Date offset,
                        final Integer limit,
                        final boolean includePinnedPosts,
                        final AuthorizationContext authContext) {
        final Item<? extends ItemId> item = _itemService.getById(feedId);
        if (item == null) {
            return null;
        }
        final Workstream workstream = _workstreamService.getWorkstreamForMobile(item, offset, limit,
                                                                               includePinnedPosts, authContext);
        // Runs on every successful fetch, including later pages requested with an offset.
        _workstreamReadService.markRead(feedId, authContext);
        return _feedMapper.toFeed(workstream, item, authContext);
    }

    /**
     * Loads the pinned posts of a feed; null when there is no such item.
     */
    @CheckForNull
    public PinnedFeed getPinnedFeed(final ItemId feedId,
                                    @Nullable final Date offset,
                                    final Integer limit,
                                    final AuthorizationContext authContext) {
        final Item<? extends ItemId> item = _itemService.getById(feedId);
        if (item == null) {
            return null;
        }
        final PinnedWorkstream workstream = _workstreamService.getPinnedWorkstreamForMobile(item, offset, limit, authContext);
        return _feedMapper.toPinnedFeed(workstream, item, authContext);
    }

    /**
     * Returns null both when the message is missing and when it exists but is not a microblog
     * posting, so other message kinds never reach the mobile model.
     */
    @CheckForNull
    public Post getPost(final WorkstreamMessageId postId, final AuthorizationContext authContext) {
        final WorkstreamMessage workstreamMessage = _workstreamService.getMessage(postId, authContext);
        return workstreamMessage instanceof MicroblogPosting
                ? _feedMapper.toPost((MicroblogPosting)workstreamMessage, authContext)
                : null;
    }

    /**
     * Validation runs before mapping, so a post without text or Quill delta fails with
     * IllegalStateException and nothing is written. The result comes from getPost and can still be
     * null if the new message cannot be read back as a microblog posting.
     */
    @CheckForNull
    public Post createPost(final ItemId feedId, final CreatePostData createPostData,
                           final AuthorizationContext authContext) throws IllegalStateException, ValidationException {
        checkNotEmpty(createPostData);
        final MicroblogPostingCreateModel microblogPostingCreateModel =
                _feedMapper.toMicroblogPostingCreateModel(feedId, createPostData);
        final WorkstreamMessageId postId = _workstreamService.postToMicroblog(microblogPostingCreateModel, authContext);
        return getPost(postId, authContext);
    }

    /**
     * The text is edited first and the poll is removed afterwards. If quick polls are disabled,
     * the poll removal is silently skipped while the text edit still applies, and the post is
     * returned with its poll.
     */
    @CheckForNull
    public Post updatePost(final WorkstreamMessageId postId, final UpdatePostData updatePostData,
                           final AuthorizationContext authContext) throws IllegalStateException, ValidationException {
        checkNotEmpty(updatePostData);
        final MicroblogPostingEditModel microblogPostingEditModel =
                _feedMapper.toMicroblogPostingEditModel(postId, updatePostData);
        _workstreamService.editMicroblogPosting(microblogPostingEditModel, authContext);
        final PollId removedPoll = updatePostData.getRemovedPoll();
        if (removedPoll != null) {
            deletePoll(postId, removedPoll, authContext);
        }
        return getPost(postId, authContext);
    }

    public void deletePost(final WorkstreamMessageId postId, final AuthorizationContext authContext) {
        _workstreamService.deleteMessage(postId, authContext);
    }

    /**
     * If quick polls are disabled, the vote is ignored and the unchanged post is returned. If the
     * poll is missing, the result is null. Answers that fail the check raise IllegalStateException
     * before anything reaches the poll service.
     */
    @CheckForNull
    public Post voteInPoll(final WorkstreamMessageId postId, final PollId pollId,
                           final ImmutableSet<UUID> votedAnswerIds, final AuthorizationContext authContext) {
        if (!_settings.isQuickPollsEnabled()) {
            return getPost(postId, authContext);
        }
        final Poll poll = getPoll(pollId, authContext);
        if (poll == null) {
            return null;
        }
        // The voter is always the authenticated user, never an id taken from the request.
        final ProfileId currentUserId = authContext.getUserId().asProfileId();
        checkValidPollAnswers(poll, votedAnswerIds);
        _pollService.vote(currentUserId, pollId, _feedMapper.toPollAnswerIds(votedAnswerIds));
        return getPost(postId, authContext);
    }

    /**
     * Returns null in three cases: quick polls are disabled, the poll is not found, or no answer
     * of the poll has the given id. Otherwise it returns the profiles of the users who voted for
     * that answer.
     */
    @CheckForNull
    public ImmutableSet<Profile> getPollAnswerVoters(final PollId pollId, final UUID answerId,
                                                     final AuthorizationContext authContext) {
        if (!_settings.isQuickPollsEnabled()) {
            return null;
        }
        final Poll poll = getPoll(pollId, authContext);
        if (poll == null) {
            return null;
        }
        final PollAnswer answer = getPollAnswer(poll, answerId);
        return answer != null ? getProfiles(answer.getVotes(), authContext) : null;
    }

    @Nonnull
    public ImmutableList<Comment> getComments(final WorkstreamMessageId parentId,
                                              final AuthorizationContext authContext) {
        final boolean newestFirst = false;
        final int max = Integer.MAX_VALUE;
        // Passing Integer.MAX_VALUE as the limit and false as the ordering flag (the same values
        // as the locals above) fetches every comment under the parent in one list, with no paging.
        final ListAndCount<GenericComment> comments =
                _commentsService.getCommentsByParentId(parentId, Integer.MAX_VALUE, false, authContext);
        return _feedMapper.toComments(comments, authContext);
    }

    /**
     * The result is never null, because getComment throws IllegalStateException when the new
     * comment cannot be read back.
     */
    @Nonnull
    public Comment createComment(final WorkstreamMessageId parentId, final CommentContent commentContent,
                                 final AuthorizationContext authContext) {
        checkNotEmpty(commentContent);
        final CommentId id = _commentsService.addComment(Preconditions.checkNotNull(commentContent.getText()), null,
                                                        parentId, commentContent.getQuillDelta(), authContext);
        return getComment(id, authContext);
    }

    /**
     * Follows the same validate, write, read-back order as createComment; an update lacking text
     * or Quill delta is rejected before the edit reaches the comments service.
     */
    @Nonnull
    public Comment updateComment(final CommentId id, final CommentContent update,
                                 final AuthorizationContext authContext) {
        checkNotEmpty(update);
        _commentsService.editComment(id, Preconditions.checkNotNull(update.getText()), update.getQuillDelta(),
                                     authContext);
        return getComment(id, authContext);
    }

    public void deleteComment(final CommentId id, final AuthorizationContext authContext) {
        _commentsService.deleteComment(id, authContext);
    }

    /**
     * Setting the like also changes the user's subscription to the item. The status is then
     * re-read for just this item and looked up in the returned map under the same id.
     */
    @Nonnull
    public Like updateLike(final ItemId itemId, final boolean like, final AuthorizationContext authContext) {
        _likeService.setLikeAndSubscription(itemId, like, authContext);
        final ImmutableMap<ItemId, LikeStatus> likeStatus =
                _likeService.getLikes(ImmutableSet.of(itemId), authContext);
        return _feedMapper.toLike(likeStatus.get(itemId));
    }

    @Nonnull
    public ImmutableSet<Profile> getLikers(final ItemId itemId, final AuthorizationContext authContext) {
        // The arguments 0 and 1000 bound the window of likers that is requested, rather than
        // asking for an unbounded list.
        final Collection<PersonTeaserModel> likers = _likeService.getAllLikers(itemId, 0, 1000, authContext);
        return _feedMapper.toProfiles(likers);
    }

    /**
     * Converts profile ids to person ids, loads all teasers in one batched call and keeps only the
     * map's values; the ids themselves are not used for the result.
     */
    @Nonnull
    private ImmutableSet<Profile> getProfiles(final ImmutableSet<ProfileId> ids,
                                              final AuthorizationContext authContext) {
        final ImmutableCollection<PersonTeaserModel> teasers =
                _profileTeaserService.getPersonTeasersByIds(_feedMapper.toPersonIds(ids),
                        authContext).values();
        return _feedMapper.toProfiles(teasers);
    }

    @Nonnull
    private Comment getComment(final CommentId id, final AuthorizationContext authContext) {
        final GenericComment newComment = _commentsService.getComment(id, authContext);
        if (newComment == null) {
            throw new IllegalStateException("Comment with id " + id + " does not exist.");
        }
        return _feedMapper.toComment(newComment, authContext);
    }

    /**
     * The read-permission check on the poll's parent runs inside map, so it happens only when a
     * poll is found. A missing poll yields null. The poll is mapped from the viewpoint of the
     * current user.
     */
    @CheckForNull
    private Poll getPoll(final PollId pollId, final AuthorizationContext authContext) {
        final ProfileId currentUserId = authContext.getUserId().asProfileId();
        return _pollService.findPoll(pollId)
                .map(poll -> {
                    authContext.check(poll.getParentId(), StaticAction.WORKSTREAM_READ);
                    return _feedMapper.toPoll(poll, currentUserId);
                })
                .orElse(null);
    }

    /**
     * Returns the first answer whose id equals answerId, or null when none matches; an answer with
     * a null id would throw here.
     */
    @CheckForNull
    private PollAnswer getPollAnswer(final Poll poll, final UUID answerId) {
        return poll.getAnswers().stream()
                .filter(answer -> answer.getId().equals(answerId))
                .findFirst()
                .orElse(null);
    }

    /**
     * Does nothing when quick polls are disabled. Otherwise it requires delete permission on the
     * post, detaches the poll from the post and only then deletes the poll, so the post is not
     * left referring to a removed poll. A fresh event collector is passed to the detach and not
     * kept.
     */
    private void deletePoll(final WorkstreamMessageId postId, final PollId pollId,
                            final AuthorizationContext authContext) {
        if (!_settings.isQuickPollsEnabled()) {
            return;
        }
        authContext.check(postId, StaticAction.WORKSTREAM_DELETE);
        _workstreamService.detachAttachment(postId, pollId, new CollectingServerEventCollector());
        _pollService.deletePoll(pollId);
    }

    /**
     * Example with answers A and B and single voting: {A} passes, {A,B} fails as too many, {C}
     * fails as unknown. An empty set passes both tests, because containsAll of nothing is true and
     * its size is 0.
     */
    private void checkValidPollAnswers(final Poll poll, final ImmutableSet<UUID> answerIds)
            throws IllegalStateException {
        final ImmutableSet<UUID> availableAnswerIds = poll.getAnswers().stream()
                .map(PollAnswer::getId)
                .collect(ImmutableSet.toImmutableSet());
        final boolean tooManyAnswers = !poll.isAllowMultipleVotes() && answerIds.size() > 1;
        if (!availableAnswerIds.containsAll(answerIds) || tooManyAnswers) {
            throw new IllegalStateException("Invalid answers.");
        }
    }

    /**
     * Each overload pulls text and Quill delta from its own input type and applies the single rule
     * below.
     */
    private void checkNotEmpty(final CreatePostData postData) throws IllegalStateException {
        checkNotEmpty(postData.getText(), postData.getQuillDelta());
    }

    private void checkNotEmpty(final UpdatePostData postData) throws IllegalStateException {
        checkNotEmpty(postData.getText(), postData.getQuillDelta());
    }

    private void checkNotEmpty(final CommentContent commentData) throws IllegalStateException {
        checkNotEmpty(commentData.getText(), commentData.getQuillDelta());
    }

    /**
     * Both values are required; if either one is empty according to StringUtil.isEmpty, an
     * IllegalStateException is thrown. The same message is used for creating and updating posts
     * and comments.
     */
    private void checkNotEmpty(@Nullable final String text,
                               @Nullable final String quillDelta) throws IllegalStateException {
        if (StringUtil.isEmpty(text) || StringUtil.isEmpty(quillDelta)) {
            throw new IllegalStateException("Text and quillDelta required to create a microblog post or comment.");
        }
    }


}
