/*
 * Declares the view of a filter where several values can be chosen at once, and the presenter that
 * drives it. The view has a header, a dropdown that the presenter fills with filter links, a clear
 * link, separators or a no-hits entry, a search box for narrowing the links, and a display of the
 * chosen links or of no choice. The nested Presenter receives the view's events: a value selected
 * or deselected, the links cleared, the header or close clicked, the search text changed or
 * cleared, and a new search result. Through SelectionFilterView, the view is shown, hidden and
 * folded like the other filters.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.common.collect.ImmutableCollection;

import de.braretix.onx.searchnew.presentation.client.MultiSelectionFilterLink;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.SearchResult;

/**
 * MultipleSelectionFilterView, with the methods its implementations and callers use.
 */
public interface MultipleSelectionFilterView<T> extends SelectionFilterView {

	void setFilterHeader(final String filterHeader);

	void clearDropdown();

	void dropdownAddFilterLinks(final ImmutableCollection<MultiSelectionFilterLink<T>> links, final boolean highlight);

	void dropdownAddClearLink();

	void dropdownAddSeparator();

	void dropdownAddNoHits();

	void setSelectedFilter(final ImmutableCollection<MultiSelectionFilterLink<T>> filterLinks);

	void setNoFilterSelected();

	void setFilterEnabled(final boolean enabled);

	void showByToggler(final boolean show);

	void setDropdownOpen(final boolean open);

	void setSearchBoxVisible(boolean visible);

	void setClearSearchBoxVisible(boolean visible);

	void setClearFilterLinksVisible(final boolean b);

	String getSearchText();

	void setSearchText(String text);

	void setFocusOnSearchBox();

	void setFocusOnFilterList();

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter<T> {

		void onSearchResult(final SearchResult<FederatedSearchResultEntry> searchResult);

		void onSelected(final T selection);

		void onDeselected(final T selection);

		void onClearFilterLinks();

		void onFilterHeaderClick();

		void onDropdownCloseClick();

		void onSearchTextChanged();

		void onClearSearchText();
	}
}
