/*
 * Exposes search endpoints under the configured API root plus /v1/search: full search, name
 * suggestions, a list of filter type names, and an admin-only reindex. Search and suggest run the
 * same pipeline. The type and excludeType values become FilterType sets through
 * convertToFilterTypes, and the excluded set is subtracted from the allowed set. A SortType is
 * then resolved, the search service is called with offset and count, and the raw entries are
 * converted into teasers with null results dropped. Unknown filter or sort names end the request
 * with IllegalArgumentApiException. The filter configuration's ordered filter types drive both the
 * expansion of ALL and the filterTypes listing.
 */
package de.braretix.connect.api.search.controller;

import com.google.common.base.Enums;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import de.braretix.connect.api.common.exception.IllegalArgumentApiException;
import de.braretix.connect.api.common.model.ResponseStatus;
import de.braretix.connect.api.search.converter.SearchTeaserConverterFactory;
import de.braretix.connect.api.search.converter.SuggestTeaserConverterFactory;
import de.braretix.connect.api.search.model.SearchResult;
import de.braretix.connect.api.search.model.SearchTeaser;
import de.braretix.connect.api.search.model.SuggestResult;
import de.braretix.connect.api.search.model.SuggestTeaser;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.common.AuthorizedContext;
import de.braretix.onx.chat.business.ChatServiceInternalApiConnector;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.searchnew.business.FilterConfiguration;
import de.braretix.onx.searchnew.business.SearchIndexService;
import de.braretix.onx.searchnew.business.SearchService;
import de.braretix.onx.searchnew.shared.model.ArchiveSubFilter;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacetParameters;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Authorization;

import java.util.Optional;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The collaborators are field-injected, so these fields are non-final and Spring sets them after
 * construction.
 */
@Controller
@RequestMapping(value = "${api.root}/v1/search")
@Api(tags = "Search")
@ParametersAreNonnullByDefault
public class SearchController {

    @Autowired
    private SearchService _searchService;

    @Autowired
    private SearchIndexService _searchIndexService;

    @Autowired
    private FilterConfiguration _filterConfiguration;

    @Autowired
    private ChatServiceInternalApiConnector _chatServiceInternalApiConnector;

    @Autowired
    private SuggestTeaserConverterFactory _suggestTeaserConverterFactory;

    @Autowired
    private SearchTeaserConverterFactory _searchTeaserConverterFactory;

    /**
     * Search for Objects by the given searchstring. Supports filtering and pagination.
     * @param searchString String, optional request parameter
     * @param allowedTypes String[] e.g. "...?type=chat&type=person"
     * @param excludeTypes String[] e.g. "...?excludeType=person&excludeType=group"
     * @param offset int, start Position for results
     * @param count int, amount of results which are returned
     * @return a SearchResult-Object
     */
    @RequestMapping(method = RequestMethod.GET)
    @ResponseBody
    @Nonnull
    @ApiOperation(value = "Searches elements by the given searchstring", authorizations = @Authorization("oauth2"))
    public SearchResult search(
            @Nullable @RequestParam(value = "query", required = false) final String searchString,
            @RequestParam(value = "type", required = false, defaultValue = "ALL") final String[] allowedTypes,
            @RequestParam(value = "excludeType", required = false) final String[] excludeTypes,
            @RequestParam(value = "sortBy", required = false) @Nullable final String sortByParam,
            @RequestParam(value = "offset", required = false, defaultValue = "0") final int offset,
            @RequestParam(value = "count", required = false, defaultValue = "10") final int count,
            @RequestParam(value = "excludeArchived", required = false,
                    defaultValue = "false") final boolean excludeArchived,
            @AuthorizedContext final AuthorizationContext authContext) {
        // The sort is resolved before the search call, so an unknown sortBy fails before the
        // service does any work.
        final SortType sortType = getSortType(sortByParam, searchString);

        // excludeArchived=true adds the NON_ARCHIVED archive sub-filter; otherwise the list is
        // empty and no sub-filter narrows the results.
        final ImmutableList<SubFilter> subFilters =
                excludeArchived ? ImmutableList.of(ArchiveSubFilter.NON_ARCHIVED) : ImmutableList.of();

        // The filter set is the allowed types minus the excluded ones. For example,
        // type=chat&type=person with excludeType=person searches only chat, and the default
        // type=ALL with excludeType=person searches every configured type except person.
        // Sets.difference returns a view, which copyOf turns into a fixed set. NO_FACETS means no
        // facets are requested.
        final de.braretix.onx.searchnew.shared.model.SearchResult<FederatedSearchResultEntry> searchResult =
                _searchService.search(searchString,
                        ImmutableSet.copyOf(Sets.difference(convertToFilterTypes(allowedTypes), convertToFilterTypes(excludeTypes))),
                        sortType, null, subFilters, StaticSearchFacetParameters.NO_FACETS, offset, count,
                        authContext);

        // The response echoes the query, offset and count as requested, together with the
        // service's total. The teaser list can be shorter than count because null conversions are
        // dropped.
        return new SearchResult(searchString, offset, count, searchResult.getNumberOfResults(), convertToSearchTeasers(searchResult.getResults()));
    }

