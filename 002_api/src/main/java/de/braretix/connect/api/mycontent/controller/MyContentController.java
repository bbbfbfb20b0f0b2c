/*
 * Serves the "my content" REST endpoints by turning a request's entity types or filter names into
 * a search over CommonSearchService, then converting the federated results into teasers paged in a
 * ListSection with a total count. Each endpoint first drops entity types that EntityConfigService
 * reports as not activated and returns an empty section when nothing is left. The sort order and
 * sub-filters come from SearchUtil, and they depend on whether duration filtering applies. One
 * endpoint skips search entirely: it pages membership ids from EntityMemberService and loads their
 * infos through EntityService. The handlers share only the injected services and keep no
 * per-request state in fields.
 */
package de.braretix.connect.api.mycontent.controller;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import de.braretix.connect.api.common.exception.RequestParameterProcessingException;
import de.braretix.connect.api.common.model.ApiFilterType;
import de.braretix.connect.api.common.model.BasicTeaser;
import de.braretix.connect.api.common.model.DurationFilter;
import de.braretix.connect.api.common.model.ListSection;
import de.braretix.connect.api.entity.converter.EntityTeaserConverterFactory;
import de.braretix.connect.api.entity.model.EntityTeaser;
import de.braretix.connect.api.mycontent.model.MyContentEntities;
import de.braretix.connect.api.person.converter.PersonBasicTeaserConverterFactory;
import de.braretix.mobile.api.legacy.util.SearchUtil;
import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.authorization.business.SearchAuthorizationCheckContext;
import de.braretix.onx.authorization.common.AuthorizedContext;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.container.business.EntityMemberService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.business.CommonSearchService;
import de.braretix.onx.searchnew.shared.model.ArticleSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.ChapterSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.ChatSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.DriveDocumentSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.EntitySearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.NewsChannelSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.NewsPostSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.PersonSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchContextModel;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.SearchResultBadgeVisitor;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacetParameters;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.WikiSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.WorkstreamSearchResultBadgeModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Authorization;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${api.root}/v1/mycontent")
@Api(tags = { "My Content" })
public class MyContentController {

  // Used both inside the mapping template and in @PathVariable, so the two names always match when
  // the constant changes.
  private static final String ENTITY_TYPE_PATH_VARIABLE = "entityType";

  private static final String LIST_ENTITY_TYPE_PATH_VARIABLE = "entityTypes";

  // converter() yields a function from a search badge or entity info to a teaser; it is applied
  // per element in the streams below.
  @Autowired
  private EntityTeaserConverterFactory _entityConverterFactory;

  @Autowired
  private PersonBasicTeaserConverterFactory _personConverterFactory;

  @Autowired
  private EntityConfigService _entityConfigService;

  @Autowired
  private EntityMemberService _entityMemberService;

  @Autowired
  private EntityService _entityService;

  @Autowired
  private CommonSearchService _searchService;

  @Autowired
  private SearchUtil _searchUtil;

  @RequestMapping(value = "/{" + ENTITY_TYPE_PATH_VARIABLE + "}", method = RequestMethod.GET)
  @ResponseBody
  @Nonnull
  @ApiOperation(value = "Fetches a list of entities you are member of.", authorizations = @Authorization("oauth2"))
  public MyContentEntities getEntitiesByTypeForPerson(@Nonnull @PathVariable(ENTITY_TYPE_PATH_VARIABLE) EntityType entityType,
      @Nonnull @RequestParam(value = "durationFilter", defaultValue = "ALL") DurationFilter durationFilter, @RequestParam(value = "offset", defaultValue = "0") int offset,
      @RequestParam(value = "limit", defaultValue = "25") int limit, @Nonnull @AuthorizedContext SearchAuthorizationCheckContext authContext) {
    // Computed before the activation check, so even the empty response for a deactivated type
    // tells the client whether this type supports duration filtering.
    boolean hasDuration = _entityConfigService.getDurationTimeOption(entityType) != EntityDurationTimeOption.OFF;
    // A deactivated type returns an empty page without querying search at all.
    if (!_entityConfigService.entityTypeActivated(entityType)) {
      return new MyContentEntities(ListSection.emptySection(), hasDuration);
    }
    // Sort and sub-filters depend on both the entity type and the duration filter, so the same
    // type can be ordered differently for different filter values.
    SortType sortType = _searchUtil.getSortType(entityType, durationFilter);
    ImmutableSet<SubFilter> subFilters = _searchUtil.getSubFilters(entityType, durationFilter);
    // The null query means no search text; the single filter type restricts results to this entity
    // type, and the MY_CONTENT context limits them to the caller's own content.
    SearchResult<FederatedSearchResultEntry> searchResult = _searchService.search(null, ImmutableSet.of(FilterTypes.getByEntityType(entityType)), sortType,
        SearchContextModel.create(SearchContext.MY_CONTENT, null), subFilters, StaticSearchFacetParameters.NO_FACETS, offset, limit, authContext);
    // Only EntityBadge results survive toEntityTeasers; the total still comes from the search.
    return new MyContentEntities(toEntityTeasers(searchResult), hasDuration);
  }

