package de.braretix.onx.searchnew.shared.model;

import java.util.List;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;

/**
 * Turns search parameters into the parameters of the search history token and back. The token has
 * eight parameters (types {@code SSSLLSSS}): filter type name, text, search context name, sort type
 * id, context id (entity or person), sub filters ({@link SearchSubFilterEncoder}), provider id and
 * view type ({@link SearchResultViewType}).
 */
public final class SearchTokenUtil {

	private static final int INDEX_FILTER_TYPE = 0;
	private static final int INDEX_TEXT = 1;
	private static final int INDEX_CONTEXT = 2;
	private static final int INDEX_SORT_TYPE = 3;
	private static final int INDEX_CONTEXT_ID = 4;
	private static final int INDEX_SUBFILTER = 5;
	private static final int INDEX_PROVIDER = 6;
	private static final int INDEX_VIEW_TYPE = 7;
	private static final int NUMBER_OF_PARAMS = 8;

	private SearchTokenUtil() {
	}

	/** @return the parameters of a search of everything on the whole platform by the platform's own search */
	@Nonnull
	public static SearchParameters defaultSearchParameters() {
		return new SearchParameters(null, StaticFilterType.ALL, SearchContext.ENTIRE_PLATFORM, null, null, null, null,
				SearchProviderId.JUCO_ID, StaticSearchFacetParameters.DEFAULT_FACETS);
	}

	/** @return the history token parameters of the search shown in the view */
	@Nonnull
	public static Object[] toSearchTokenParamArray(@Nonnull final SearchParameters parameters,
			@Nullable final SearchResultViewType viewType) {
		// Always eight entries, null where a value is absent; only the view type is never null,
		// falling back to the default.
		final Object[] result = new Object[NUMBER_OF_PARAMS];
		final FilterType filterType = parameters.getFilterType();
		final SearchContext searchContext = parameters.getSearchContext();
		final SortType sortType = parameters.getSortType();
		final GlobalId contextId = parameters.getContextId();
		final SearchProviderId searchProvider = parameters.getSearchProvider();
		result[INDEX_FILTER_TYPE] = filterType == null ? null : filterType.getName();
		result[INDEX_TEXT] = parameters.getText();
		result[INDEX_CONTEXT] = searchContext == null ? null : searchContext.name();
		// Sort type and context id go as Long, matching the L positions of SSSLLSSS; the reading
		// side casts to Long.
		result[INDEX_SORT_TYPE] = sortType == null ? null : Long.valueOf(sortType.getId());
		result[INDEX_CONTEXT_ID] = contextId == null ? null : Long.valueOf(contextId.getId());
		result[INDEX_SUBFILTER] = SearchSubFilterEncoder.encode(parameters.getSubfilter());
		result[INDEX_PROVIDER] = searchProvider == null ? null : searchProvider.getId();
		result[INDEX_VIEW_TYPE] = (viewType == null ? SearchResultViewType.getDefault() : viewType).name();
		return result;
	}

	/**
	 * @param currentEntityId the entity shown, the context of an entity search whose token names none
	 * @return the search of the history token parameters
	 */
	@Nonnull
	public static SearchParameters convertParamsToSearchParameters(@Nullable final List<?> params,
			@Nullable final EntityId currentEntityId) {
		// The casts assume the token's types SSSLLSSS.
		final FilterType filterType = FilterTypes.getByTypeName((String) get(params, INDEX_FILTER_TYPE));
		final SearchContext searchContext = SearchContext.getByName((String) get(params, INDEX_CONTEXT));
		final SortType sortType = SortType.getById((Long) get(params, INDEX_SORT_TYPE));
		final Long contextIdParam = (Long) get(params, INDEX_CONTEXT_ID);
		final GlobalId contextId;
		// In a my-content context the id names a person, so it becomes a ProfileId; with no id
		// there is no context.
		if (searchContext != null && searchContext.isMyContentContext()) {
			contextId = contextIdParam == null ? null : new ProfileId(contextIdParam.longValue());
		} else if (contextIdParam != null) {
			contextId = new EntityId(contextIdParam.longValue());
		} else if (searchContext == SearchContext.ENTITY || searchContext == SearchContext.ENTITY_AND_SUBENTITIES) {
			contextId = currentEntityId;
		} else {
			contextId = null;
		}
		final String provider = (String) get(params, INDEX_PROVIDER);
		return new SearchParameters((String) get(params, INDEX_TEXT), filterType, searchContext, contextId, null, sortType,
				getSubFilter(params, filterType, INDEX_SUBFILTER), provider == null ? null : new SearchProviderId(provider),
				StaticSearchFacetParameters.DEFAULT_FACETS);
	}

	/**
	 * @param filterType the filter type of the token (the sub filters of every kind are read whatever it is)
	 * @return the sub filters of the token parameter at the index, null where the token has none
	 */
	@CheckForNull
	public static Set<SubFilter> getSubFilter(@Nullable final List<?> params, @Nullable final FilterType filterType,
			final int index) {
		final String param = (String) get(params, index);
		// Null or empty gives null, not an empty set, unlike SearchSubFilterEncoder.decode.
		return param == null || param.isEmpty() ? null : SearchSubFilterEncoder.decode(param);
	}

	@CheckForNull
	private static Object get(@Nullable final List<?> params, final int index) {
		// A null or short list reads as null at the missing positions instead of throwing.
		return params == null || params.size() <= index ? null : params.get(index);
	}
}
