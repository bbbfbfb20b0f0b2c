package de.braretix.onx.like.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the LikeMessages texts; the default texts are in {@code LikeMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface LikeMessages extends Messages {

	String likeNoCount();

	String subscribe();

	String subscribeWithMail();

	String subscribeWithoutMail();

	String successfullyUnsubscribed();

	String toPlatform();

	String unlikeNoCount();

	String unsubscribe();

	String unsubscribeLikeBroken();

	String xLikes();

	String youAreSubscribed();

	String youAreSubscribedWithoutNotifications();

	String yourAreSubscribedWithNotifications();
}
