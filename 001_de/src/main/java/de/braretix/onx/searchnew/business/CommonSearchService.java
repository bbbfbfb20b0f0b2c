package de.braretix.onx.searchnew.business;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.ellebex.toro.common.shared.server.util.DateUtil;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.PersonRole;
import de.braretix.onx.authorization.business.SearchAuthorizationCheckContext;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.common.shared.model.action.VisibleActionSet;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.MyContentsService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.SimpleEntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBEntityLink;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.searchnew.business.SearchIndexService.IndexedDocument;
import de.braretix.onx.searchnew.shared.model.DateSubFilter;
import de.braretix.onx.searchnew.shared.model.EntitySuggest;
import de.braretix.onx.searchnew.shared.model.EntityFilterType;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacetParameters;
import de.braretix.onx.searchnew.shared.model.FilterTypeCountType;
import de.braretix.onx.searchnew.shared.model.SearchFacetParameters;
import de.braretix.onx.searchnew.shared.model.PersonSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.EntitySearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchContextModel;
import de.braretix.onx.searchnew.shared.model.SearchProvider;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SuggestModel;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.searchnew.shared.model.WorkstreamSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.WorkstreamSuggest;
import de.braretix.onx.workstream.business.WorkstreamService;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageType;
import de.braretix.onx.workstream.shared.model.messages.MicroblogPosting;
import de.braretix.onx.workstream.shared.model.messages.WorkstreamMessage;

/**
 * The searches that the entity pages and the person selections use: suggestions of persons and
 * entities over the index ({@link SearchIndexService}), the visible children of an entity, and
 * the persons that may author or review an entity version.
 */
@Service
@ParametersAreNonnullByDefault
public class CommonSearchService {

	private final SearchIndexService _searchIndexService;

	private final PersonStore _personStore;

	private final EntityDAO _entityDAO;

	private final EntityConfigService _entityConfigService;

	@Autowired
	public CommonSearchService(final SearchIndexService searchIndexService, final PersonStore personStore,
			final EntityDAO entityDAO, final EntityConfigService entityConfigService) {
		_searchIndexService = searchIndexService;
		_personStore = personStore;
		_entityDAO = entityDAO;
		_entityConfigService = entityConfigService;
	}

