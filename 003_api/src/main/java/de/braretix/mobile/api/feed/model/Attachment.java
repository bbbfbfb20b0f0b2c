/*
 * Holds read-only details of one file attached to a post: its id, name, byte size, optional MIME
 * type, like and comment counts, and an optional preview URL. All values are set once in the
 * constructor and read through getters.
 */
package de.braretix.mobile.api.feed.model;

import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class Attachment {

    private final ItemId _id;
    private final String _fileName;
    private final long _size;
    private final String _mimeType;
    private final int _likeCount;
    private final int _commentCount;
    private final String _previewUrl;

    public Attachment(ItemId id, String fileName, long size, @Nullable String mimeType,
                      int likeCount, int commentCount, @Nullable String previewUrl) {
        _id = id;
        _fileName = fileName;
        _size = size;
        _mimeType = mimeType;
        _likeCount = likeCount;
        _commentCount = commentCount;
        _previewUrl = previewUrl;
    }

    @Nonnull
    public ItemId getId() {
        return _id;
    }

    @Nonnull
    public String getFileName() {
        return _fileName;
    }

    public long getSize() {
        return _size;
    }

    @CheckForNull
    public String getMimeType() {
        return _mimeType;
    }

    public int getLikeCount() {
        return _likeCount;
    }

    public int getCommentCount() {
        return _commentCount;
    }

    @CheckForNull
    public String getPreviewUrl() {
        return _previewUrl;
    }
}
