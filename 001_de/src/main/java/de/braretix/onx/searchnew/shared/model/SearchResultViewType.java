package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * How the search page shows a search: as its list of results, or as the editor of its filters.
 */
public enum SearchResultViewType {
	RESULT_LIST,
	EDIT_FILTER;

	@Nonnull
	public static SearchResultViewType getDefault() {
		return RESULT_LIST;
	}

	/**
	 * @return the view type of the history token parameter ({@link #name()}), the default for none or
	 *         an unknown one
	 */
	@Nonnull
	public static SearchResultViewType fromParam(@Nullable final String param) {
		for (final SearchResultViewType viewType : values()) {
			// Matches the exact constant name, case-sensitively; null never equals a name, so null
			// and "result_list" both give RESULT_LIST.
			if (viewType.name().equals(param)) {
				return viewType;
			}
		}
		return getDefault();
	}
}
