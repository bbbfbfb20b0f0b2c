/*
 * Converts workstream, poll, comment and like data from the platform services into the feed API
 * models, and turns create and update requests back into microblog posting models. The read paths
 * batch their lookups. toFeed, toPost(post, authContext) and toComments each fetch like statuses,
 * plus comment counts where needed, for all ids involved in one call per service. They then build
 * each model, falling back to defaults for missing entries. Attachment mapping creates a document
 * access token per file and, where a thumbnail exists, a preview URL under the configured document
 * path. Every field is injected once in the constructor and never reassigned.
 */
package de.braretix.mobile.api.feed.service;

import static com.google.common.collect.ImmutableList.toImmutableList;
import static com.google.common.collect.ImmutableSet.toImmutableSet;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.mobile.api.feed.model.Attachment;
import de.braretix.mobile.api.feed.model.Comment;
import de.braretix.mobile.api.feed.model.CreatePostData;
import de.braretix.mobile.api.feed.model.Feed;
import de.braretix.mobile.api.feed.model.Like;
import de.braretix.mobile.api.feed.model.PinnedFeed;
import de.braretix.mobile.api.feed.model.Poll;
import de.braretix.mobile.api.feed.model.PollAnswer;
import de.braretix.mobile.api.feed.model.Post;
import de.braretix.mobile.api.feed.model.TempFile;
import de.braretix.mobile.api.feed.model.UpdatePostData;
import de.braretix.mobile.api.people.model.Profile;
import de.braretix.mobile.api.people.service.PeopleMapper;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.comments.business.CommentsService;
import de.braretix.onx.comments.shared.model.CommentId;
import de.braretix.onx.comments.shared.model.GenericComment;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.Identifiable;
import de.braretix.onx.container.shared.model.Identifiables;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.document.business.DocumentService;
import de.braretix.onx.document.server.model.DocumentAccessTokenId;
import de.braretix.onx.drive.shared.model.DriveDocumentId;
import de.braretix.onx.like.business.LikeService;
import de.braretix.onx.like.shared.model.LikeStatus;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.thumbor.business.ThumborService;
import de.braretix.onx.workstream.shared.model.AbstractWorkstream;
import de.braretix.onx.workstream.shared.model.PinnedWorkstream;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;
import de.braretix.onx.workstream.shared.model.attachments.DriveDocumentAttachment;
import de.braretix.onx.workstream.shared.model.attachments.PollAttachment;
import de.braretix.onx.workstream.shared.model.messages.MicroblogPosting;
import de.braretix.onx.workstream.shared.model.messages.MicroblogPostingCreateModel;
import de.braretix.onx.workstream.shared.model.messages.MicroblogPostingEditModel;
import de.braretix.polls.model.PollAnswerId;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.util.UriComponentsBuilder;

@Service("MobileApiFeedMapper")
@ParametersAreNonnullByDefault
public class FeedMapper {

  private final DocumentService _documentService;

  private final ThumborService _thumborService;

  private final LikeService _likeService;

  private final CommentsService _commentsService;

  private final PeopleMapper _peopleMapper;

  /**
   * Resolved from ${api.root} plus /v1/document and used only as the path prefix for thumbnail
   * URLs.
   */
  private final String _documentControllerUrl;

  @Autowired
  public FeedMapper(
          DocumentService documentService,
          ThumborService thumborService, LikeService likeService,
          CommentsService commentsService, PeopleMapper peopleMapper,
          @Value("${api.root}/v1/document") String documentControllerUrl) {
    _documentService = documentService;
    _thumborService = thumborService;
    _likeService = likeService;
    _commentsService = commentsService;
    _peopleMapper = peopleMapper;
    _documentControllerUrl = documentControllerUrl;
  }

