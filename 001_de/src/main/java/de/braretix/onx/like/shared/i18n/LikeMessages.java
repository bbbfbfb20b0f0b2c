package de.braretix.onx.like.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the LikeMessages texts; its default texts stand in the annotations and in {@code LikeMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface LikeMessages extends Messages {

	@DefaultMessage("Like no count")
	String likeNoCount();

	@DefaultMessage("Subscribe")
	String subscribe();

	@DefaultMessage("Subscribe with mail")
	String subscribeWithMail();

	@DefaultMessage("Subscribe without mail")
	String subscribeWithoutMail();

	@DefaultMessage("Successfully unsubscribed")
	String successfullyUnsubscribed();

	@DefaultMessage("To platform")
	String toPlatform();

	@DefaultMessage("Unlike no count")
	String unlikeNoCount();

	@DefaultMessage("Unsubscribe")
	String unsubscribe();

	@DefaultMessage("Unsubscribe like broken")
	String unsubscribeLikeBroken();

	@DefaultMessage("{0} likes")
	String xLikes(int count);

	@DefaultMessage("You are subscribed")
	String youAreSubscribed();

	@DefaultMessage("You are subscribed without notifications")
	String youAreSubscribedWithoutNotifications();

	@DefaultMessage("Your are subscribed with notifications")
	String yourAreSubscribedWithNotifications();

	@DefaultMessage("You")
	String you();

	@DefaultMessage("{0} more")
	String xMore(int count);

	@DefaultMessage("{0} like this")
	String likeThis(String likers);
}
