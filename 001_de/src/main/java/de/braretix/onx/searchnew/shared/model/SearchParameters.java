package de.braretix.onx.searchnew.shared.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.IsSerializable;

import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.container.shared.model.ChildEntityTeaserSortType;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.GlobalId;

/**
 * All that a search asks for: its text, the filter type and sub filters, where it looks (the search
 * context with its entity or person and, in the navigator, the entities above), the order, the
 * provider, the facets to count and the page (history token) that shows it. Instances do not change:
 * each {@code with...} method gives a changed copy.
 */
public class SearchParameters implements IsSerializable {

	/**
	 * Each field may be null for "not chosen"; the getters ending in "OrAll", "OrEntirePlatform"
	 * and getSearchProvider give the value that null stands for.
	 */
	private String _text;

	private FilterType _filterType;

	private SearchContext _searchContext;

	private GlobalId _contextId;

	/**
	 * The public constructors and withContextHierarchy never leave this null, but
	 * getContextHierarchy still treats null as empty.
	 */
	private ArrayList<EntityId> _contextHierarchy;

	private SortType _sortType;

	/** null while no sub filters were chosen (then {@link #withFallbacks} takes the defaults'). */
	private LinkedHashSet<SubFilter> _subfilter;

	private SearchProviderId _searchProvider;

	private SearchFacetParameters _searchFacetParameters;

	private HistoryToken _token;

	private boolean _navigatorSearch;

	private EntityType _navigatorRootEntityType;

	/** For GWT serialization. */
	protected SearchParameters() {
	}

	/**
	 * @param contextId the entity of an entity context, the person of a "my content" context
	 * @param contextHierarchy the entities above the context entity that the navigator descended through
	 */
	public SearchParameters(@Nullable final String text, @Nullable final FilterType filterType,
			@Nullable final SearchContext searchContext, @Nullable final GlobalId contextId,
			@Nullable final List<EntityId> contextHierarchy, @Nullable final SortType sortType,
			@Nullable final Collection<? extends SubFilter> subfilter, @Nullable final SearchProviderId searchProvider,
			@Nullable final SearchFacetParameters searchFacetParameters) {
		// No token and not a navigator search.
		this(text, filterType, searchContext, contextId, contextHierarchy, sortType, subfilter, searchProvider,
				searchFacetParameters, null);
	}

	/**
	 * @param token the page that shows the search (entity, profile), null for the search page
	 */
	public SearchParameters(@Nullable final String text, @Nullable final FilterType filterType,
			@Nullable final SearchContext searchContext, @Nullable final GlobalId contextId,
			@Nullable final List<EntityId> contextHierarchy, @Nullable final SortType sortType,
			@Nullable final Collection<? extends SubFilter> subfilter, @Nullable final SearchProviderId searchProvider,
			@Nullable final SearchFacetParameters searchFacetParameters, @Nullable final HistoryToken token) {
		_text = text;
		_filterType = filterType;
		_searchContext = searchContext;
		_contextId = contextId;
		// Copied, so that later changes to the caller's list do not reach this instance; null
		// becomes an empty list.
		_contextHierarchy = contextHierarchy == null ? new ArrayList<EntityId>() : new ArrayList<>(contextHierarchy);
		_sortType = sortType;
		// Null stays null ("not chosen") and is not made empty: an empty set is a choice of no sub
		// filters and is kept by withFallbacks. The set keeps the given order and drops
		// duplicates.
		_subfilter = subfilter == null ? null : new LinkedHashSet<SubFilter>(subfilter);
		_searchProvider = searchProvider;
		_searchFacetParameters = searchFacetParameters;
		_token = token;
	}

	/**
	 * @param navigatorSearch whether the search is that of an entity's navigator
	 * @param navigatorRootEntityType the type of the entity whose navigator searches
	 */
	public SearchParameters(@Nullable final String text, @Nullable final FilterType filterType,
			@Nullable final SearchContext searchContext, @Nullable final GlobalId contextId,
			@Nullable final List<EntityId> contextHierarchy, @Nullable final SortType sortType,
			@Nullable final Collection<? extends SubFilter> subfilter, @Nullable final SearchProviderId searchProvider,
			@Nullable final SearchFacetParameters searchFacetParameters, final boolean navigatorSearch,
			@Nullable final EntityType navigatorRootEntityType) {
		// The ten-argument constructor leaves the navigator fields false and null, so they are set
		// after it.
		this(text, filterType, searchContext, contextId, contextHierarchy, sortType, subfilter, searchProvider,
				searchFacetParameters, null);
		_navigatorSearch = navigatorSearch;
		_navigatorRootEntityType = navigatorRootEntityType;
	}