  @RequestMapping(value = "/list/{" + LIST_ENTITY_TYPE_PATH_VARIABLE + "}", method = RequestMethod.GET)
  @ResponseBody
  @Nonnull
  @ApiOperation(value = "Fetches a list of entities you are subscribed to.", authorizations = @Authorization("oauth2"))
  public MyContentEntities getEntitiesByTypeListForPerson(@Nonnull @PathVariable(LIST_ENTITY_TYPE_PATH_VARIABLE) List<EntityType> entityTypes,
      @Nonnull @RequestParam(value = "durationFilter", defaultValue = "ALL") DurationFilter durationFilter, @RequestParam(value = "offset", defaultValue = "0") int offset,
      @RequestParam(value = "limit", defaultValue = "25") int limit, @Nonnull @AuthorizedContext SearchAuthorizationCheckContext authContext) {
    // Collecting to a set drops both deactivated types and duplicates, e.g. path types [A, A, B]
    // with B deactivated become {A}.
    ImmutableSet<EntityType> activeEntityTypes = entityTypes.stream().filter(_entityConfigService::entityTypeActivated).collect(ImmutableSet.toImmutableSet());
    if (activeEntityTypes.isEmpty()) {
      // With no active types there is no duration to offer, hence false.
      return new MyContentEntities(ListSection.emptySection(), false);
    }
    // The set is non-empty here, so allMatch is true only if there is at least one type and every
    // active type is an event type.
    boolean allEvents = activeEntityTypes.stream().allMatch(_searchUtil::isEvent);
    // A mixed request such as {eventType, otherType} falls back to alphabetical order and to
    // sub-filters that ignore the duration filter.
    SortType sortType = allEvents ? _searchUtil.getSortType(durationFilter) : SortType.ALPHABETICAL;
    ImmutableSet<SubFilter> subFilters = allEvents ? _searchUtil.getSubFilters(durationFilter) : _searchUtil.getSubFilters();
    // One filter type per active entity type; the search returns entries matching any of them.
    ImmutableSet<FilterType> filterTypes = activeEntityTypes.stream().map(FilterTypes::getByEntityType).collect(ImmutableSet.toImmutableSet());
    // Unlike the single-type endpoint, this one searches the SUBSCRIPTION context.
    SearchResult<FederatedSearchResultEntry> searchResult = _searchService.search(null, filterTypes, sortType, SearchContextModel.create(SearchContext.SUBSCRIPTION, null),
        subFilters, StaticSearchFacetParameters.NO_FACETS, offset, limit, authContext);
    // allEvents doubles as the duration flag, because duration sorting was applied only in that
    // case.
    return new MyContentEntities(toEntityTeasers(searchResult), allEvents);
  }