	/**
	 * Suggests the persons and entities of the filter types ({@link StaticFilterType#ALL} for all)
	 * whose names hold the words of the query; entities only where the user may read them, and in
	 * an entity context only the entity's children (with their sub-entities for
	 * {@link SearchContext#ENTITY_AND_SUBENTITIES}).
	 *
	 * @param subFilters further restrictions (the index holds no archive or date data, so they
	 *            restrict nothing)
	 */
	@Nonnull
	public SearchResult<SuggestModel<?, ?>> suggest(@Nullable final String query, @Nullable final SearchContextModel searchContext,
			final Collection<? extends FilterType> filterTypes, @Nullable final SortType sortType,
			@Nullable final Collection<? extends SubFilter> subFilters, final int offset, final int numberOfResults,
			final AuthorizationContext authorizationContext) {
		// ALL anywhere in the filter types widens the search to every filter type, even next to
		// other types.
		final Collection<? extends FilterType> types = filterTypes.contains(StaticFilterType.ALL)
				? getAllFilterTypes()
				: filterTypes;
		// Null means no entity context; an empty set means a context without children, which drops
		// every entity found.
		final ImmutableSet<EntityId> contextEntities = contextEntities(searchContext);
		final List<SuggestModel<?, ?>> suggestions = new ArrayList<>();
		final List<EntityId> entityIds = new ArrayList<>();
		// A null query is searched as the empty string.
		for (final IndexedDocument document : _searchIndexService.find(Strings.nullToEmpty(query), types)) {
			if (document.getFilterType() instanceof EntityFilterType) {
				// Entity document ids are decimal entity ids; a non-numeric id throws
				// NumberFormatException.
				final EntityId entityId = new EntityId(Long.parseLong(document.getId()));
				if (contextEntities == null || contextEntities.contains(entityId)) {
					entityIds.add(entityId);
				}
			} else if (contextEntities == null || filterTypes.contains(StaticFilterType.PROFILES)
					&& _memberDAO.getMembers(searchContext.getEntityId()).containsKey(new PersonId(Long.parseLong(document.getId())))) {
				// in an entity, the persons asked for are its members
				final DBPerson person = _personStore.getById(new PersonId(Long.parseLong(document.getId())));
				// Documents whose person is no longer stored are dropped.
				if (person != null) {
					suggestions.add(toPersonSuggest(person, Strings.nullToEmpty(query)));
				}
			}
		}
		// Posts are suggested only outside an entity context, and only where the user may read
		// them.
		if (types.contains(StaticFilterType.WORKSTREAMS) && contextEntities == null) {
			for (final WorkstreamMessage message : _workstreamService.getReadableMessages(authorizationContext)) {
				if (message instanceof MicroblogPosting
						&& _searchIndexService.matches(Strings.nullToEmpty(query), postingText((MicroblogPosting) message))) {
					final WorkstreamSuggest suggest = new WorkstreamSuggest();
					suggest.setId(message.getId());
					suggest.setName(postingName((MicroblogPosting) message));
					suggest.setHtmlHighlightedName(highlight(suggest.getName(), Strings.nullToEmpty(query)));
					suggestions.add(suggest);
				}
			}
		}
		// One batch check for all found entities; unreadable ones drop out of the suggestions and
		// the count.
		final ImmutableSet<EntityId> allowed = authorizationContext.filterAllowedIds(entityIds, StaticEntityAction.ENTITY_READ_DETAILS);
		for (final DBEntity entity : _entityDAO.findByIds(allowed).values()) {
			final EntitySuggest suggest = new EntitySuggest();
			suggest.setId(entity.getId());
			suggest.setEntityType(entity.getType());
			suggest.setName(entity.getName());
			suggest.setHtmlHighlightedName(highlight(Strings.nullToEmpty(entity.getName()), Strings.nullToEmpty(query)));
			suggest.setLogo(entity.getLogo());
			suggest.setStartAt(entity.getStartAt());
			suggest.setTimeZone(entity.getTimeZone());
			suggest.setApp(_entityConfigService.getApp(entity.getType()));
			suggest.setEndAt(entity.getEndAt());
			suggest.setModifyDate(entity.getModifyDate());
			final List<EntityInfo> parents = new ArrayList<>();
			for (final DBEntityLink link : entity.getLinkedEntities()) {
				// One lookup per link; linked entities that no longer exist are left out.
				final DBEntity parent = _entityDAO.findById(link.getLinkedEntityId());
				if (parent != null) {
					parents.add(new SimpleEntityInfo(parent.getId(), parent.getType(), Strings.nullToEmpty(parent.getName()), true,
							_entityConfigService.getApp(parent.getType()), _entityConfigService.getMemberWorkflow(parent.getType())));
				}
			}
			suggest.setLinkedEntities(parents);
			// The actions the badge needs: the search badge actions, the two list actions, and
			// choosing the entity as parent for each allowed child type.
			final Set<Action> checked = new HashSet<>(VisibleActionSet.SEARCH_BADGES.getActions());
			checked.add(StaticEntityAction.ENTITY_MEMBER_ADD_TO_INVITEE_LIST);
			checked.add(StaticEntityAction.ENTITY_MEMBER_ADD_TO_RECOMMEND_LIST);
			for (final EntityType childType : _entityConfigService.getAllowedChildrenType(entity.getType())) {
				checked.add(Actions.entitySelectParent(childType));
			}
			suggest.setMay(authorizationContext.may(entity.getId(), checked));
			suggestions.add(suggest);
		}
		// Lower case under Locale.ROOT, so the order does not change with the server's locale; a
		// null name sorts as "".
		if (SortType.ALPHABETICAL.equals(sortType)) {
			suggestions.sort(Comparator.comparing(suggest -> Strings.nullToEmpty(suggest.getName()).toLowerCase(Locale.ROOT)));
		}
		// The count is of all suggestions before paging. For example, 25 suggestions with offset
		// 20 and 10 results give items 20 to 24, and no more results since 30 is not below 25.
		final SearchResult<SuggestModel<?, ?>> result = new SearchResult<>(suggestions.size(),
				ImmutableList.copyOf(page(suggestions, offset, numberOfResults)), SearchProvider.JUCO_PROVIDER);
		result.setHasMoreResults(offset + numberOfResults < suggestions.size());
		return result;
	}

