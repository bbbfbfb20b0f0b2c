/*
 * Tests the suggestion service against the real web application context. Two linked group entities
 * are stored, the group filter type is fully imported into the search index, and suggestions are
 * then requested as the admin. The import must follow the inserts and the sign-in must come before
 * the suggest calls, because every assertion depends on both. A later profile import, run after
 * the parent gains a member, makes that member findable in the parent's context. The signed-in
 * person is cleared after each test.
 */
package de.braretix.onx.searchnew.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBEntityLink;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.searchnew.business.SearchIndexService;
import de.braretix.onx.searchnew.presentation.shared.CommonSearchRemoteService;
import de.braretix.onx.searchnew.shared.model.EntitySuggest;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchContextModel;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

/**
 * The search suggestions of the GWT client ({@code /search/common}) find an indexed entity by a
 * word of its name, within an entity context only its children, and nothing for an unknown word.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class CommonSearchRemoteServiceImplTest {

	@Autowired
	private CommonSearchRemoteService _service;

	@Autowired
	private PersonService _personService;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private EntityMemberDAO _memberDAO;

	@Autowired
	private SearchIndexService _searchIndexService;

	/**
	 * Clears the sign-in made by the test so the next test starts with no identity.
	 */
	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	/**
	 * Inserts a group with the given name and returns its new id. A non-null parent adds one link
	 * to that parent, and the suggestions report that link as the first linked entity. The two
	 * boolean flags of the link are passed as they stand.
	 */
	private EntityId entity(final String name, final EntityId parentId) {
		final DBEntity entity = new DBEntity();
		entity.setType(EntityType.valueOf("group"));
		entity.setName(name);
		if (parentId != null) {
			entity.getLinkedEntities().add(new DBEntityLink(parentId, true, true));
		}
		return _entityDAO.insert(entity);
	}

	@Test
	void suggestFindsAnIndexedEntityByAWordOfItsName() {
		final EntityId parent = entity("Harbour Rowers", null);
		final EntityId child = entity("Harbour Regatta", parent);
		// Indexes only the group filter type, without the second flag set; the groups inserted
		// above are not suggested before this import.
		_searchIndexService.fullImport(ImmutableSet.<FilterType>of(FilterTypes.getByEntityType(EntityType.valueOf("group"))), false);
		SignedIn.as(_personService, SignedIn.ADMIN);

		// Uses filter ALL, alphabetical order and page 0 of size 10. Both names contain "harbour",
		// and "Harbour Regatta" sorts before "Harbour Rowers", so the child comes first.
		final SearchResult<SuggestModel<?, ?>> all = _service.suggest("harbour", null, null,
				ImmutableSet.<FilterType>of(StaticFilterType.ALL), SortType.ALPHABETICAL, 0, 10);
		assertEquals(2, all.getNumberOfResults());
		assertEquals(child, all.getResults().get(0).getId());
		// The matched word keeps its stored case inside the [hl] markers, although the query is
		// lower case.
		assertEquals("[hl]Harbour[/hl] Regatta", all.getResults().get(0).getHtmlHighlightedName());
		assertTrue(all.getResults().get(0) instanceof EntitySuggest);
		assertEquals(parent, ((EntitySuggest) all.getResults().get(0)).getLinkedEntities().get(0).getId());

		// In the parent's entity context only its child matches, so the parent itself is not
		// counted.
		final SearchResult<SuggestModel<?, ?>> inParent = _service.suggest("harbour",
				SearchContextModel.create(SearchContext.ENTITY, parent), null,
				ImmutableSet.<FilterType>of(FilterTypes.getByEntityType(EntityType.valueOf("group"))), null, 0, 10);
		assertEquals(1, inParent.getNumberOfResults());
		assertEquals(child, inParent.getResults().get(0).getId());

		assertTrue(_service.suggest("nowhere", null, null, ImmutableSet.<FilterType>of(StaticFilterType.ALL), null, 0, 10)
				.getResults().isEmpty());

		// in an entity, the persons found are its members
		_memberDAO.setRoles(parent, new PersonId(2), ImmutableSet.of(EntityMemberRole.MEMBER));
		_searchIndexService.fullImport(ImmutableSet.<FilterType>of(StaticFilterType.PROFILES), false);
		// A null query with the profile filter lists the entity's member (person 2).
		final SearchResult<SuggestModel<?, ?>> members = _service.suggest(null, SearchContextModel.create(SearchContext.ENTITY, parent),
				null, ImmutableSet.<FilterType>of(StaticFilterType.PROFILES), null, 0, 10);
		assertEquals(1, members.getNumberOfResults());
		assertEquals(new PersonId(2), members.getResults().get(0).getId());
	}
}
