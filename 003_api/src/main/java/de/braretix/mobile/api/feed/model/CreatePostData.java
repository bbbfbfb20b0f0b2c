/*
 * Holds the JSON body for creating a post, which Jackson binds through the annotated constructor
 * from title, text, quillDelta and attachments. Title, text and delta stay null when absent.
 */
package de.braretix.mobile.api.feed.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class CreatePostData {

    private final String _title;
    private final String _text;
    private final String _quillDelta;
    private final ImmutableList<TempFile> _attachments;

    public CreatePostData(@Nullable @JsonProperty("title") String title,
                          @Nullable @JsonProperty("text") String text,
                          @Nullable @JsonProperty("quillDelta") String quillDelta,
                          @Nullable @JsonProperty("attachments") ImmutableList<TempFile> attachments) {
        _title = title;
        _text = text;
        _quillDelta = quillDelta;
        // A missing or null attachments field becomes an empty list, so getAttachments never
        // returns null and callers can iterate without a null check.
        _attachments = attachments != null ? attachments : ImmutableList.of();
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
    public ImmutableList<TempFile> getAttachments() {
        return _attachments;
    }
}
