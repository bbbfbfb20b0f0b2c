package de.braretix.onx.like.shared.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticItemAction;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The likes of an item as a person sees them: whether he likes it, how many do, and whether he may
 * like or unlike it.
 */
public class LikeStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/** No likes, nothing allowed. */
	public static final LikeStatus EMPTY = new LikeStatus(false, 0, ImmutableSet.<Action>of());

	private boolean _doILike;
	private int _likeCount;
	private ImmutableSet<Action> _permissions;
	/**
	 * Starts empty, so the three-argument constructor also leaves getRecentLikers() non-null.
	 */
	private ImmutableList<PersonTeaserModel> _recentLikers = ImmutableList.of();

	/** For GWT serialization only. */
	protected LikeStatus() {
	}

	public LikeStatus(final boolean doILike, final int likeCount, @Nonnull final ImmutableSet<Action> permissions) {
		_doILike = doILike;
		_likeCount = likeCount;
		_permissions = permissions;
	}

	/**
	 * @param recentLikers the latest of the other persons who like the item, the latest first
	 */
	public LikeStatus(final boolean doILike, final int likeCount, @Nonnull final ImmutableSet<Action> permissions,
			@Nonnull final ImmutableList<PersonTeaserModel> recentLikers) {
		this(doILike, likeCount, permissions);
		_recentLikers = recentLikers;
	}

	/** Whether the person likes the item. */
	public boolean isDoILike() {
		return _doILike;
	}

	/**
	 * Counts every liker, the person too when isDoILike(); RecentLikersCreator subtracts him and
	 * the recent likers from it.
	 */
	public int getLikeCount() {
		return _likeCount;
	}

	/** Of LIKE_SUBSCRIBE and UNLIKE_UNSUBSCRIBE, what the person may do. */
	@Nonnull
	public ImmutableSet<Action> getPermissions() {
		return _permissions;
	}

	/** Whether the person may switch his like: like it if he does not, unlike it if he does. */
	public boolean mayLikeOrUnlike() {
		// Only the one action that fits the current state counts: a liker needs
		// UNLIKE_UNSUBSCRIBE, anyone else LIKE_SUBSCRIBE.
		return _permissions.contains(_doILike ? StaticItemAction.UNLIKE_UNSUBSCRIBE : StaticItemAction.LIKE_SUBSCRIBE);
	}

	/** The latest of the other persons who like the item, the latest first. */
	@Nonnull
	public ImmutableList<PersonTeaserModel> getRecentLikers() {
		return _recentLikers;
	}
}
