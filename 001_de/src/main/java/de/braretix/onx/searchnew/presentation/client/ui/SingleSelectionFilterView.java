/*
 * Declares the view of a filter where at most one value is chosen. It has a header, a list of
 * filter links, the selected link, which may be removable, and a count per facet value. Its
 * Presenter<T> is told when a value is selected or its selection removed.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.searchnew.presentation.client.SingleSelectionFilterLink;

/**
 * SingleSelectionFilterView, with the methods its implementations and callers use.
 */
public interface SingleSelectionFilterView<S> extends SelectionFilterView {

	void setFilterHeader(String filterHeader);

	void setSelectedFilter(final SingleSelectionFilterLink<S> selectionLink, boolean removable);

	/**
	 * Sets the count shown for one facet value of type S.
	 */
	void setSelectionCounts(S searchFacet, long count);

	void setFilterLinks(ImmutableList<SingleSelectionFilterLink<S>> filterLinks);

	Widget asWidget();

	void setVisible(boolean isVisible);

	void showByToggler(boolean show);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter<T> {

		void onSelected(final T selection);

		void onSelectionRemoved(final T selection);
	}
}
