package de.braretix.onx.searchnew.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.RemoteService;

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

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * GWT RPC endpoint for entity-related suggestions, such as reviewers and authors. URL must stay
 * equal to the mapping path.
 */
@GWTRequestMapping("/search/common")
public interface CommonSearchRemoteService extends RemoteService{
	final static String URL = "/search/common";

    /**
     * Returns a search result consisting of persons, rooms and business documents suggested.
     * Business documents must be approved and reviewable by the current user.
     * Search is limited to entities that have potential reviewers.
     */
	@Nonnull
	SearchResult<SuggestModel<?, ?>> suggestReviewerForEntity(@Nonnull EntityId entityId, @Nonnull String query, int perTypeAmount, int offset, int limit) throws ServiceException;

    /**
     * Returns a search result consisting of persons, rooms and business documents suggested.
     * Business documents must be approved. Search is not limited to entities that have potential reviewers but
     * returned entities are further sorted so that entities that have potential reviewers are returned first.
     */
    @Nonnull
    SearchResult<SuggestModel<?, ?>> suggestAuthorForEntity(@Nonnull EntityId entityId, @Nonnull String query, int offset, int limit);

    /**
     * Returns a result consisting of persons that are potential entity reviewers ordered by title.
     * Potential reviewers are persons that are assigned to projects of a business entity and that
     * person have at least one of the marker(s) spread on that business entity.
     */
    ListAndCount<PersonSuggest> getPotentialReviewersForEntity(EntityId entityId, int markerId, int maxReviewersPerMarker, int maxNumberOfSuggests);

    /**
     * Returns a result consisting of persons that could be potential authors ordered by title.
     * Potential authors are persons that are assigned to the given business entity.
     * If a person could additionally also act as reviewer for the given business entity, then
     * marker ids will be set on the person.
     */
    @Nonnull
    ListAndCount<PersonSuggest> getPotentialAuthorsForEntity(@Nonnull EntityId entityId, int maxAuthorsPerMarker, int maxNumberOfSuggests) throws ServiceException;

	/**
	 * Perform a search.
	 * @param subFilters can be null, otherwise has to be one of the filterTypes supplied with the proposals
	 *        ({@link SearchResult#getProposedSubFilters()})
	 * @param filterTypes results will be restricted to the given types
	 */
	SearchResult<SuggestModel<?, ?>> suggest(@Nonnull String query, @Nullable SearchContextModel searchContextModel,
			@Nullable Collection<SubFilter> subFilters, @Nonnull ImmutableSet<FilterType> filterTypes,
			@Nullable SortType sortType, int offset, int limit);

}