  @Nonnull
  public Feed toFeed(
          AbstractWorkstream workstream,
          Item<? extends ItemId> item,
          AuthorizationContext authContext) {
    // Takes the ids of every message, not only postings, so the like and comment-count lookups
    // below run once for the whole feed rather than once per post.
    ImmutableSet<WorkstreamMessageId> msgIds = workstream.getMessages().stream()
            .map(Identifiables.toId())
            .collect(toImmutableSet());
    Map<WorkstreamMessageId, LikeStatus> likes =
            _likeService.getLikes(msgIds, authContext);
    ImmutableMap<ItemId, Integer> commentCounts =
            _commentsService.getCommentsCounts(msgIds);

    ProfileId currentUserId = authContext.getUserId().asProfileId();
    // Only MicroblogPosting messages become posts, and all other message types are dropped. A post
    // with no like entry gets LikeStatus.EMPTY, and one with no count entry gets 0.
    ImmutableList<Post> posts = workstream.getMessages()
            .stream()
            .filter(message -> message instanceof MicroblogPosting)
            .map(message ->
                    toPost(((MicroblogPosting) message),
                            (likes.getOrDefault(message.getId(), LikeStatus.EMPTY)),
                            (commentCounts.getOrDefault(message.getId(), 0)),
                            currentUserId))
            .collect(toImmutableList());

    // Asks only about these two actions on the feed item, and the returned set goes into Feed
    // unchanged.
    ImmutableSet<Action> permissions = authContext.may(item,
            ImmutableSet.of(StaticAction.WORKSTREAM_POST, StaticAction.WORKSTREAM_PIN));

    return new Feed(item.getId(), posts, permissions);
  }

  @Nonnull
  public PinnedFeed toPinnedFeed(
          PinnedWorkstream workstream,
          Item<? extends ItemId> item,
          AuthorizationContext authContext) {
    Feed feed = toFeed(workstream, item, authContext);
    // The hide date goes through toDateTime, so a missing date stays null in the PinnedFeed.
    return new PinnedFeed(feed, toDateTime(workstream.getHideDate()));
  }

  @Nonnull
  public Post toPost(MicroblogPosting post, LikeStatus likeStatus, Integer commentCount,
                     ProfileId currentUserId) {

    // Keeps drive document attachments only. toAttachment returns null when no access token could
    // be created, and such files are filtered out instead of failing the post.
    ImmutableList<Attachment> attachments = post.getAttachments()
            .stream()
            .filter(attachment -> attachment instanceof DriveDocumentAttachment)
            .map(attachment -> toAttachment(attachment))
            .filter(Objects::nonNull)
            .collect(toImmutableList());

    // Only the first poll attachment is used and any further ones are ignored. A post without one
    // gets a null poll, which Post leaves out of its JSON.
    Poll poll = post.getAttachments().stream()
            .filter((attachment) -> attachment instanceof PollAttachment)
            .findFirst()
            .map(pollAttachment -> toPoll(((PollAttachment) pollAttachment).getPoll(), currentUserId))
            .orElse(null);

    // post.getMay() is handed over raw, and the Post constructor reduces it to the four permission
    // flags.
    return new Post(
            post.getId(),
            post.getTitle(),
            post.getText(),
            post.getQuillDelta(),
            attachments,
            post.getOriginId(),
            post.getOriginName(),
            toDateTime(post.getPublishedAt()),
            _peopleMapper.toProfile(post.getAuthor()),
            toDateTime(post.getPinDate()),
            toLike(likeStatus),
            commentCount,
            poll,
            post.getMay());
  }

  /**
   * Single-post variant: runs the same like and comment-count lookups for just this id, then
   * delegates to the batch overload with the same defaults.
   */
  @Nonnull
  public Post toPost(MicroblogPosting post, AuthorizationContext authContext) {
    ImmutableSet<WorkstreamMessageId> ids = ImmutableSet.of(post.getId());

    Map<WorkstreamMessageId, LikeStatus> likes = _likeService.getLikes(ids, authContext);
    ImmutableMap<ItemId, Integer> commentCounts = _commentsService.getCommentsCounts(ids);

    ProfileId currentUserId = authContext.getUserId().asProfileId();

    return toPost(post,
            (likes.getOrDefault(post.getId(), LikeStatus.EMPTY)),
            (commentCounts.getOrDefault(post.getId(), 0)),
            currentUserId
    );
  }

  @Nonnull
  public Poll toPoll(de.braretix.polls.model.Poll poll, ProfileId currentUserId) {
    ImmutableList<PollAnswer> answers = poll.getAnswers().stream()
            .map(answer -> toPollAnswer(answer, currentUserId))
            .collect(toImmutableList());
    return new Poll(
            poll.getId(),
            poll.getQuestion(),
            poll.isAllowMultipleAnswers(),
            answers);
  }