	@Nonnull
	private SearchParameters copy() {
		// The navigator fields are not constructor arguments and are set by hand; a field added to
		// the class must be carried over here or every with... method drops it. The constructor
		// copies the hierarchy and sub filter collections, while other fields are shared.
		final SearchParameters result = new SearchParameters(_text, _filterType, _searchContext, _contextId,
				_contextHierarchy, _sortType, _subfilter, _searchProvider, _searchFacetParameters, _token);
		result._navigatorSearch = _navigatorSearch;
		result._navigatorRootEntityType = _navigatorRootEntityType;
		return result;
	}

	@CheckForNull
	public String getText() {
		return _text;
	}

	/** @return whether the text holds more than blanks */
	public boolean hasText() {
		// "  " counts as no text, while getText gives it as it stands.
		return _text != null && !_text.trim().isEmpty();
	}

	@CheckForNull
	public FilterType getFilterType() {
		return _filterType;
	}

	@Nonnull
	public FilterType getFilterTypeOrAll() {
		return _filterType == null ? StaticFilterType.ALL : _filterType;
	}

	/** @return whether the search is limited to the filter type ({@link StaticFilterType#ALL} for none) */
	public boolean hasFilter(@Nullable final FilterType filterType) {
		// hasFilter(null) is false even when no filter type is set; pass StaticFilterType.ALL to
		// ask for that case.
		return getFilterTypeOrAll().equals(filterType);
	}

	/** @return whether the search is limited by a filter type or a sub filter */
	public boolean hasFilterOrSubFilter() {
		return !getFilterTypeOrAll().equals(StaticFilterType.ALL) || !getSubfilter().isEmpty();
	}

	@CheckForNull
	public SearchContext getSearchContext() {
		return _searchContext;
	}

	@Nonnull
	public SearchContext getSearchContextOrEntirePlatform() {
		return _searchContext == null ? SearchContext.ENTIRE_PLATFORM : _searchContext;
	}

	/** @return the entity or person of the search context */
	@CheckForNull
	public GlobalId getContextId() {
		return _contextId;
	}

	/** @return the entity of the search context, null where the context is no entity */
	@CheckForNull
	public EntityId getContextEntityId() {
		// The context id is either an entity or a person; any other kind of id gives null from
		// both this and getContextProfileId.
		return _contextId instanceof EntityId ? (EntityId) _contextId : null;
	}

	/** @return the person of the search context, null where the context is no person */
	@CheckForNull
	public ProfileId getContextProfileId() {
		return _contextId instanceof ProfileId ? (ProfileId) _contextId : null;
	}

	public boolean hasSameContextIdAs(@Nullable final SearchParameters other) {
		return other != null && Objects.equal(_contextId, other._contextId);
	}

	/** @return the entities above the context entity, outermost first */
	@Nonnull
	public ImmutableList<EntityId> getContextHierarchy() {
		// A new copy on each call, so callers cannot change the hierarchy.
		return _contextHierarchy == null ? ImmutableList.<EntityId>of() : ImmutableList.copyOf(_contextHierarchy);
	}

	/** @return the model of the search context with its entity or person, null for no context */
	@CheckForNull
	public SearchContextModel synthesizeContextModel() {
		return SearchContextModel.create(_searchContext, getContextEntityId(), getContextProfileId());
	}

	@CheckForNull
	public SortType getSortType() {
		return _sortType;
	}

	public boolean isSortTypeSupported(@Nonnull final SearchConfigurationProvider configuration, @Nonnull final SortType sortType) {
		// The raw filter type goes to the configuration, null where none was chosen, not
		// StaticFilterType.ALL.
		return configuration.isSortTypeSupported(_filterType, sortType);
	}

	@Nonnull
	public ImmutableSet<SubFilter> getSubfilter() {
		// A copy in the order the sub filters were added; null and empty give the same empty set.
		return _subfilter == null ? ImmutableSet.<SubFilter>of() : ImmutableSet.copyOf(_subfilter);
	}

	@CheckForNull
	private <T extends SubFilter> T getSubfilter(final Class<T> kind) {
		for (final SubFilter subFilter : getSubfilter()) {
			// The class must match exactly, so an instance of a subclass is not found; the first
			// match in insertion order wins.
			if (subFilter.getClass() == kind) {
				@SuppressWarnings("unchecked")
				final T result = (T) subFilter;
				return result;
			}
		}
		return null;
	}

