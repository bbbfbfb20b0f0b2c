/*
 * Request body for editing a post, bound by Jackson through the annotated constructor. The three
 * text fields stay nullable, the two file lists are normalized to empty lists, and the
 * removed-poll string is wrapped in a PollId. Consumers therefore never need a null check on the
 * lists. FeedMapper.toMicroblogPostingEditModel reads every value except the removed poll.
 */
package de.braretix.mobile.api.feed.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.polls.model.pollid.PollId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class UpdatePostData {

  /**
   * Title, text and quillDelta keep null when absent. FeedMapper's safeString turns each null into
   * an empty string before building the edit model.
   */
  private final String _title;

  private final String _text;

  private final String _quillDelta;

  private final ImmutableList<TempFile> _filesToAdd;

  private final ImmutableList<ItemId> _filesToDelete;

  private final PollId _removedPoll;

  public UpdatePostData(
          @Nullable @JsonProperty("title") String title,
          @Nullable @JsonProperty("text") String text,
          @Nullable @JsonProperty("quillDelta") String quillDelta,
          @Nullable @JsonProperty("filesToAdd") ImmutableList<TempFile> filesToAdd,
          @Nullable @JsonProperty("filesToDelete") ImmutableList<ItemId> filesToDelete,
          @Nullable @JsonProperty("removedPoll") String removedPoll) {
    _title = title;
    _text = text;
    _quillDelta = quillDelta;
    // A missing or null filesToAdd becomes an empty list, which yields no new attachments in the
    // edit model.
    _filesToAdd = filesToAdd != null ? filesToAdd : ImmutableList.of();
    // Likewise, a missing filesToDelete becomes an empty list, which is passed on as is.
    _filesToDelete = filesToDelete != null ? filesToDelete : ImmutableList.of();
    // Only a non-null string is wrapped. When removedPoll is absent, the field is null and
    // getRemovedPoll returns null.
    _removedPoll = removedPoll != null ? new PollId(removedPoll) : null;
  }

  @CheckForNull
  public String getTitle() {
    return _title;
  }

  @CheckForNull
  public String getText() {
    return _text;
  }

  @CheckForNull
  public String getQuillDelta() {
    return _quillDelta;
  }

  @Nonnull
  public ImmutableList<TempFile> getFilesToAdd() {
    return _filesToAdd;
  }

  @Nonnull
  public ImmutableList<ItemId> getFilesToDelete() {
    return _filesToDelete;
  }

  @CheckForNull
  public PollId getRemovedPoll() {
    return _removedPoll;
  }
}
