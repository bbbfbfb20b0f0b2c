/*
 * Holds the id of a found news post plus the id and title of its channel, all filled through
 * setters after construction; visit passes the badge to the visitor's news post method.
 */
package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;

import de.braretix.onx.container.shared.model.NewsPostId;
import de.braretix.onx.container.shared.model.NewsChannelId;

/**
 * The search result badge of a news post.
 */
public class NewsPostSearchResultBadgeModel extends SearchResultBadgeModel<NewsPostId, NewsPostSearchResultBadgeModel> {

	private NewsChannelId _channelId;

	private String _channelTitle;


	private NewsPostId _id;

	@Override
	public <R> R visit(final SearchResultBadgeVisitor<R> visitor) {
		return visitor.visitNewsPost(this);
	}

	@Override
	@CheckForNull
	public NewsPostId getId() {
		// Null until setId is called.
		return _id;
	}

	public void setId(final NewsPostId id) {
		_id = id;
	}

	/** @return the channel the post was published in */
	@CheckForNull
	public NewsChannelId getChannelId() {
		return _channelId;
	}

	public void setChannelId(final NewsChannelId channelId) {
		_channelId = channelId;
	}

	/**
	 * Set separately from the channel id, so one can be filled while the other is still null.
	 */
	@CheckForNull
	public String getChannelTitle() {
		return _channelTitle;
	}

	public void setChannelTitle(final String channelTitle) {
		_channelTitle = channelTitle;
	}
}
