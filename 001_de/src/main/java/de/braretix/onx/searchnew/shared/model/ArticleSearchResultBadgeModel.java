/*
 * Holds what a search result badge shows of a wiki article: its item id and wiki info, each null
 * until its setter runs. Visitors reach it through visitArticle, kept apart from the same-shaped
 * chapter badge.
 */
package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.ItemId;
import javax.annotation.CheckForNull;

/**
 * The search result badge of a wiki article.
 */
public class ArticleSearchResultBadgeModel extends SearchResultBadgeModel<ItemId, ArticleSearchResultBadgeModel> {

	private WikiInfo _wikiInfo;


	private ItemId _id;

	@Override
	public <R> R visit(final SearchResultBadgeVisitor<R> visitor) {
		return visitor.visitArticle(this);
	}

	@Override
	@CheckForNull
	public ItemId getId() {
		return _id;
	}

	public void setId(final ItemId id) {
		_id = id;
	}

	@CheckForNull
	public WikiInfo getWikiInfo() {
		return _wikiInfo;
	}

	public void setWikiInfo(final WikiInfo wikiInfo) {
		_wikiInfo = wikiInfo;
	}
}