  @RequestMapping(value = "/list/withoutsubscription/{" + LIST_ENTITY_TYPE_PATH_VARIABLE + "}", method = RequestMethod.GET)
  @ResponseBody
  @Nonnull
  @ApiOperation(value = "Fetches a list of entities you are admin, co-admin or member of (excluding subscribed entities).", authorizations = @Authorization("oauth2"))
  public ListSection<EntityTeaser> getEntitiesByTypeListForPersonWithoutSubscription(@Nonnull @PathVariable(LIST_ENTITY_TYPE_PATH_VARIABLE) List<EntityType> entityTypes,
      @RequestParam(value = "offset", defaultValue = "0") int offset, @RequestParam(value = "limit", defaultValue = "25") int limit,
      @Nonnull @AuthorizedContext AuthorizationCheckContextWithUserId authContext) {
    ImmutableList<EntityType> activeEntityTypes = entityTypes.stream().filter(_entityConfigService::entityTypeActivated).collect(ImmutableList.toImmutableList());
    if (activeEntityTypes.isEmpty()) {
      return ListSection.emptySection();
    }
    // Offset and limit are applied by the member service, so this returns only one page of ids for
    // entities where the caller has any of the three roles.
    ImmutableList<EntityId> entityIds = _entityMemberService.getEntityMembersByEntityTypesAndPersonIdAndRoles(ImmutableSet.copyOf(activeEntityTypes), authContext.getUserId(),
        ImmutableSet.of(EntityMemberRole.ADMIN, EntityMemberRole.CO_ADMIN, EntityMemberRole.MEMBER), offset, limit);
    // The total is a separate count query over the same types, user and roles; both calls must
    // keep the same role set or the total will not match the pages.
    int totalSize = _entityMemberService.getExistingCountForEntityMembersByEntityTypesAndPersonIdAndRoles(ImmutableSet.copyOf(activeEntityTypes), authContext.getUserId(),
        ImmutableSet.of(EntityMemberRole.ADMIN, EntityMemberRole.CO_ADMIN, EntityMemberRole.MEMBER));
    // Infos are requested in the id order the member service returned; teasers the converter maps
    // to null are dropped, so a page can hold fewer items than ids while totalSize is unchanged.
    ImmutableList<EntityTeaser> entityTeasers = _entityService.getInfosByIdsOrdered(entityIds, authContext).stream().map(_entityConverterFactory.converter()).filter(Objects::nonNull)
        .collect(ImmutableList.toImmutableList());
    return new ListSection<>(entityTeasers, totalSize);
  }

  @RequestMapping(value = "/", method = RequestMethod.GET)
  @ResponseBody
  @Nonnull
  @ApiOperation(value = "Return a list of my content teasers of the specified types.", authorizations = @Authorization("oauth2"))
  public ListSection<? extends BasicTeaser<?>> getMyContent(@RequestParam(value = "offset", defaultValue = "0") int offset,
      @RequestParam(value = "limit", defaultValue = "25") int limit,
      @Nullable @RequestParam(value = "filter", defaultValue = "") List<ApiFilterType> requestedFilters,
      @Nonnull @AuthorizedContext SearchAuthorizationCheckContext authContext) {
    ImmutableSet<FilterType> searchFilters;
    // A missing or empty filter parameter (the default) searches all types.
    if (CollectionUtil.isEmpty(requestedFilters)) {
      searchFilters = ImmutableSet.of(StaticFilterType.ALL);
    } else {
      searchFilters = convertFilterTypes(requestedFilters);
    }
    // Results are ordered by activity, with no sub-filters and no facets, in the caller's
    // MY_CONTENT context.
    SearchResult<FederatedSearchResultEntry> searchResult = _searchService.search(null, searchFilters, SortType.ACTIVITY,
        new SearchContextModel(SearchContext.MY_CONTENT, null), null, StaticSearchFacetParameters.NO_FACETS, offset, limit, authContext);
    return toTeasers(searchResult);
  }

  @Nonnull
  private ListSection<BasicTeaser<?>> toTeasers(@Nonnull SearchResult<FederatedSearchResultEntry> searchResult) {
    // Result kinds other than person and entity convert to null and are removed, so a page can be
    // shorter than limit while the count still includes the removed kinds.
    List<BasicTeaser<?>> teasers = searchResult.getResults().stream().map(this::convertToBasicTeaser).filter(Objects::nonNull).collect(Collectors.toList());
    return new ListSection<>(teasers, searchResult.getNumberOfResults());
  }