  @Nonnull
  public PollAnswer toPollAnswer(
          de.braretix.polls.model.PollAnswer answer,
          ProfileId currentUserId) {
    // The current user counts as having voted when their profile id is in the answer's vote set.
    // For example, votes {A, B} and current user B give true.
    boolean voted = answer.getVotes().contains(currentUserId);
    return new PollAnswer(
            answer.getId().getId(),
            answer.getText(),
            ImmutableSet.copyOf(answer.getVotes()),
            voted);
  }

  @Nonnull
  public ImmutableSet<PollAnswerId> toPollAnswerIds(Set<UUID> answerIds) {
    // Wraps each UUID in a PollAnswerId and returns them as a set.
    return answerIds.stream().map(PollAnswerId::new).collect(toImmutableSet());
  }

  @Nonnull
  public MicroblogPostingCreateModel toMicroblogPostingCreateModel(ItemId feedId,
                                                                   CreatePostData createPostData) {
    // Each attachment goes through toDriveDocumentAttachment, so a single TempFile without an id,
    // name or mime type makes the whole conversion throw.
    ImmutableList<DriveDocumentAttachment> attachments = createPostData.getAttachments()
            .stream()
            .map(this::toDriveDocumentAttachment)
            .collect(toImmutableList());

    // Absent title, text or quillDelta are sent as empty strings. The remaining arguments are
    // fixed nulls and false, independent of the request.
    return new MicroblogPostingCreateModel(
            feedId,
            safeString(createPostData.getTitle()),
            safeString(createPostData.getText()),
            safeString(createPostData.getQuillDelta()),
            null,
            false,
            attachments,
            null,
            null);
  }

  @Nonnull
  public MicroblogPostingEditModel toMicroblogPostingEditModel(WorkstreamMessageId postId,
                                                               UpdatePostData updatePostData) {
    // Same conversion as on create, so a TempFile with a missing id, name or mime type throws here
    // too.
    ImmutableList<DriveDocumentAttachment> newAttachments =
            updatePostData.getFilesToAdd().stream()
                    .map(this::toDriveDocumentAttachment)
                    .collect(toImmutableList());
    // The removed poll from the request is not passed on. filesToDelete is forwarded as the list
    // UpdatePostData already guarantees is non-null.
    return new MicroblogPostingEditModel(
            postId,
            safeString(updatePostData.getTitle()),
            safeString(updatePostData.getText()),
            safeString(updatePostData.getQuillDelta()),
            null,
            null,
            newAttachments,
            updatePostData.getFilesToDelete(),
            null,
            null
    );
  }

  @Nonnull
  public ImmutableList<Comment> toComments(
          ListAndCount<GenericComment> comments,
          AuthorizationContext authContext) {
    ImmutableSet<CommentId> commentIds = comments.stream()
            .map(Identifiable::getId)
            .collect(toImmutableSet());
    // One like lookup covers all comments. A comment missing from the returned map yields null
    // from get, and toLike turns that into an unliked Like with a count of 0.
    Map<CommentId, LikeStatus> likes = _likeService.getLikes(commentIds, authContext);
    //noinspection UnstableApiUsage
    return comments.stream()
            .map(comment -> toComment(comment, likes.get(comment.getId())))
            .collect(toImmutableList());
  }

  @Nonnull
  public Comment toComment(GenericComment comment, AuthorizationContext authContext) {
    // Uses the same like lookup as the list path, restricted to this one comment id.
    ImmutableMap<CommentId, LikeStatus> likes =
            _likeService.getLikes(ImmutableSet.of(comment.getId()), authContext);
    return toComment(comment, likes.get(comment.getId()));
  }

  /**
   * A null status becomes Like(false, 0, no permissions). Otherwise the like flag, count and
   * permissions are copied from the status.
   */
  @Nonnull
  public Like toLike(@Nullable LikeStatus likeStatus) {
    return likeStatus == null
            ? new Like(false, 0, ImmutableSet.of())
            : new Like(
            likeStatus.isDoILike(),
            likeStatus.getLikeCount(),
            likeStatus.getPermissions());
  }

