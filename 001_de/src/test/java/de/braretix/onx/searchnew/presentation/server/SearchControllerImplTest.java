/*
 * Drives the search controller through the real web context in four tests: a search whose
 * parameters pass through a history token, a platform-wide search, a search of a profile's
 * content, and a search in an entity that does not exist. The first test encodes its parameters
 * into a token array, decodes them, and requires the round trip to be equal before it searches
 * with the decoded copy, so token encoding and search are checked together. Entities are inserted
 * directly through the DAO, and a link to a parent is what places a child in that parent's
 * context. Each test signs in before calling the controller, and an after-each hook signs out.
 */
package de.braretix.onx.searchnew.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBEntityLink;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.searchnew.business.SearchService;
import de.braretix.onx.searchnew.presentation.shared.SearchController;
import de.braretix.onx.searchnew.shared.model.ArchiveSubFilter;
import de.braretix.onx.searchnew.shared.model.EntitySearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.FilterTypeCountType;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchProviderId;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SearchResultViewType;
import de.braretix.onx.searchnew.shared.model.SearchTokenUtil;
import de.braretix.onx.searchnew.shared.model.SearchTrackingAction;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacetParameters;
import de.braretix.onx.searchnew.shared.model.TagSubFilter;
import de.braretix.onx.searchnew.shared.model.WorkstreamSearchResultBadgeModel;

/**
 * The search RPC service ({@code /search/controller}) through the real context, with parameters that went
 * through a search history token as the client sends them.
 */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
class SearchControllerImplTest {

	/**
	 * The entity type of every inserted entity, also used to pick the group filter in the
	 * assertions.
	 */
	private static final EntityType GROUP = EntityType.valueOf("group");

	@Autowired
	private SearchController _searchController;

	@Autowired
	private SearchService _searchService;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private PersonService _personService;

	@Autowired
	private EntityMemberDAO _memberDAO;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	/**
	 * Stores a group with the given name and returns its id. A non-null parent adds a single link
	 * to it.
	 */
	private EntityId entity(final String name, final EntityId parentId) {
		final DBEntity entity = new DBEntity();
		entity.setType(GROUP);
		entity.setName(name);
		if (parentId != null) {
			entity.getLinkedEntities().add(new DBEntityLink(parentId, true, true));
		}
		return _entityDAO.insert(entity);
	}

	@Test
	void searchOfAHistoryTokenFindsTheEntityInItsContext() throws Exception {
		final EntityId coast = entity("Coast Walkers", null);
		final EntityId keepers = entity("Lighthouse Keepers", coast);
		// A second "lighthouse" group outside the coast context, which the entity-context search
		// must leave out.
		entity("Lighthouse Painters", null);
		SignedIn.as(_personService, SignedIn.ADMIN);
		// Group filter in the coast context, alphabetical order, non-archived items only and a tag
		// sub filter whose value holds a semicolon and a space; the equality check below covers
		// that value too.
		final SearchParameters parameters = new SearchParameters("lighthouse", FilterTypes.getByEntityType(GROUP),
				SearchContext.ENTITY, coast, null, SortType.ALPHABETICAL,
				ImmutableSet.of(ArchiveSubFilter.NON_ARCHIVED, new TagSubFilter("sea; salt")), SearchProviderId.JUCO_ID,
				StaticSearchFacetParameters.DEFAULT_FACETS);

		// Turns the parameters into the token array of the result list view and back again, with
		// null as the second argument of the decoding.
		final SearchParameters fromToken = SearchTokenUtil.convertParamsToSearchParameters(
				Arrays.asList(SearchTokenUtil.toSearchTokenParamArray(parameters, SearchResultViewType.RESULT_LIST)), null);
		assertEquals(parameters, fromToken);

		// The last argument is a tracking id; it later shows up in the service's feedback with the
		// perform-search action.
		final SearchResult<FederatedSearchResultEntry> result = _searchController.search(fromToken, 0, 10, "track-lighthouse");
		// Only the keepers match. The painters also contain "lighthouse", but they are not linked
		// to coast.
		assertEquals(1, result.getNumberOfResults());
		final EntitySearchResultBadgeModel badge = (EntitySearchResultBadgeModel) result.getResults().get(0);
		assertEquals(keepers, badge.getId());
		assertEquals(coast, badge.getLinkedEntities().get(0).getId());
		// The keepers group has no children of its own, so the flag is false rather than null.
		assertEquals(Boolean.FALSE, badge.isHasChildren());
		// Standard filter counts: one hit for groups and none for profiles.
		assertEquals(1, result.getFilterCount().get(FilterTypes.getByEntityType(GROUP)).count(FilterTypeCountType.STANDARD));
		assertEquals(0, result.getFilterCount().get(StaticFilterType.PROFILES).count(FilterTypeCountType.STANDARD));
		assertTrue(_searchService.getFeedback().stream().anyMatch(feedback -> "track-lighthouse".equals(feedback.getSearchTrackingId())
				&& feedback.getAction() == SearchTrackingAction.USER_PERFORM_SEARCH));
		// A count with the same parameters agrees with the number of results of the search.
		assertEquals(1, _searchController.count(fromToken).getNumberOfResults());
	}

