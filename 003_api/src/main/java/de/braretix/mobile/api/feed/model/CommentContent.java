/*
 * Carries a comment's text and optional Quill delta, which Jackson binds from the text and
 * quillDelta fields of a request body. Either field may be absent and then stays null, so readers
 * must handle null text.
 */
package de.braretix.mobile.api.feed.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class CommentContent {
    private final String _text;
    private final String _quillDelta;

    public CommentContent(@Nullable @JsonProperty("text") String text, @Nullable @JsonProperty("quillDelta") String quillDelta) {
        _text = text;
        _quillDelta = quillDelta;
    }

    @CheckForNull
    public String getText() {
        return _text;
    }

    @CheckForNull
    public String getQuillDelta() {
        return _quillDelta;
    }
}
