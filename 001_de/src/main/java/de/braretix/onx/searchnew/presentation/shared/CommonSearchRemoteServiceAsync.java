/*
 * Declares the client-side calls to the search service. They cover suggestions of reviewers and
 * authors for an entity by query text, lists of potential reviewers and authors, and a general
 * suggest over filter types with optional context, sub filters and sort. Each method returns
 * nothing and delivers its result or failure to the AsyncCallback it is given.
 */
package de.braretix.onx.searchnew.presentation.shared;

import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;
import de.braretix.onx.searchnew.shared.model.SearchContextModel;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * GWT async counterpart of CommonSearchRemoteService: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface CommonSearchRemoteServiceAsync {

	/**
	 * Reviewer suggestions take an amount per type besides offset and limit; the author
	 * suggestions below take only offset and limit.
	 */
	void suggestReviewerForEntity(@Nonnull EntityId entityId, @Nonnull String query, final int perTypeAmount, final int offset, final int limit, final AsyncCallback<SearchResult<SuggestModel<?, ?>>> callback);

	void suggestAuthorForEntity(@Nonnull EntityId entityId, @Nonnull String query, final int offset, final int limit, final AsyncCallback<SearchResult<SuggestModel<?, ?>>> callback);

	/**
	 * The potential reviewer and author lists bound their size by maximums per marker and overall,
	 * not by offset and limit. They answer with a ListAndCount of PersonSuggest instead of a
	 * SearchResult.
	 */
	void getPotentialReviewersForEntity(final EntityId entityId, final int markerId, final int maxReviewersPerMarker, final int maxNumberOfSuggests, final AsyncCallback<ListAndCount<PersonSuggest>> callback);

	void getPotentialAuthorsForEntity(@Nonnull EntityId entityId, final int maxAuthorsPerMarker, final int maxNumberOfSuggests, final AsyncCallback<ListAndCount<PersonSuggest>> callback);

	/**
	 * filterTypes must be an ImmutableSet here, while the search context and the sub filters may
	 * be null.
	 */
	void suggest(@Nonnull String query, @Nullable SearchContextModel searchContextModel, @Nullable Collection<SubFilter> subFilters, @Nonnull ImmutableSet<FilterType> filterTypes, @Nullable SortType sortType, final int offset, final int limit, final AsyncCallback<SearchResult<SuggestModel<?, ?>>> callback);
}