	/**
	 * Finds the persons and entities of the filter types whose names hold the words of the text (all
	 * for no text), as result badges; see {@link #suggest}.
	 *
	 * @param facetParameters whether counts per facet are wanted (the result carries none)
	 */
	@Nonnull
	public SearchResult<FederatedSearchResultEntry> search(@Nullable final String text,
			final Collection<? extends FilterType> filterTypes, @Nullable final SortType sortType,
			@Nullable final SearchContextModel searchContext, @Nullable final Collection<? extends SubFilter> subFilters,
			@Nullable final SearchFacetParameters facetParameters, final int offset, final int numberOfResults,
			final SearchAuthorizationCheckContext authorizationContext) {
		// A my-content context never reaches the index; its entities come from the content store.
		if (searchContext != null && searchContext.getSearchContext().isMyContentContext()) {
			return searchMyContents(text, filterTypes, sortType, searchContext, subFilters, offset, numberOfResults, authorizationContext);
		}
		final SearchResult<SuggestModel<?, ?>> found = suggest(text, searchContext, filterTypes, sortType,
				subFilters, offset, numberOfResults, authorizationContext.asAuthorizationContext());
		final ImmutableList.Builder<FederatedSearchResultEntry> badges = ImmutableList.builder();
		for (final SuggestModel<?, ?> suggest : found.getResults()) {
			if (suggest instanceof PersonSuggest) {
				final PersonSearchResultBadgeModel badge = new PersonSearchResultBadgeModel();
				badge.setId(((PersonSuggest) suggest).getId());
				badge.setName(suggest.getName());
				badge.setLogo(((PersonSuggest) suggest).getLogo());
				final DBPerson person = _personStore.getById(((PersonSuggest) suggest).getId());
				if (person != null) {
					badge.setRoleNames(person.getRoles().stream().map(PersonRole::name).collect(Collectors.toSet()));
					badge.setPersonTeaser(_profileTeaserService.getPersonTeaserModelByDBPerson(person, authorizationContext));
				}
				badges.add(badge);
			} else if (suggest instanceof EntitySuggest) {
				final EntitySearchResultBadgeModel badge = new EntitySearchResultBadgeModel();
				// Entities deleted since the suggestion get a badge without info.
				final DBEntity entity = _entityDAO.findById(((EntitySuggest) suggest).getId());
				if (entity != null) {
					// the suggestions hold only entities whose details the user may read
					final SimpleEntityInfo info = new SimpleEntityInfo(entity.getId(), entity.getType(), Strings.nullToEmpty(entity.getName()),
							true, _entityConfigService.getApp(entity.getType()), _entityConfigService.getMemberWorkflow(entity.getType()));
					info.setIcon(entity.getIcon());
					info.setSlideshowImage(entity.getSlideshowImage());
					info.setStartAt(entity.getStartAt());
					info.setEndAt(entity.getEndAt());
					info.setTimeZone(entity.getTimeZone());
					info.setLocation(entity.getLocation());
					badge.setInfo(info);
				}
				badge.setId(((EntitySuggest) suggest).getId());
				badge.setType(((EntitySuggest) suggest).getEntityType());
				badge.setName(suggest.getName());
				badge.setLogo(((EntitySuggest) suggest).getLogo());
				badge.setModifyDate(((EntitySuggest) suggest).getModifyDate());
				badge.setLinkedEntities(((EntitySuggest) suggest).getLinkedEntities());
				badge.setMemberWorkflow(_entityConfigService.getMemberWorkflow(((EntitySuggest) suggest).getEntityType()));
				// Looks at every child, whether or not the user may read it.
				badge.setHasChildren(!_entityDAO.findChildren(((EntitySuggest) suggest).getId()).isEmpty());
				badges.add(badge);
			} else if (suggest instanceof WorkstreamSuggest) {
				badges.add(toWorkstreamBadge(_workstreamService.getMessage(((WorkstreamSuggest) suggest).getId(),
						authorizationContext.asAuthorizationContext()), authorizationContext));
			}
		}
		final SearchResult<FederatedSearchResultEntry> result = new SearchResult<>(found.getNumberOfResults(), badges.build(),
				found.getSearchProvider());
		result.setHasMoreResults(found.hasMoreResults());
		// Compared by identity: only this constant asks for the counts per filter type.
		if (facetParameters == StaticSearchFacetParameters.DEFAULT_FACETS) {
			countPerFilterType(result, text, searchContext, subFilters, authorizationContext.asAuthorizationContext());
		}
		return result;
	}

