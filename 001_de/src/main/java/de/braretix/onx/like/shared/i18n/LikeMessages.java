package de.braretix.onx.like.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the LikeMessages texts; its default texts stand in the annotations and in {@code LikeMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface LikeMessages extends Messages {

	@DefaultMessage("Like")
	String likeNoCount();

	@DefaultMessage("Subscribe")
	String subscribe();

	@DefaultMessage("Follow with email")
	String subscribeWithMail();

	@DefaultMessage("Follow without email")
	String subscribeWithoutMail();

	@DefaultMessage("You no longer follow this.")
	String successfullyUnsubscribed();

	@DefaultMessage("Go to the platform")
	String toPlatform();

	@DefaultMessage("Unlike")
	String unlikeNoCount();

	@DefaultMessage("Unsubscribe")
	String unsubscribe();

	@DefaultMessage("You could not be unsubscribed: the link is not valid.")
	String unsubscribeLikeBroken();

	/**
	 * {0} is the count as an int, so the message format puts it in as a number.
	 */
	@DefaultMessage("{0} likes")
	String xLikes(int count);

	@DefaultMessage("You follow this")
	String youAreSubscribed();

	@DefaultMessage("You follow this without notifications")
	String youAreSubscribedWithoutNotifications();

	@DefaultMessage("You follow this with notifications")
	String yourAreSubscribedWithNotifications();

	@DefaultMessage("You")
	String you();

	/**
	 * The likers not named in the line; RecentLikersCreator passes only counts above zero.
	 */
	@DefaultMessage("{0} more")
	String xMore(int count);

	/**
	 * {0} gets the placeholders joined by ", " from RecentLikersCreator, one per part, not names;
	 * the subclass puts the parts where the placeholders stand.
	 */
	@DefaultMessage("{0} like this")
	String likeThis(String likers);
}
