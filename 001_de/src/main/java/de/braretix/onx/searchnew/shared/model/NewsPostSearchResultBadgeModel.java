package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;

import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.NewsChannelId;

/**
 * The search result badge of a news post.
 */
public class NewsPostSearchResultBadgeModel extends SearchResultBadgeModel<ItemId, NewsPostSearchResultBadgeModel> {

	private NewsChannelId _channelId;

	private String _channelTitle;


	private ItemId _id;

	@Override
	public <R> R visit(final SearchResultBadgeVisitor<R> visitor) {
		return visitor.visitNewsPost(this);
	}

	@Override
	@CheckForNull
	public ItemId getId() {
		return _id;
	}

	public void setId(final ItemId id) {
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

	@CheckForNull
	public String getChannelTitle() {
		return _channelTitle;
	}

	public void setChannelTitle(final String channelTitle) {
		_channelTitle = channelTitle;
	}
}