	/**
	 * Counts the results of the search per filter type; for the entity types with a duration also those that
	 * start in the future.
	 */
	private void countPerFilterType(final SearchResult<FederatedSearchResultEntry> result, @Nullable final String text,
			@Nullable final SearchContextModel searchContext, @Nullable final Collection<? extends SubFilter> subFilters,
			final AuthorizationContext authorizationContext) {
		// One instant for all filter types, so the future counts agree with each other.
		final Date now = new Date();
		// Runs one unpaged suggestion per filter type, with no sort, to get the full count of
		// each.
		for (final FilterType filterType : getAllFilterTypes()) {
			final SearchResult<SuggestModel<?, ?>> found = suggest(text, searchContext, ImmutableSet.of(filterType), null,
					subFilters, 0, Integer.MAX_VALUE, authorizationContext);
			result.setFilterCount(filterType, FilterTypeCountType.STANDARD, found.getNumberOfResults());
			final EntityType entityType = FilterTypes.TO_ENTITY_TYPE.apply(filterType);
			// Only entity types with a duration get a future count: results starting after now;
			// those without a start are not counted.
			if (entityType != null && _entityConfigService.getDurationTimeOption(entityType) != EntityDurationTimeOption.OFF) {
				int future = 0;
				for (final SuggestModel<?, ?> suggest : found.getResults()) {
					final Date startAt = ((EntitySuggest) suggest).getStartAt();
					if (startAt != null && startAt.after(now)) {
						future++;
					}
				}
				result.setFilterCount(filterType, FilterTypeCountType.FUTURE, future);
			}
		}
	}

	/**
	 * @return the filter types that the index holds documents of: the persons, the entities of each
	 *         entity type and the posts of the feeds
	 */
	@Nonnull
	public ImmutableSet<FilterType> getAllFilterTypes() {
		// Guava's ImmutableSet keeps insertion order and drops duplicates: persons, then the
		// entity types in configured order, then posts.
		final ImmutableSet.Builder<FilterType> result = ImmutableSet.builder();
		result.add(StaticFilterType.PROFILES);
		for (final EntityType entityType : _entityConfigService.getOrderedEntityTypes()) {
			result.add(FilterTypes.getByEntityType(entityType));
		}
		result.add(StaticFilterType.WORKSTREAMS);
		return result.build();
	}

	/**
	 * The entities an entity context limits a search to, null for no limit.
	 */
	@CheckForNull
	private ImmutableSet<EntityId> contextEntities(@Nullable final SearchContextModel searchContext) {
		// Only the ENTITY and ENTITY_AND_SUBENTITIES contexts with an entity id limit the search.
		if (searchContext == null || searchContext.getEntityId() == null
				|| searchContext.getSearchContext() != SearchContext.ENTITY
						&& searchContext.getSearchContext() != SearchContext.ENTITY_AND_SUBENTITIES) {
			return null;
		}
		// ENTITY limits to the direct children; ENTITY_AND_SUBENTITIES to all descendants. The
		// context entity itself is never in the set.
		final boolean deep = searchContext.getSearchContext() == SearchContext.ENTITY_AND_SUBENTITIES;
		final ImmutableSet.Builder<EntityId> result = ImmutableSet.builder();
		final List<EntityId> parents = new ArrayList<>(ImmutableList.of(searchContext.getEntityId()));
		// Walks breadth first: each child found is queued only in the deep case, so the flat case
		// ends after one level.
		while (!parents.isEmpty()) {
			for (final DBEntity child : _entityDAO.findChildren(parents.remove(0))) {
				result.add(child.getId());
				if (deep) {
					parents.add(child.getId());
				}
			}
		}
		return result.build();
	}