	@CheckForNull
	public ArchiveSubFilter getArchiveSubfilter() {
		return getSubfilter(ArchiveSubFilter.class);
	}

	@CheckForNull
	public DateSubFilter getDateSubfilter() {
		return getSubfilter(DateSubFilter.class);
	}

	@CheckForNull
	public BlockSubFilter getBlockedSubfilter() {
		return getSubfilter(BlockSubFilter.class);
	}

	@CheckForNull
	public ModificationDateSubFilter getModificationDateSubfilter() {
		return getSubfilter(ModificationDateSubFilter.class);
	}

	@CheckForNull
	public TagSubFilter getTagSubfilter() {
		return getSubfilter(TagSubFilter.class);
	}

	@CheckForNull
	public PersonRoleSubFilter getPersonRoleSubfilter() {
		return getSubfilter(PersonRoleSubFilter.class);
	}

	@CheckForNull
	public ProfileAttributeSubFilter getProfileAttributeSubFilter(@Nonnull final String attributeName) {
		for (final SubFilter subFilter : getSubfilter()) {
			if (subFilter instanceof ProfileAttributeSubFilter
					&& attributeName.equals(((ProfileAttributeSubFilter) subFilter).getAttributeName())) {
				return (ProfileAttributeSubFilter) subFilter;
			}
		}
		return null;
	}

	@CheckForNull
	public EntityDynamicAttributeSubFilter getEntityDynamicAttributeSubFilter(@Nonnull final DynamicAttributeId attributeId) {
		for (final SubFilter subFilter : getSubfilter()) {
			if (subFilter instanceof EntityDynamicAttributeSubFilter
					&& attributeId.equals(((EntityDynamicAttributeSubFilter) subFilter).getAttributeId())) {
				return (EntityDynamicAttributeSubFilter) subFilter;
			}
		}
		return null;
	}

	/** @return whether the filter type's results have a duration that the search filters by */
	public boolean hasDurationTimeActivatedFilter(@Nonnull final SearchConfigurationProvider configuration) {
		// Like isSortTypeSupported, this passes null where no filter type was chosen.
		return configuration.isDurationTimeActivated(_filterType);
	}

	/** @return the provider that runs the search, the platform's own search ({@link SearchProviderId#JUCO_ID}) if none is set */
	@Nonnull
	public SearchProviderId getSearchProvider() {
		return _searchProvider == null ? SearchProviderId.JUCO_ID : _searchProvider;
	}

	/** @return whether the platform's own search runs the search */
	public boolean hasDefaultSearchProvider() {
		// An explicit JUCO_ID counts as the default just as a missing provider does.
		return _searchProvider == null || SearchProviderId.JUCO_ID.equals(_searchProvider);
	}

	@CheckForNull
	public SearchFacetParameters getSearchFacetParameters() {
		return _searchFacetParameters;
	}

	/** @return the page that shows the search, null for the search page */
	@CheckForNull
	public HistoryToken getToken() {
		return _token;
	}

	public boolean isNavigatorSearch() {
		return _navigatorSearch;
	}

	@CheckForNull
	public EntityType getNavigatorRootEntityType() {
		return _navigatorRootEntityType;
	}

	/**
	 * Despite the name, this changes nothing and gives a copy.
	 */
	@Nonnull
	public SearchParameters isNavigatorSearch(final boolean navigatorSearch) {
		final SearchParameters result = copy();
		result._navigatorSearch = navigatorSearch;
		return result;
	}

	@Nonnull
	public SearchParameters withNavigatorRootEntityType(@Nullable final EntityType navigatorRootEntityType) {
		final SearchParameters result = copy();
		result._navigatorRootEntityType = navigatorRootEntityType;
		return result;
	}

	@Nonnull
	public SearchParameters withText(@Nullable final String text) {
		final SearchParameters result = copy();
		result._text = text;
		return result;
	}

	@Nonnull
	public SearchParameters withFilter(@Nullable final FilterType filterType) {
		final SearchParameters result = copy();
		result._filterType = filterType;
		return result;
	}

	@Nonnull
	public SearchParameters withSearchContext(@Nullable final SearchContext searchContext) {
		final SearchParameters result = copy();
		result._searchContext = searchContext;
		return result;
	}