  @Nonnull
  public ImmutableSet<PersonId> toPersonIds(ImmutableSet<ProfileId> profileIds) {
    return profileIds.stream().map(ProfileId::asPersonId).collect(toImmutableSet());
  }

  @Nonnull
  public ImmutableSet<Profile> toProfiles(Collection<PersonTeaserModel> teasers) {
    // Collects into a set, so profiles that compare equal appear only once.
    return teasers.stream().map(_peopleMapper::toProfile).collect(toImmutableSet());
  }

  /**
   * editedAt goes through toDateTime and may end up null, while postedAt is converted directly.
   * The author goes through toProfileNullable instead of toProfile.
   */
  @Nonnull
  private Comment toComment(GenericComment comment, @Nullable LikeStatus like) {
    return new Comment(
            comment.getId(),
            comment.getParentId(),
            comment.getText(),
            comment.getEditorModel(),
            _peopleMapper.toProfileNullable(comment.getAuthor()),
            new DateTime(comment.getPostedAt()),
            toDateTime(comment.getEditedAt()),
            toLike(like),
            comment.getPermissions());
  }

  /**
   * Maps null to "" and returns any other value, including an empty string, unchanged.
   */
  @Nonnull
  private String safeString(@Nullable String unsafeValue) {
    return Optional.ofNullable(unsafeValue).orElse("");
  }

  /**
   * checkNotNull throws a NullPointerException when the temp file lacks an id, file name or mime
   * type. The file size is not passed on.
   */
  @Nonnull
  private DriveDocumentAttachment toDriveDocumentAttachment(TempFile tempFile) {
    return new DriveDocumentAttachment(
            Preconditions.checkNotNull(tempFile.getId()),
            Preconditions.checkNotNull(tempFile.getFileName()),
            Preconditions.checkNotNull(tempFile.getMimeType()));
  }

  @CheckForNull
  private Attachment toAttachment(
          de.braretix.onx.workstream.shared.model.attachments.Attachment attachment) {
    // Repeats the caller's type filter, so the method also returns null for any other attachment
    // type when called on its own.
    if (!(attachment instanceof DriveDocumentAttachment)) {
      return null;
    }
    DriveDocumentAttachment driveDocumentAttachment =
            ((DriveDocumentAttachment) attachment);

    DriveDocumentId documentId = Preconditions.checkNotNull(driveDocumentAttachment.getId());
    // Requests a new access token for each attachment every time a post is mapped. A null token
    // drops the attachment entirely rather than returning it without a URL.
    DocumentAccessTokenId accessToken =
            _documentService.createDocumentAccessToken(documentId);
    if (accessToken == null) {
      return null;
    }

    String mimeType = driveDocumentAttachment.getMimeType();
    // A preview is built only when a mime type is present and the thumbnail service supports it.
    // Otherwise previewUrl stays null.
    boolean thumbnailAvailable = mimeType != null
            && _thumborService.thumbnailAvailable(mimeType);
    String previewUrl = thumbnailAvailable
            ? getDocumentThumbnailUrl(documentId, accessToken)
            : null;

    return new Attachment(
            documentId,
            driveDocumentAttachment.getName(),
            driveDocumentAttachment.getFileSize(),
            mimeType,
            driveDocumentAttachment.getLikeCount(),
            driveDocumentAttachment.getCommentCount(),
            previewUrl);
  }

  @Nonnull
  private String getDocumentThumbnailUrl(
          ItemId documentId,
          DocumentAccessTokenId accessToken) {
    // For example, with api.root "/api", document id "d1" and a token whose string form is "t1",
    // this yields "/api/v1/document/unauthorized/d1/thumbnail?token=t1".
    return UriComponentsBuilder.fromPath(_documentControllerUrl)
            .pathSegment("unauthorized", documentId.asString(), "thumbnail")
            .queryParam("token", accessToken)
            .build().toString();
  }

  @CheckForNull
  private DateTime toDateTime(@Nullable Date date) {
    // Preserves null, so optional dates stay absent instead of failing.
    return date == null ? null : new DateTime(date);
  }
}