	/**
	 * The sub filter that limits person suggestions to those that may do the action on the
	 * entity; null, as the index keeps no permissions of persons (the suggestions stay unlimited).
	 */
	@CheckForNull
	public SubFilter getSubFilterForStaticEntityAction(final EntityId entityId, final Action action) {
		return null;
	}

	/**
	 * The sub filter that limits person suggestions to the predefined reviewers of the stage;
	 * null, as the index keeps no roles of persons (see
	 * {@link #getPotentialReviewersForEntityByReviewStage} for the reviewers by role).
	 */
	@CheckForNull
	public SubFilter getSubFilterForReviewStageRoles(final EntityId entityId, final int stageIndex) {
		return null;
	}

	/**
	 * The persons that may review the entity in the stage: those holding one of the stage's
	 * predefined reviewer roles, or every person that is not blocked where the stage has none, by
	 * name.
	 */
	@Nonnull
	public ListAndCount<PersonSuggest> getPotentialReviewersForEntityByReviewStage(final EntityId entityId,
			final int reviewStage, final int offset, final int numberOfResults, final AuthorizationContext authorizationContext) {
		final DBEntity entity = _entityDAO.findById(entityId);
		// An entity that is not found has no reviewer roles, so every unblocked person is offered.
		final ImmutableSet<String> roles = entity == null ? ImmutableSet.<String>of()
				: _entityConfigService.getVersionReleaseReviewerConfig(entity.getType()).getPredefinedReviewerRoles(reviewStage);
		final List<PersonSuggest> persons = new ArrayList<>();
		for (final DBPerson person : sortedPersons()) {
			// Roles are compared by the PersonRole name; one matching role is enough.
			if (roles.isEmpty() || person.getRoles().stream().map(PersonRole::name).anyMatch(roles::contains)) {
				persons.add(toPersonSuggest(person, ""));
			}
		}
		return new ListAndCount<>(persons, offset, numberOfResults);
	}

	/**
	 * The persons that may author a version of the entity: every person that is not blocked, by
	 * name.
	 */
	@Nonnull
	public ListAndCount<PersonSuggest> getPotentialAuthorsForEntity(final EntityId entityId, final int offset,
			final int numberOfResults, final AuthorizationContext authorizationContext) {
		final List<PersonSuggest> persons = new ArrayList<>();
		for (final DBPerson person : sortedPersons()) {
			persons.add(toPersonSuggest(person, ""));
		}
		return new ListAndCount<>(persons, offset, numberOfResults);
	}

	/**
	 * The ids of the children of the types under the parent that the user may read, sorted (by
	 * name, by creation or by last change) and paged; the count is that of all of them.
	 */
	@Nonnull
	public ListAndCount<EntityId> getVisibleChildrenIds(final AuthorizationContext authorizationContext,
			final EntityId parentId, final ImmutableSet<EntityType> entityTypes, final int offset, final int numberOfResults,
			@Nullable final SortType sortType, @Nullable final Collection<? extends SubFilter> subFilters) {
		final List<DBEntity> children = new ArrayList<>();
		// Children of other types are left out before the authorization check.
		for (final DBEntity child : _entityDAO.findChildren(parentId)) {
			if (entityTypes.contains(child.getType())) {
				children.add(child);
			}
		}
		// One batch check over all candidates; the count then covers only readable children.
		final ImmutableSet<EntityId> allowed = authorizationContext.filterAllowedIds(
				children.stream().map(DBEntity::getId).collect(ImmutableList.toImmutableList()), StaticEntityAction.ENTITY_READ_DETAILS);
		children.removeIf(child -> !allowed.contains(child.getId()));
		children.sort(comparator(sortType));
		final List<EntityId> ids = new ArrayList<>();
		for (final DBEntity child : children) {
			ids.add(child.getId());
		}
		return new ListAndCount<>(ids, offset, numberOfResults);
	}

