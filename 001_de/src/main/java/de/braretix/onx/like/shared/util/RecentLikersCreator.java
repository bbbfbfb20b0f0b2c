package de.braretix.onx.like.shared.util;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.i18n.LocalizedMessages;
import de.braretix.onx.like.shared.i18n.LikeMessages;
import de.braretix.onx.like.shared.model.LikeStatus;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.Nonnull;

/**
 * Builds the "who likes this" line of an item from its like status: "You, Anna, Ada and 2 more like
 * this". The parts (the person, the other likers, the link to all likers) are made by the subclass;
 * the localized sentence holds a placeholder for each part.
 *
 * @param <T> the type of the parts
 */
public abstract class RecentLikersCreator<T> {

	private final LocalizedMessages _messages;

	protected RecentLikersCreator(@Nonnull final LocalizedMessages messages) {
		_messages = messages;
	}

	/**
	 * The parts of the line; empty if nobody likes the item, {@link #onlyILike()} if only the person
	 * does.
	 */
	@Nonnull
	public ImmutableList<? extends T> create(@Nonnull final LikeStatus likeStatus) {
		// A count of zero or below gives no line at all.
		if (likeStatus.getLikeCount() <= 0) {
			return ImmutableList.of();
		}
		// The person alone gets the subclass's own wording, not the general sentence.
		if (likeStatus.isDoILike() && likeStatus.getLikeCount() == 1) {
			return onlyILike();
		}
		final LikeMessages like = _messages.likeMessages();
		final ImmutableList.Builder<T> parts = ImmutableList.builder();
		if (likeStatus.isDoILike()) {
			parts.add(youLike(like.you()));
		}
		for (final PersonTeaserModel liker : likeStatus.getRecentLikers()) {
			parts.add(otherLiker(liker));
		}
		// Likers beyond the named ones. Example: count 5, the person likes, 2 recent likers gives
		// 5 - 1 - 2 = 2, so "2 more".
		final int more = likeStatus.getLikeCount() - (likeStatus.isDoILike() ? 1 : 0) - likeStatus.getRecentLikers().size();
		// Zero or negative, when the named parts cover the count, adds no link.
		if (more > 0) {
			parts.add(moreLink(like.xMore(more)));
		}
		final ImmutableList<T> recentLikers = parts.build();
		final StringBuilder placeholders = new StringBuilder();
		// One placeholder per part, in the order of the parts, so part i goes where placeholder(i)
		// stands.
		for (int i = 0; i < recentLikers.size(); i++) {
			if (i > 0) {
				placeholders.append(", ");
			}
			placeholders.append(placeholder(i));
		}
		return showRecentLikers(like.likeThis(placeholders.toString()), recentLikers);
	}

	/** The line when only the person likes the item. */
	@Nonnull
	protected abstract ImmutableList<T> onlyILike();

	/** The part that stands for the person himself. */
	@Nonnull
	protected abstract T youLike(String text);

	/** The part that leads to all likers. */
	@Nonnull
	protected abstract T moreLink(String text);

	/** The line: the sentence with the parts in place of its placeholders. */
	@Nonnull
	protected abstract ImmutableList<? extends T> showRecentLikers(String likeThisMsg, ImmutableList<T> recentLikers);

	/** The placeholder of the i-th part in the sentence. */
	@Nonnull
	protected abstract String placeholder(int i);

	/** The part that stands for another liker. */
	@Nonnull
	protected abstract T otherLiker(PersonTeaserModel input);
}
