/*
 * Summarises likes on an item for the caller: whether the caller likes it, the total count, and
 * which of like or unlike the caller may do next.
 */
package de.braretix.mobile.api.feed.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticItemAction;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class Like {
    private final boolean _iLike;
    private final int _likeCount;
    private final LikePermissions _allowed;

    public Like(boolean iLike, int likeCount, ImmutableSet<Action> permissions) {
        _iLike = iLike;
        _likeCount = likeCount;
        // Like is offered only when the item is not yet liked, and unlike only when it is, so at
        // most one flag is true. For example, iLike=true with both actions permitted gives
        // like=false, unlike=true.
        _allowed = new LikePermissions(!iLike && permissions.contains(StaticItemAction.LIKE_SUBSCRIBE), iLike && permissions.contains(StaticItemAction.UNLIKE_UNSUBSCRIBE));
    }

    public boolean isILike() {
        return _iLike;
    }

    public int getLikeCount() {
        return _likeCount;
    }

    @Nonnull
    public LikePermissions getAllowed() {
        return _allowed;
    }

    private static final class LikePermissions {

        private final boolean _like;
        private final boolean _unlike;

        private LikePermissions(boolean like, boolean unlike) {
            _like = like;
            _unlike = unlike;
        }

        public boolean isLike() {
            return _like;
        }

        public boolean isUnlike() {
            return _unlike;
        }
    }
}