	@Test
	void searchFindsThePostOfTheFeedWithItsAuthor() throws Exception {
		// No post is created in this test; the single hit comes from data present when the context
		// starts.
		SignedIn.as(_personService, SignedIn.USER);
		// ALL filter over the entire platform, with no context id, sort or sub filters.
		final SearchParameters parameters = new SearchParameters("lunch", StaticFilterType.ALL, SearchContext.ENTIRE_PLATFORM,
				null, null, null, null, SearchProviderId.JUCO_ID, StaticSearchFacetParameters.DEFAULT_FACETS);

		final SearchResult<FederatedSearchResultEntry> result = _searchController.search(parameters, 0, 10, null);
		assertEquals(1, result.getNumberOfResults());
		final WorkstreamSearchResultBadgeModel badge = (WorkstreamSearchResultBadgeModel) result.getResults().get(0);
		assertEquals("Team lunch", badge.getName());
		assertEquals("Ada", badge.getAuthor().getFirstname());
		assertEquals(1, result.getFilterCount().get(StaticFilterType.WORKSTREAMS).count(FilterTypeCountType.STANDARD));
	}

	@Test
	void searchOfTheContentsOfAProfileFindsThoseOfItsPerson() throws Exception {
		// The admin becomes admin of one orchard group and the user a member of the other, so the
		// two profiles own different matches.
		_memberDAO.setRoles(entity("Orchard Keepers", null), SignedIn.ADMIN, ImmutableSet.of(EntityMemberRole.ADMIN));
		final EntityId pickers = entity("Orchard Pickers", null);
		_memberDAO.setRoles(pickers, SignedIn.USER, ImmutableSet.of(EntityMemberRole.MEMBER));
		SignedIn.as(_personService, SignedIn.ADMIN);
		// MY_CONTENT with the user's profile id while signed in as admin. The content searched is
		// the profile owner's, not the caller's, so only the pickers group is found.
		final SearchParameters parameters = new SearchParameters("orchard", null, SearchContext.MY_CONTENT,
				SignedIn.USER.asProfileId(), null, null, null, SearchProviderId.JUCO_ID, StaticSearchFacetParameters.DEFAULT_FACETS);

		final SearchResult<FederatedSearchResultEntry> result = _searchController.search(parameters, 0, 10, null);
		assertEquals(1, result.getNumberOfResults());
		assertEquals(pickers, ((EntitySearchResultBadgeModel) result.getResults().get(0)).getId());
	}

	@Test
	void searchInAnEntityThatDoesNotExistIsRefused() {
		SignedIn.as(_personService, SignedIn.ADMIN);
		// An entity id the test expects not to exist, with no provider id and no facets.
		final SearchParameters parameters = new SearchParameters("x", null, SearchContext.ENTITY, new EntityId(987654),
				null, null, null, null, StaticSearchFacetParameters.NO_FACETS);

		// Searching in that context is refused with an invalid-id exception, not answered with an
		// empty result.
		assertThrows(InvalidIdServiceException.class, () -> _searchController.search(parameters, 0, 10, null));
	}
}