	/** @return a copy whose search context is given ({@link SearchContext#ENTIRE_PLATFORM} for none) */
	@Nonnull
	public SearchParameters withDefaultSearchContext() {
		// Makes the missing context explicit, so getSearchContext of the copy is never null.
		return withSearchContext(getSearchContextOrEntirePlatform());
	}

	/** @return a copy whose context is the entity */
	@Nonnull
	public SearchParameters withEntityId(@Nullable final EntityId entityId) {
		final SearchParameters result = copy();
		// Only the context id changes; the context hierarchy and the search context are kept.
		result._contextId = entityId;
		return result;
	}

	@Nonnull
	public SearchParameters withContextHierarchy(@Nullable final List<EntityId> contextHierarchy) {
		final SearchParameters result = copy();
		result._contextHierarchy = contextHierarchy == null ? new ArrayList<EntityId>() : new ArrayList<>(contextHierarchy);
		return result;
	}

	@Nonnull
	public SearchParameters withSortType(@Nullable final SortType sortType) {
		final SearchParameters result = copy();
		result._sortType = sortType;
		return result;
	}

	@Nonnull
	public SearchParameters withoutSortType() {
		return withSortType(null);
	}

	/** @return a copy sorted like the order of child entity teasers (unchanged for the default and random orders) */
	@Nonnull
	public SearchParameters withChildEntityTeaserSortType(@Nonnull final ChildEntityTeaserSortType childEntityTeaserSortType) {
		// The default and the random order keep the current sort type.
		return childEntityTeaserSortType.accept(new ChildEntityTeaserSortType.Visitor<SearchParameters>() {
			@Override
			public SearchParameters visitDefault() {
				return copy();
			}

			@Override
			public SearchParameters visitRandom() {
				return copy();
			}

			@Override
			public SearchParameters visitSortByActivity() {
				return withSortType(SortType.ACTIVITY);
			}

			@Override
			public SearchParameters visitSortByPublicationDate() {
				return withSortType(SortType.PUBLICATION_DATE);
			}
		});
	}

	@Nonnull
	public SearchParameters withSubfilters(@Nullable final Collection<? extends SubFilter> subfilter) {
		final SearchParameters result = copy();
		// Null resets the sub filters to "not chosen", so withFallbacks takes them from its
		// defaults again.
		result._subfilter = subfilter == null ? null : new LinkedHashSet<SubFilter>(subfilter);
		return result;
	}

	@Nonnull
	public SearchParameters withAdditionalSubfilter(@Nonnull final SubFilter subfilter) {
		return withAdditionalSubfilters(ImmutableSet.of(subfilter));
	}

	@Nonnull
	public SearchParameters withAdditionalSubfilters(@Nonnull final Collection<? extends SubFilter> subfilter) {
		// Existing sub filters stay first; an added one equal to an existing one keeps the
		// existing position.
		final Set<SubFilter> subfilters = new LinkedHashSet<SubFilter>(getSubfilter());
		subfilters.addAll(subfilter);
		return withSubfilters(subfilters);
	}

	/** @return a copy searched by the provider */
	@Nonnull
	public SearchParameters withSearchProvider(@Nonnull final SearchProvider searchProvider) {
		final SearchParameters result = copy();
		result._searchProvider = searchProvider.getId();
		return result;
	}

	@Nonnull
	public SearchParameters withSearchFacetParameters(@Nullable final SearchFacetParameters searchFacetParameters) {
		final SearchParameters result = copy();
		result._searchFacetParameters = searchFacetParameters;
		return result;
	}

	@Nonnull
	public SearchParameters withHistoryToken(@Nullable final HistoryToken token) {
		final SearchParameters result = copy();
		result._token = token;
		return result;
	}

	/** @return a copy with the sub filters that a search of its filter type starts with */
	@Nonnull
	public SearchParameters withDefaultSubfilter(@Nonnull final SearchConfigurationProvider configuration) {
		// A missing filter type is passed as null.
		return withSubfilters(configuration.getDefaultSubfilter(_filterType));
	}

	/** @return a copy with the sort type and sub filters that a search of its filter type starts with */
	@Nonnull
	public SearchParameters withDefaultSortTypeAndSubfilter(@Nonnull final SearchConfigurationProvider configuration) {
		return withSortType(configuration.getDefaultSortType(_filterType)).withDefaultSubfilter(configuration);
	}