    /**
     * An explicit sortBy must match a SortType constant name exactly, because Enums.getIfPresent
     * is case-sensitive: "RELEVANCE" resolves, but "relevance" throws IllegalArgumentApiException.
     */
    @Nonnull
    private SortType getSortType(@Nullable final String sortByParam,
            @Nullable final String searchString) {
        if (Strings.isNullOrEmpty(sortByParam)) {
            // no sort given: activity without a search string, relevance otherwise
            return Strings.isNullOrEmpty(searchString) ? SortType.ACTIVITY : SortType.RELEVANCE;
        }
        return Enums.getIfPresent(SortType.class, sortByParam)
                .toJavaUtil()
                .orElseThrow(() -> new IllegalArgumentApiException("Sort type: '" + sortByParam + "' is unknown!"));
    }

    /**
     * Maps each federated entry to a teaser with one converter from the factory, keeps the
     * service's order, and drops entries that the converter maps to null.
     */
    @Nonnull
    private ImmutableList<SearchTeaser> convertToSearchTeasers(
            final ImmutableList<FederatedSearchResultEntry> searchResultEntries) {
        // An empty page returns early, without asking the factory for a converter.
        if (searchResultEntries.isEmpty()) {
            return ImmutableList.of();
        }
        return FluentIterable.from(searchResultEntries)
                .transform(_searchTeaserConverterFactory.converter())
                .filter(Predicates.notNull())
                .toList();
    }

    /**
     * Suggest elements for name by the given searchstring.
     * Supports filtering and pagination, just like search().
     * @param searchString String, optional request parameter, empty by default
     * @param allowedTypes String[] e.g. "...?type=chat&type=person"
     * @param excludeTypes String[] e.g. "...?excludeType=person&excludeType=group"
     * @param offset int, start Position for results
     * @param count int, amount of results which are returned
     * @return a SuggestResult-Object
     */
    @RequestMapping(value = "/suggest", method = RequestMethod.GET)
    @ResponseBody
    @Nonnull
    @ApiOperation(value = "Suggests elements for name by the given searchstring", authorizations = @Authorization("oauth2"))
    public SuggestResult suggest(
            @RequestParam(value = "query", required = false, defaultValue = "") final String searchString,
            @RequestParam(value = "type", required = false, defaultValue = "ALL") final String[] allowedTypes,
            @RequestParam(value = "excludeType", required = false) final String[] excludeTypes,
            @RequestParam(value = "sortBy", required = false, defaultValue = "ACTIVITY") final String sortByParam,
            @RequestParam(value = "includePersonJabberPresence", required = false, defaultValue = "false") final boolean includePersonJabberPresence,
            @RequestParam(value = "offset", required = false, defaultValue = "0") final int offset,
            @RequestParam(value = "count", required = false, defaultValue = "10") final int count,
            @AuthorizedContext final AuthorizationContext authContext) {
        // Here sortBy defaults to ACTIVITY through the request parameter. Unlike search, it never
        // switches to RELEVANCE when a query is present, and an unknown name is rejected before
        // the service is called.
        final Optional<SortType> sort = Enums.getIfPresent(SortType.class, sortByParam).toJavaUtil();
        if (!sort.isPresent()) {
            throw new IllegalArgumentApiException("Sort type: '" + sortByParam + "' is unknown!");
        }
        // The filter set is the same allowed-minus-excluded set as in search. The query defaults
        // to an empty string here, whereas search passes null when the query is absent.
        final de.braretix.onx.searchnew.shared.model.SearchResult<SuggestModel<?, ?>> result = _searchService.suggest(
                searchString, null, ImmutableSet.copyOf(Sets.difference(convertToFilterTypes(allowedTypes), convertToFilterTypes(excludeTypes))),
                sort.get(), null, offset, count,
                authContext);
        // The presence flag and the caller's context go only to the teaser converter, not to the
        // search service.
        return new SuggestResult(searchString, offset, count, result.getNumberOfResults(), convertToSuggestTeasers(result.getResults(), includePersonJabberPresence, authContext));
    }

