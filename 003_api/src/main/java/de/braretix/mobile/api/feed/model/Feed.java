/*
 * Represents one feed result: its id, an ordered list of posts, and what the caller may do in it.
 * Permissions come in either as a ready FeedPermissions or as an Action set that the first
 * constructor reduces to create and pin flags.
 */
package de.braretix.mobile.api.feed.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class Feed {

    private final ItemId _id;
    private final ImmutableList<Post> _posts;
    private final FeedPermissions _allowed;

    public Feed(ItemId id, ImmutableList<Post> posts, ImmutableSet<Action> permissions) {
        // WORKSTREAM_POST maps to create and WORKSTREAM_PIN maps to pin; for example, a set
        // holding only WORKSTREAM_PIN gives create=false, pin=true.
        this(id, posts, new FeedPermissions(permissions.contains(StaticAction.WORKSTREAM_POST), permissions.contains(StaticAction.WORKSTREAM_PIN)));
    }

    /**
     * FeedPermissions is package-private, so code outside this package can only use the Action-set
     * constructor.
     */
    public Feed(ItemId id, ImmutableList<Post> posts, FeedPermissions allowed) {
        _id = id;
        _posts = posts;
        _allowed = allowed;
    }

    @Nonnull
    public ItemId getId() {
        return _id;
    }

    @Nonnull
    public ImmutableList<Post> getPosts() {
        return _posts;
    }

    @Nonnull
    public FeedPermissions getAllowed() {
        return _allowed;
    }

    static class FeedPermissions {
        private final boolean _create;
        private final boolean _pin;

        FeedPermissions(boolean create, boolean pin) {
            _create = create;
            _pin = pin;
        }

        public boolean isPin() {
            return _pin;
        }

        public boolean isCreate() {
            return _create;
        }
    }
}