	@Nonnull
	private static Comparator<DBEntity> comparator(@Nullable final SortType sortType) {
		// A null sort sorts by name.
		final Comparator<DBEntity> byName = Comparator.comparing(entity -> Strings.nullToEmpty(entity.getName()).toLowerCase(Locale.ROOT));
		if (sortType == null) {
			return byName;
		}
		// A missing date counts as 0, so it sorts first when ascending and last when descending.
		final Comparator<DBEntity> byCreation = Comparator.comparing(entity -> time(entity.getCreateDate()));
		final Comparator<DBEntity> byChange = Comparator.comparing(entity -> time(entity.getModifyDate()));
		return sortType.accept(new SortType.Visitor<Comparator<DBEntity>>() {
			@Override
			public Comparator<DBEntity> visitActivity() {
				// Latest change first.
				return byChange.reversed();
			}

			@Override
			public Comparator<DBEntity> visitAlphabetical() {
				return byName;
			}

			@Override
			public Comparator<DBEntity> visitRelevance() {
				// Entities have no score, so relevance falls back to the name.
				return byName;
			}

			@Override
			public Comparator<DBEntity> visitTimeAscending() {
				return byCreation;
			}

			@Override
			public Comparator<DBEntity> visitTimeDescending() {
				return byCreation.reversed();
			}

			@Override
			public Comparator<DBEntity> visitPublicationDate() {
				return byCreation.reversed();
			}

			@Override
			public Comparator<DBEntity> visitExpirationDate() {
				return byChange;
			}
		});
	}

	private static long time(@Nullable final Date date) {
		return date == null ? 0L : date.getTime();
	}

	@Nonnull
	private List<DBPerson> sortedPersons() {
		final List<DBPerson> persons = new ArrayList<>();
		for (final DBPerson person : _personStore.getAll()) {
			// Blocked persons are never offered.
			if (!person.isBlocked()) {
				persons.add(person);
			}
		}
		// A null full name sorts as "".
		persons.sort(Comparator.comparing(person -> Strings.nullToEmpty(person.getFullName()).toLowerCase(Locale.ROOT)));
		return persons;
	}

	@Nonnull
	static PersonSuggest toPersonSuggest(final DBPerson person, final String query) {
		final PersonSuggest suggest = new PersonSuggest();
		suggest.setId(person.getId());
		suggest.setName(person.getFullName());
		// With an empty query nothing is marked.
		suggest.setHtmlHighlightedName(highlight(Strings.nullToEmpty(person.getFullName()), query));
		suggest.setFirstName(person.getFirstName());
		suggest.setLastName(person.getLastName());
		suggest.setEmail(person.getEmail());
		suggest.setLogo(person.getImage());
		suggest.setActive(person.isActivated());
		suggest.setBlocked(person.isBlocked());
		return suggest;
	}

	/**
	 * The text with each word of the query in it between the highlight markers {@code [hl]} and {@code [/hl]}, which
	 * the client turns into tags after escaping the text ({@code HTMLUtil.highlightedHtmlEscape}).
	 */
	@Nonnull
	static String highlight(final String text, final String query) {
		final StringBuilder highlighted = new StringBuilder();
		// Splits before and after each whitespace character, keeping it as its own part, so
		// joining the parts gives the text back. For example, "Anna Berg" with query "an" becomes
		// "[hl]Anna[/hl] Berg".
		for (final String part : text.split("(?<=\\s)|(?=\\s)")) {
			boolean matched = false;
			// A leading space in the query yields an empty first word, which matches nothing.
			for (final String word : query.toLowerCase(Locale.ROOT).split("\\s+")) {
				// A case-insensitive prefix match, and one matching word is enough: "an" marks
				// "Anna" but not "Hanna".
				matched |= !word.isEmpty() && part.toLowerCase(Locale.ROOT).startsWith(word);
			}
			highlighted.append(matched ? "[hl]" + part + "[/hl]" : part);
		}
		return highlighted.toString();
	}

