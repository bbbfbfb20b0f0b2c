package de.braretix.onx.news.business;

import jsinterop.annotations.JsFunction;

/**
 * Called by the news components to make the link (history token) of a channel.
 */
@JsFunction
public interface LinkToChannel {

	String create(String channelId);
}