    @Nonnull
    private ImmutableSet<FilterType> convertToFilterTypes(@Nullable final String[] filterNames) {
        if (filterNames == null) {
            return ImmutableSet.of();
        }
        final ImmutableSet.Builder<FilterType> result = ImmutableSet.builder();
        for (final String filterName : filterNames) {
            final FilterType filterType = FilterTypes.getByTypeName(filterName);
            // ALL expands to every configured filter type except ALL itself and then stops the
            // loop, so names after ALL are neither added nor checked. For example,
            // type=ALL&type=bogus succeeds, but type=bogus&type=ALL throws. Calling equals on the
            // constant works even when the lookup returned null.
            if (StaticFilterType.ALL.equals(filterType)) {
                result.addAll(Sets.filter(_filterConfiguration.getOrderedFilterTypes(), Predicates.not(Predicates.equalTo(StaticFilterType.ALL))));
                break;
            } else if (filterType == null) {
                throw new IllegalArgumentApiException("Filter type: '" + filterName + "' is unknown!");
            } else {
                result.add(filterType);
            }
        }
        return result.build();
    }

    @Nonnull
    private ImmutableList<SuggestTeaser> convertToSuggestTeasers(@Nullable final ImmutableList<SuggestModel<?, ?>> suggestModels,
            final boolean includePersonJabberPresence,
            final AuthorizationContext authContext) {
        if (CollectionUtil.isEmpty(suggestModels)) {
            return ImmutableList.of();
        }
        return FluentIterable.from(suggestModels)
                .transform(_suggestTeaserConverterFactory.converter(includePersonJabberPresence, authContext))
                .filter(Predicates.notNull())
                .toList();
    }

    /**
     * Get a list of all available filter types.
     * @return List of filter type names
     */
    @RequestMapping(value = "/filterTypes", method = RequestMethod.GET)
    @ResponseBody
    @Nonnull
    @ApiOperation("Lists all available filter types required for the search.")
    public ImmutableList<String> filterTypes() {
        // Returns the names in the iteration order of the configured set, and includes ALL only if
        // that set contains it.
        final ImmutableList.Builder<String> builder = ImmutableList.builder();
        final Set<FilterType> filterTypes = _filterConfiguration.getOrderedFilterTypes();

        for (FilterType filterType : filterTypes) {
            builder.add(filterType.getName());
        }
        return builder.build();
    }

    /**
     * Triggers a full search index import. Old index context will be cleared before adding the new data.
     * @param authContext AuthorizationContext
     * @return ResponseStatus
     */
    @RequestMapping(value = "/reindex", method = RequestMethod.POST)
    @ResponseBody
    @Nonnull
    @ApiOperation(value = "Trigger a full search reindex. Current index is deleted first.", authorizations = @Authorization("oauth2"))
    public ResponseStatus reindex(@AuthorizedContext final AuthorizationContext authContext) {
        // The ADMIN_SYSTEM_ADMINISTRATION check runs before both rebuilds, so nothing is reindexed
        // unless it passes.
        authContext.check(StaticAction.ADMIN_SYSTEM_ADMINISTRATION);
        // The import covers every filter type the search service reports, not just the configured
        // ordered ones; the chat index is then rebuilt separately through its own connector.
        _searchIndexService.fullImport(_searchService.getAllFilterTypes(), true);
        _chatServiceInternalApiConnector.reindexAll();
        // SUCCESS is returned only after both reindex calls have returned.
        return ResponseStatus.SUCCESS;
    }

}