  /**
   * Only person and entity results are converted; all other result types yield {@code null}.
   */
  @CheckForNull
  private BasicTeaser<?> convertToBasicTeaser(@Nonnull FederatedSearchResultEntry badge) {
    // Entries that are not badge models have no visitor and are skipped by returning null.
    if (badge instanceof SearchResultBadgeModel) {
      // The visitor dispatches on the concrete badge kind; each kind gets its own method, so a new
      // result kind must be handled here as well.
      return ((SearchResultBadgeModel<?, ?>) badge).visit(new SearchResultBadgeVisitor<BasicTeaser<?>>() {
        @Override
        public BasicTeaser<?> visitPerson(PersonSearchResultBadgeModel person) {
          return _personConverterFactory.converter().apply(person);
        }

        @Override
        public BasicTeaser<?> visitEntity(EntitySearchResultBadgeModel entity) {
          return _entityConverterFactory.converter().apply(entity);
        }

        @Override
        public BasicTeaser<?> visitWorkstream(WorkstreamSearchResultBadgeModel workstream) {
          return null;
        }

        @Override
        public BasicTeaser<?> visitNewsPost(NewsPostSearchResultBadgeModel model) {
          return null;
        }
        
        @Override
        public BasicTeaser<?> visitNewsChannel(NewsChannelSearchResultBadgeModel model) {
          return null;
        }

        @Override
        public BasicTeaser<?> visitChat(ChatSearchResultBadgeModel chat) {
          return null;
        }

        @Override
        public BasicTeaser<?> visitDriveDocument(DriveDocumentSearchResultBadgeModel driveDocument) {
          return null;
        }

        @Override
        public BasicTeaser<?> visitWiki(WikiSearchResultBadgeModel wiki) {
          return null;
        }

        @Override
        public BasicTeaser<?> visitChapter(ChapterSearchResultBadgeModel chapter) {
          return null;
        }

        @Override
        public BasicTeaser<?> visitArticle(ArticleSearchResultBadgeModel article) {
          return null;
        }
      });
    }
    // Reached only for entries that are not SearchResultBadgeModel.
    return null;
  }

  @Nonnull
  private ImmutableSet<FilterType> convertFilterTypes(@Nonnull List<ApiFilterType> requestedFilters) {
    // The set builder keeps first-insertion order and ignores repeats, e.g. [PROFILE, DOCUMENT,
    // PROFILE] builds {PROFILES, DOCUMENTS}.
    ImmutableSet.Builder<FilterType> filters = ImmutableSet.builder();
    ApiFilterType.ApiFilterTypeVisitor filterVisitor = new ApiFilterType.ApiFilterTypeVisitor() {
      @Override
      public void visitProfile() {
        filters.add(StaticFilterType.PROFILES);
      }

      @Override
      public void visitEntity() {
        // An entity filter expands to one filter per activated entity type, in the configured
        // order, so deactivated types are never searched.
        for (EntityType type : _entityConfigService.getOrderedActivatedEntityTypes()) {
          filters.add(FilterTypes.getByEntityType(type));
        }
      }

      @Override
      public void visitWorkstreamMessage() {
        // Throwing here fails the whole request, even when the list also holds supported filter
        // types.
        throw new RequestParameterProcessingException("The filter type " + ApiFilterType.WORKSTREAM_MESSAGE + " is not yet supported.");
      }

      @Override
      public void visitDocument() {
        filters.add(StaticFilterType.DOCUMENTS);
      }
    };
    // Each accept call routes to one visitor method, which adds to the shared builder.
    for (ApiFilterType filterType : requestedFilters) {
      filterType.accept(filterVisitor);
    }
    return filters.build();
  }

  @Nonnull
  private ListSection<EntityTeaser> toEntityTeasers(@Nonnull SearchResult<FederatedSearchResultEntry> searchResult) {
    // Iterables.filter keeps only EntityBadge entries; the count passed in is the search total,
    // not the number kept.
    ListAndCount<EntityBadge> entityBadges = new ListAndCount<>(searchResult.getNumberOfResults(), Iterables.filter(searchResult.getResults(), EntityBadge.class));
    // ImmutableList.copyOf reads the lazy transformed view right away, so each badge is converted
    // exactly once, here.
    return new ListSection<>(ImmutableList.copyOf(Iterables.transform(entityBadges, _entityConverterFactory.converter())), entityBadges.getMaxCount());
  }

}
