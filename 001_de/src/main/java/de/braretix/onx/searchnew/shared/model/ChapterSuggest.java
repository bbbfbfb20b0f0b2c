/*
 * Declares no fields beyond the ItemId key type; visit routes chapter suggestions to the visitor's
 * visitChapter method.
 */
package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.ItemId;

/**
 * A suggestion of a wiki chapter.
 */
public class ChapterSuggest extends SuggestModel<ItemId, ChapterSuggest> {

	@Override
	public <R> R visit(final SearchSuggestModelVisitor<R> visitor) {
		return visitor.visitChapter(this);
	}
}
