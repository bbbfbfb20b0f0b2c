/*
 * Immutable value for one feed post: its content, attachments, origin, author, dates, like state,
 * comment count, optional poll and the caller's permissions on it. FeedMapper.toPost builds it,
 * and all values except the permissions are stored as passed. The constructor reduces the nullable
 * action set to four booleans through the may* helpers and wraps them in PostPermissions, so the
 * raw actions are not kept. Nullable values come back through @CheckForNull getters.
 */
package de.braretix.mobile.api.feed.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.mobile.api.people.model.Profile;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.joda.time.DateTime;

@ParametersAreNonnullByDefault
public class Post {

  private final ItemId _id;
  private final String _title;
  private final String _text;
  private final String _quillDelta;
  private final ImmutableList<Attachment> _attachments;
  private final ItemId _originId;
  /**
   * May be null even though originId is always required by the constructor's contract.
   */
  @Nullable private final String _originName;

  @Nullable private final DateTime _publishedDate;
  private final Profile _author;
  @Nullable private final DateTime _pinDate;
  private final Like _like;
  /**
   * FeedMapper passes 0 here when the comments service returned no count for this post.
   */
  private final int _numberOfComments;

  @Nullable private final Poll _poll;
  /**
   * Derived in the constructor from the action set rather than passed in, so callers cannot set
   * the flags directly.
   */
  private final PostPermissions _allowed;

  public Post(
      ItemId id,
      @Nullable String title,
      String text,
      String quillDelta,
      ImmutableList<Attachment> attachments,
      ItemId originId,
      @Nullable String originName,
      @Nullable DateTime publishedDate,
      Profile author,
      @Nullable DateTime pinDate,
      Like like,
      int numberOfComments,
      @Nullable Poll poll,
      @Nullable ImmutableSet<Action> may) {
    _id = id;
    _title = title;
    _text = text;
    _quillDelta = quillDelta;
    _attachments = attachments;
    _originId = originId;
    _originName = originName;
    _publishedDate = publishedDate;
    _author = author;
    _pinDate = pinDate;
    _like = like;
    _numberOfComments = numberOfComments;
    _poll = poll;
    // A null set makes all four flags false. For example, may = {COMMENT_CREATE, WORKSTREAM_PIN}
    // gives comment=true, delete=false, edit=false, pin=true.
    _allowed =
        new PostPermissions(mayComment(may), mayDelete(may), mayEdit(may), mayPin(may));
  }

  @Nonnull
  public ItemId getId() {
    return _id;
  }

  @CheckForNull
  public String getTitle() {
    return _title;
  }

  @Nonnull
  public String getText() {
    return _text;
  }

  @Nonnull
  public String getQuillDelta() {
    return _quillDelta;
  }

  @Nonnull
  public ImmutableList<Attachment> getAttachments() {
    return _attachments;
  }

  @Nonnull
  public ItemId getOriginId() {
    return _originId;
  }

  @CheckForNull
  public String getOriginName() {
    return _originName;
  }

  @CheckForNull
  public DateTime getPublishedDate() {
    return _publishedDate;
  }

  @Nonnull
  public Profile getAuthor() {
    return _author;
  }

  @CheckForNull
  public DateTime getPinDate() {
    return _pinDate;
  }

  @Nonnull
  public Like getLike() {
    return _like;
  }

  public int getNumberOfComments() {
    return _numberOfComments;
  }

  /**
   * Jackson omits the poll property entirely when it is null. No other getter here carries this
   * setting, so other null values are written as nulls under the mapper's default settings.
   */
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @CheckForNull
  public Poll getPoll() {
    return _poll;
  }

  @Nonnull
  public PostPermissions getAllowed() {
    return _allowed;
  }

  /**
   * Reads no instance fields, so calling it from the constructor before the fields are assigned
   * does not change its result. The same holds for the other three helpers.
   */
  private boolean mayComment(@Nullable ImmutableSet<Action> may) {
    return may != null && may.contains(StaticAction.COMMENT_CREATE);
  }

  private boolean mayDelete(@Nullable ImmutableSet<Action> may) {
    return may != null && may.contains(StaticAction.WORKSTREAM_DELETE);
  }

  private boolean mayEdit(@Nullable ImmutableSet<Action> may) {
    return may != null && may.contains(StaticAction.WORKSTREAM_EDIT);
  }

  private boolean mayPin(@Nullable ImmutableSet<Action> may) {
    return may != null && may.contains(StaticAction.WORKSTREAM_PIN);
  }

  /**
   * Holds one flag per action, in the constructor order comment, delete, edit, pin. They map to
   * COMMENT_CREATE, WORKSTREAM_DELETE, WORKSTREAM_EDIT and WORKSTREAM_PIN.
   */
  private static final class PostPermissions {

    private final boolean _comment;

    private final boolean _delete;

    private final boolean _edit;

    private final boolean _pin;

    private PostPermissions(boolean comment, boolean delete, boolean edit, boolean pin) {
      _comment = comment;
      _delete = delete;
      _edit = edit;
      _pin = pin;
    }

    /**
     * The getters use the is-prefix, so a bean-based serializer would expose the flags as comment,
     * delete, edit and pin.
     */
    public boolean isComment() {
      return _comment;
    }

    public boolean isDelete() {
      return _delete;
    }

    public boolean isEdit() {
      return _edit;
    }

    public boolean isPin() {
      return _pin;
    }
  }
}