	@Nonnull
	private static <T> List<T> page(final List<T> list, final int offset, final int numberOfResults) {
		// Clamps both ends into the list. For example, 10 items with offset 8 and 5 results give
		// items 8 and 9; offset 12 or a negative number of results gives an empty page.
		final int start = Math.max(0, Math.min(offset, list.size()));
		return list.subList(start, Math.max(start, Math.min(list.size(), start + Math.max(0, numberOfResults))));
	}

	@Autowired
	private MyContentsService _myContentsService;

	@Autowired
	private ProfileTeaserService _profileTeaserService;

	/**
	 * Searches the contents of the user, or of the person of the context's profile (a context of
	 * {@link SearchContext#isMyContentContext()}): the entities that belong to him in the context
	 * ({@link MyContentsService#getMyContentIds}) of the types of the filter types
	 * ({@link FilterTypes#TO_ENTITY_TYPE}; every activated type for {@link StaticFilterType#ALL}),
	 * whose names hold the words of the text, that the user may read and, with a
	 * {@link DateSubFilter}, that are still to come or over; sorted (the time sorts by start, no sort
	 * by name) and paged.
	 *
	 * @param subFilters further restrictions (of these the store can apply the dates; it keeps no
	 *            archive data)
	 */
	@Nonnull
	private SearchResult<FederatedSearchResultEntry> searchMyContents(@Nullable final String text,
			final Collection<? extends FilterType> filterTypes, @Nullable final SortType sortType,
			final SearchContextModel searchContext, @Nullable final Collection<? extends SubFilter> subFilters,
			final int offset, final int numberOfResults,
			final AuthorizationCheckContextWithUserId authorizationContext) {
		// ALL adds every activated entity type; filter types without an entity type, such as
		// persons or posts, add nothing.
		final Set<EntityType> types = new HashSet<>();
		for (final FilterType filterType : filterTypes) {
			if (StaticFilterType.ALL.equals(filterType)) {
				types.addAll(_entityConfigService.getOrderedActivatedEntityTypes());
			} else if (FilterTypes.TO_ENTITY_TYPE.apply(filterType) != null) {
				types.add(FilterTypes.TO_ENTITY_TYPE.apply(filterType));
			}
		}
		// A null list of sub filters restricts nothing.
		final Collection<? extends SubFilter> restrictions = subFilters == null ? ImmutableSet.<SubFilter>of() : subFilters;
		final long now = System.currentTimeMillis();
		// An empty text gives the single word "", which every name contains, so all contents
		// match.
		final String[] words = Strings.nullToEmpty(text).trim().toLowerCase(Locale.ROOT).split("\\s+");
		final List<DBEntity> entities = new ArrayList<>();
		// The person of the context's profile, else the user.
		final PersonId personId = searchContext.getProfileId() == null ? authorizationContext.getUserId()
				: searchContext.getProfileId().asPersonId();
		for (final DBEntity entity : _entityDAO.findByIds(_myContentsService.getMyContentIds(searchContext.getSearchContext(),
				types, personId)).values()) {
			final String name = Strings.nullToEmpty(entity.getName()).toLowerCase(Locale.ROOT);
			// Prefers the end and falls back to the start, normalized to the entity's time zone;
			// with neither, end is null.
			final Date end = DateUtil.normalizeDateWithoutTimezone(
					entity.getEndAt() != null ? entity.getEndAt() : entity.getStartAt(), entity.getTimeZone());
			// With FUTURE, the end must be now or later; with PAST, before now. An entity with no
			// date fails both, but passes when neither is set. Reading rights are checked before
			// paging, so the count is of readable entities only.
			if (Arrays.stream(words).allMatch(name::contains)
					&& (!restrictions.contains(DateSubFilter.FUTURE) || end != null && end.getTime() >= now)
					&& (!restrictions.contains(DateSubFilter.PAST) || end != null && end.getTime() < now)
					&& authorizationContext.may(entity.getId(), StaticEntityAction.ENTITY_READ_DETAILS)) {
				entities.add(entity);
			}
		}
		final Comparator<DBEntity> byStart = Comparator.comparing(entity -> time(entity.getStartAt()));
		// A time sort orders by start, with a missing start as 0. Any other sort, or none, uses
		// comparator, which sorts by name for null.
		entities.sort(SortType.TIME_ASCENDING.equals(sortType) ? byStart
				: SortType.TIME_DESCENDING.equals(sortType) ? byStart.reversed() : comparator(sortType));
		final List<EntityId> page = page(entities, offset, numberOfResults).stream().map(DBEntity::getId)
				.collect(Collectors.toList());
		final SearchResult<FederatedSearchResultEntry> result = new SearchResult<>(entities.size(),
				ImmutableList.copyOf(_myContentsService.toMyContentEntities(page, authorizationContext)), SearchProvider.JUCO_PROVIDER);
		result.setHasMoreResults(offset + numberOfResults < entities.size());
		return result;
	}