	/**
	 * @return a copy whose missing values (text, filter type, context, sub filters, provider, facets) are
	 *         those of the defaults; a missing sort type is the default one of the filter type
	 */
	@Nonnull
	public SearchParameters withFallbacks(@Nonnull final SearchConfigurationProvider configuration,
			@Nonnull final SearchParameters defaults) {
		// Only null fields are filled: empty text or an empty sub filter set are kept. The context
		// hierarchy and the navigator fields never come from the defaults.
		final SearchParameters result = copy();
		if (result._text == null) {
			result._text = defaults._text;
		}
		if (result._filterType == null) {
			result._filterType = defaults._filterType;
		}
		if (result._searchContext == null) {
			result._searchContext = defaults._searchContext;
		}
		if (result._contextId == null) {
			result._contextId = defaults._contextId;
		}
		if (result._sortType == null) {
			// The defaults' sort type is reused only when their filter type equals the result's,
			// after the filter type fallback above; for example, defaults of filter type A sorted
			// by activity, applied to filter type B, give B's configured default sort type.
			result._sortType = defaults._sortType != null && Objects.equal(defaults._filterType, result._filterType)
					? defaults._sortType
					: configuration.getDefaultSortType(result._filterType);
		}
		// Same rule as the sort type; after this the sub filters are never null.
		if (result._subfilter == null) {
			result._subfilter = Objects.equal(defaults._filterType, result._filterType) && defaults._subfilter != null
					? new LinkedHashSet<SubFilter>(defaults._subfilter)
					: new LinkedHashSet<SubFilter>(configuration.getDefaultSubfilter(result._filterType));
		}
		if (result._searchProvider == null) {
			result._searchProvider = defaults._searchProvider;
		}
		if (result._searchFacetParameters == null) {
			result._searchFacetParameters = defaults._searchFacetParameters;
		}
		if (result._token == null) {
			result._token = defaults._token;
		}
		return result;
	}

	/**
	 * @return whether the other parameters search the same: the same text, filter type (none is all), context
	 *         (none is the whole platform) with its entity or person, and provider (none is the platform's own)
	 */
	public boolean isEqualTo(@Nullable final SearchParameters other) {
		// Here null text equals "", null filter type equals ALL, and a null context equals
		// ENTIRE_PLATFORM. Sort type, sub filters, facets, token, hierarchy and navigator fields
		// are not compared.
		return other != null && Objects.equal(Strings.nullToEmpty(_text), Strings.nullToEmpty(other._text))
				&& getFilterTypeOrAll().equals(other.getFilterTypeOrAll())
				&& getSearchContextOrEntirePlatform() == other.getSearchContextOrEntirePlatform()
				&& Objects.equal(_contextId, other._contextId)
				&& (hasDefaultSearchProvider() ? other.hasDefaultSearchProvider() : _searchProvider.equals(other._searchProvider));
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof SearchParameters)) {
			return false;
		}
		final SearchParameters other = (SearchParameters) obj;
		// Stricter than isEqualTo: null and "" text differ, as do null and empty sub filters; the
		// hierarchy is read through its getter, so null and empty match.
		return Objects.equal(_text, other._text) && Objects.equal(_filterType, other._filterType)
				&& _searchContext == other._searchContext && Objects.equal(_contextId, other._contextId)
				&& getContextHierarchy().equals(other.getContextHierarchy()) && _sortType == other._sortType
				&& Objects.equal(_subfilter, other._subfilter) && Objects.equal(_searchProvider, other._searchProvider)
				&& Objects.equal(_searchFacetParameters, other._searchFacetParameters) && _token == other._token
				&& _navigatorSearch == other._navigatorSearch
				&& Objects.equal(_navigatorRootEntityType, other._navigatorRootEntityType);
	}

	@Override
	public int hashCode() {
		// Hashes only fields that equals compares, so equal instances hash alike.
		return Objects.hashCode(_text, _filterType, _searchContext, _contextId, _sortType, _subfilter, _searchProvider);
	}

	@Override
	public String toString() {
		// Null values are left out, and the navigator root entity type is never shown.
		return MoreObjects.toStringHelper("SearchParameters").omitNullValues().add("text", _text).add("filterType", _filterType)
				.add("searchContext", _searchContext).add("contextId", _contextId).add("contextHierarchy", _contextHierarchy)
				.add("sortType", _sortType).add("subfilter", _subfilter).add("searchProvider", _searchProvider)
				.add("searchFacetParameters", _searchFacetParameters).add("token", _token)
				.add("navigatorSearch", _navigatorSearch).toString();
	}

	/**
	 * Is told when the parameters of a search change.
	 */
	public interface SearchParametersChangedListener {

		void onSearchParametersChanged(@Nonnull SearchParameters newParameters);
	}
}
