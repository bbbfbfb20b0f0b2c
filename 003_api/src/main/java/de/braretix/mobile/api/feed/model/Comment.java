/*
 * Builds the response view of one comment by turning raw constructor inputs into nested value
 * objects. The text and optional Quill delta are wrapped in the nested CommentContent, and the
 * allowed-action set is reduced to two flags in CommentPermissions. All fields are final and
 * package-private, and callers read them through getters.
 */
package de.braretix.mobile.api.feed.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.mobile.api.people.model.Profile;
import de.braretix.onx.comments.shared.model.CommentId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.joda.time.DateTime;

@ParametersAreNonnullByDefault
public class Comment {

    final CommentId _id;
    final ItemId _parentId;
    final CommentContent _content;
    final Profile _author;
    final DateTime _postDate;
    final DateTime _editDate;
    final Like _like;
    final CommentPermissions _allowed;


    public Comment(CommentId id, ItemId parentId, String text, @Nullable String quillDelta, @Nullable Profile author,
                   DateTime postDate, @Nullable DateTime editDate, Like like, ImmutableSet<Action> may) {
        _id = id;
        _parentId = parentId;
        // Inside Comment, the simple name CommentContent refers to the nested class
        // declared below. That class shadows the top-level CommentContent in this package, so this
        // field and getContent use the nested type.
        _content = new CommentContent(text, quillDelta);
        _author = author;
        _postDate = postDate;
        _editDate = editDate;
        _like = like;
        // Only two actions matter here: with may = {COMMENT_EDIT} the result is edit=true,
        // delete=false. Any other actions in the set are ignored.
        _allowed = new CommentPermissions(may.contains(StaticAction.COMMENT_EDIT), may.contains(StaticAction.COMMENT_DELETE));
    }

    @Nonnull
    public CommentId getId() {
        return _id;
    }

    @Nonnull
    public ItemId getParentId() {
        return _parentId;
    }

    @Nonnull
    public CommentContent getContent() {
        return _content;
    }

    @CheckForNull
    public Profile getAuthor() {
        return _author;
    }

    @Nonnull
    public DateTime getPostDate() {
        return _postDate;
    }

    @CheckForNull
    public DateTime getEditDate() {
        return _editDate;
    }

    @Nonnull
    public Like getLike() {
        return _like;
    }

    @Nonnull
    public CommentPermissions getAllowed() {
        return _allowed;
    }

    /**
     * Two booleans derived once from the action set; the private constructor means only Comment
     * can create them.
     */
    @ParametersAreNonnullByDefault
    public static final class CommentPermissions {
        private final boolean _edit;
        private final boolean _delete;

        private CommentPermissions(boolean edit, boolean delete) {
            _edit = edit;
            _delete = delete;
        }

        public boolean isEdit() {
            return _edit;
        }

        public boolean isDelete() {
            return _delete;
        }
    }

    /**
     * Unlike the top-level CommentContent used for request bodies, text here is non-null, and only
     * Comment can build one through the private constructor.
     */
    @ParametersAreNonnullByDefault
    public static final class CommentContent {
        private final String _text;
        private final String _delta;

        private CommentContent(String text, @Nullable String quillDelta) {
            _text = text;
            _delta = quillDelta;
        }

        @Nonnull
        public String getText() {
            return _text;
        }

        @CheckForNull
        public String getQuillDelta() {
            return _delta;
        }
    }
}