	/** The length up to which the text of a post without title names it. */
	private static final int POSTING_NAME_LENGTH = 80;

	@Autowired
	private WorkstreamService _workstreamService;

	/** The words of a post: its title and its text without markup. */
	@Nonnull
	private static String postingText(final MicroblogPosting posting) {
		// Tags become spaces, so words on both sides of a tag stay apart: "a<br>b" gives "a b".
		return Strings.nullToEmpty(posting.getTitle()) + " " + Strings.nullToEmpty(posting.getText()).replaceAll("<[^>]*>", " ");
	}

	/** The title of a post, else the start of its text. */
	@Nonnull
	private static String postingName(final MicroblogPosting posting) {
		if (!Strings.isNullOrEmpty(posting.getTitle())) {
			return posting.getTitle();
		}
		// Tags and runs of whitespace become single spaces before cutting.
		final String text = Strings.nullToEmpty(posting.getText()).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
		// Longer texts are cut to 80 characters plus an ellipsis: a 100-character text yields its
		// first 80 characters and "…".
		return text.length() > POSTING_NAME_LENGTH ? text.substring(0, POSTING_NAME_LENGTH) + "\u2026" : text;
	}

	/** The result badge of a post: where it was posted, its author, date and attachments. */
	@Nonnull
	private WorkstreamSearchResultBadgeModel toWorkstreamBadge(final WorkstreamMessage message,
			final SearchAuthorizationCheckContext authorizationContext) {
		final WorkstreamSearchResultBadgeModel badge = new WorkstreamSearchResultBadgeModel();
		badge.setId(message.getId());
		badge.setWorkstreamMessageType(WorkstreamMessageType.MICROBLOG_POSTING);
		badge.setIcon(IconType.COMMENT);
		badge.setAuthor(message.getAuthor());
		badge.setPublicationDate(message.getPublishedAt());
		// A post carries no change date of its own, so its publication date serves.
		badge.setModifyDate(message.getPublishedAt());
		if (message instanceof MicroblogPosting) {
			final MicroblogPosting posting = (MicroblogPosting) message;
			badge.setName(postingName(posting));
			badge.setAttachments(posting.getAttachments());
		}
		// An entity origin links the entity, a profile origin the profile; any other origin links
		// neither.
		if (message.getOriginId() instanceof EntityId) {
			final DBEntity entity = _entityDAO.findById((EntityId) message.getOriginId());
			if (entity != null) {
				badge.setLinkedEntities(ImmutableList.of(new SimpleEntityInfo(entity.getId(), entity.getType(),
						Strings.nullToEmpty(entity.getName()), true, _entityConfigService.getApp(entity.getType()),
						_entityConfigService.getMemberWorkflow(entity.getType()))));
			}
		} else if (message.getOriginId() instanceof ProfileId) {
			final DBPerson person = _personStore.getById(((ProfileId) message.getOriginId()).asPersonId());
			if (person != null) {
				badge.setLinkedProfile(_profileTeaserService.getPersonTeaserModelByDBPerson(person, authorizationContext));
			}
		}
		return badge;
	}

	private EntityMemberDAO _memberDAO;

	/** The members of the entities, the persons an entity context limits a search to. */
	@Autowired
	public void setMemberDAO(final EntityMemberDAO memberDAO) {
		_memberDAO = memberDAO;
	}
}
