/*
 * Exercises the entity rules against the seeded data in one fixed tenant. It covers joining and
 * last-admin protection, member inheritance through parent links, event waiting lists, version
 * restore, the hierarchy tree and module, tenant isolation, details visibility and role changes by
 * a manager. Person 1 creates each entity and so acts as its admin, while person 2 starts as an
 * outsider. Each test creates its own entities through the create helper or the service.
 */
package de.braretix.onx.container.business.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.AuthorizationContextProvider;
import de.braretix.onx.authorization.business.ItemRelation;
import de.braretix.onx.common.shared.model.ChildEntitiesTeaserModuleData;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.business.EntityAdministrationWorkflowService;
import de.braretix.onx.container.business.EntityDetailsService;
import de.braretix.onx.container.business.EntityEventWorkflowService;
import de.braretix.onx.container.business.EntityMemberWorkflowService;
import de.braretix.onx.container.business.EntityVersionService;
import de.braretix.onx.container.business.model.EntityVersion;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityDetailsNotVisibleException;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.AddMemberResultKey;
import de.braretix.onx.container.shared.model.MakeCoAdminStatusKey;
import de.braretix.onx.container.shared.model.MemberChangeOptions;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBEntityLink;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.hierarchy.business.HierarchyService;
import de.braretix.onx.hierarchy.shared.model.EntityTreeItemData;
import de.braretix.onx.hierarchy.shared.model.HierarchyModuleData;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.common.shared.model.component.ChildEntitiesComponentType;
import de.braretix.onx.common.shared.model.component.StaticComponentType;
import de.braretix.onx.container.shared.server.model.EntityItem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** The membership and version rules the entity jobs rest on, with the seeded persons. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class EntityRulesTest {

	/**
	 * The tenant the seeded persons belong to; every context and every created entity below lives
	 * in it.
	 */
	private static final TenantId TENANT = new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc");
	private static final PersonId ADA = new PersonId(1);
	private static final PersonId ANNA = new PersonId(2);

	@Autowired
	private AuthorizationContextProvider _contexts;

	@Autowired
	private EntityServiceImpl _entityService;

	@Autowired
	private EntityMemberWorkflowService _memberWorkflow;

	@Autowired
	private EntityEventWorkflowService _eventWorkflow;

	@Autowired
	private EntityMemberDAO _memberDAO;

	@Autowired
	private EntityVersionService _versionService;

	@Autowired
	private HierarchyService _hierarchyService;

	@Autowired
	private EntityComponentModels _componentModels;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private EntityDetailsService _detailsService;

	@Autowired
	private EntityAdministrationWorkflowService _administration;

	@Autowired
	private EntityItemRelationResolver _relationResolver;

	private AuthorizationContext _ada;
	private AuthorizationContext _anna;

	/**
	 * Contexts are fetched anew before each test, with German for person 1 and English for person
	 * 2.
	 */
	@BeforeEach
	void setUp() {
		_ada = _contexts.getAuthorizationContext(ADA, TENANT, "de");
		_anna = _contexts.getAuthorizationContext(ANNA, TENANT, "en");
	}

	/**
	 * Creates an entity in the given person's name with optional parent links. Duplicate links
	 * collapse into one, and no entity the user came from is passed.
	 */
	private EntityId create(final String type, final String name, final AuthorizationContext authCtx, final DBEntityLink... parents) {
		final DBEntity entity = new DBEntity();
		entity.setType(EntityType.valueOf(type));
		entity.setName(name);
		entity.setLinkedEntities(ImmutableSet.copyOf(parents).asList());
		return _entityService.create(entity, null, authCtx);
	}

	@Test
	void joiningAndLeavingKeepsTheLastAdmin() {
		final EntityId group = create("group", "Runners", _ada);
		_memberWorkflow.joinEntity(group, _anna);
		// Joining an open group as an outsider gives exactly the MEMBER role.
		assertEquals(ImmutableSet.of(EntityMemberRole.MEMBER), _memberDAO.getRoles(group, ANNA));
		// A second join by a person who is already a member is refused rather than ignored.
		assertThrows(PermissionDeniedException.class, () -> _memberWorkflow.joinEntity(group, _anna));
		// A plain member may not remove others. The sole admin may not leave, so the group never
		// loses its last admin this way.
		assertThrows(PermissionDeniedException.class, () -> _memberWorkflow.removeMembersFromEntity(group, ImmutableSet.of(ADA), _anna));
		assertThrows(PermissionDeniedException.class, () -> _memberWorkflow.leaveEntity(group, ADA, _ada));
		_memberWorkflow.leaveEntity(group, ANNA, _anna);
		// After leaving, the person holds no role at all: an empty set, not null.
		assertEquals(ImmutableSet.of(), _memberDAO.getRoles(group, ANNA));
	}

	@Test
	void childrenInheritMembersOnlyWhereTheLinkSaysSoAndOnlyAllowedTypesLink() {
		final EntityId group = create("group", "Choir", _ada);
		_memberWorkflow.joinEntity(group, _anna);
		// The last link flag decides inheritance. The page created with true shows the group
		// member as MEMBER, while the one with false shows that person only as VIEWER.
		final EntityId inheriting = create("page", "Rehearsals", _ada, new DBEntityLink(group, false, true));
		final EntityId separate = create("page", "Concerts", _ada, new DBEntityLink(group, false, false));
		assertEquals(ItemRelation.MEMBER, _relationResolver.getRelation(inheriting, ANNA));
		assertEquals(ItemRelation.VIEWER, _relationResolver.getRelation(separate, ANNA));
		// A group may not be linked below another group, so creating one with such a parent link
		// is refused.
		assertThrows(PermissionDeniedException.class, () -> create("group", "Sub choir", _ada, new DBEntityLink(group, true, true)));
		// the entity the user came from is no parent where it can't have the type
		final DBEntity subChoir = new DBEntity();
		subChoir.setType(EntityType.valueOf("group"));
		subChoir.setName("Sub choir");
		// Passed instead as the entity the user came from, the page is dropped as a parent,
		// because a group can't sit under it, so the new group has no links.
		assertTrue(_entityService.getByIdNotNull(_entityService.create(subChoir, inheriting, _ada)).getLinkedEntityIds().isEmpty());
		// Even an inherited member may not delete the page.
		assertThrows(PermissionDeniedException.class, () -> _entityService.deleteEntity(inheriting, _anna));
	}

	@Test
	void fullEventPutsAttendeesOnTheWaitingListUntilAPlaceIsFree() {
		final DBEntity event = new DBEntity();
		event.setType(EntityType.valueOf("event"));
		event.setName("Marathon");
		// A limit of one, so the creator's attendance fills the only place.
		event.setParticipantLimit(1);
		final EntityId id = _entityService.create(event, null, _ada);
		_eventWorkflow.attendEvent(id, _ada);
		_eventWorkflow.attendEvent(id, _anna);
		// The second attendee goes on the waiting list and holds only that role.
		assertEquals(ImmutableSet.of(EntityMemberRole.EVENT_IS_ON_WAITINGLIST), _memberDAO.getRoles(id, ANNA));
		_eventWorkflow.dontAttendEvent(id, _ada);
		// When the first attendee withdraws, the waiting person moves up to attending. The
		// attending role replaces the waiting role rather than being added to it.
		assertEquals(ImmutableSet.of(EntityMemberRole.EVENT_IS_ATTENDING), _memberDAO.getRoles(id, ANNA));
		// a new event has no limit (-1)
		final DBEntity funRun = new DBEntity();
		funRun.setType(EntityType.valueOf("event"));
		funRun.setName("Fun run");
		final EntityId funRunId = _entityService.create(funRun, null, _ada);
		// With no limit set, attendance goes straight to attending.
		_eventWorkflow.attendEvent(funRunId, _anna);
		assertEquals(ImmutableSet.of(EntityMemberRole.EVENT_IS_ATTENDING), _memberDAO.getRoles(funRunId, ANNA));
	}

	@Test
	void anOldVersionComesBackAsTheNewestAndOnlyForTheAdmin() {
		final EntityId group = create("group", "Readers", _ada);
		// The rename adds a second version, so the version list holds two entries.
		_entityService.updateTitle(group, "Book club", _ada);
		// Index 1 is the version from creation, so the list is ordered newest first.
		final EntityVersion first = _versionService.getEntityVersions(group, 0, 10, _ada).get(1);
		// Only the entity's admin may restore a version; the outsider is refused.
		assertThrows(PermissionDeniedException.class, () -> _versionService.restoreVersion(first.getId(), _anna));
		final EntityVersion restored = _versionService.restoreVersion(first.getId(), _ada);
		assertEquals("Readers", _entityService.getByIdNotNull(group).getName());
		// Restoring does not rewind history. The old name comes back as version 3, on top of
		// versions 1 and 2, and the new version records which version it was restored from.
		assertEquals(3, restored.getVersion());
		assertEquals(first.getId(), restored.getRestoredVersionId());
	}

	@Test
	void treeLeadsFromTheTopParentDownToTheEntity() {
		final EntityId group = create("group", "Orchestra", _ada);
		final EntityId strings = create("page", "Strings", _ada, new DBEntityLink(group, true, true));
		final EntityId violins = create("page", "Violins", _ada, new DBEntityLink(strings, true, true));
		create("page", "Brass", _ada, new DBEntityLink(group, true, true));
		final ImmutableSet<EntityType> types = ImmutableSet.of(EntityType.valueOf("group"), EntityType.valueOf("page"));
		// Asked from the deepest page, the tree starts at the top parent, the group, and opens the
		// path down to that page.
		final EntityTreeItemData top = _hierarchyService.getEntityTreeWithParentNodeByEntityId(violins, types, _anna).get(0);
		assertEquals(group, top.getEntity().getId());
		// The group has two children. Brass comes first although it was created after Strings, and
		// index 1 is the opened Strings branch holding Violins.
		assertEquals(2, top.getChildCount());
		assertEquals("Brass", top.getChilds().get(0).getEntity().getName());
		final EntityTreeItemData stringsNode = top.getChilds().get(1);
		assertEquals(strings, stringsNode.getEntity().getId());
		assertEquals(violins, stringsNode.getChilds().get(0).getEntity().getId());
		// Asking only for direct children still reports a child count of one for Strings at index
		// 1, its single child being Violins.
		assertEquals(1, _hierarchyService.getDirectChildEntityTree(group, types, _anna).get(1).getChildCount());
	}

	@Test
	void hierarchyModuleShowsTheChildrenAndOffersCreatingOnlyToMembers() {
		final EntityId group = create("group", "Gardeners", _ada);
		create("page", "Seeds", _ada, new DBEntityLink(group, true, true));
		final EntityItem item = new EntityItem(_entityService.getByIdNotNull(group));
		// The hierarchy module is built for the outsider. It lists the child page but offers no
		// create actions.
		final HierarchyModuleData forAnna = (HierarchyModuleData) _componentModels.getComponents(item, _anna).get(StaticComponentType.HIERARCHY)
				.getModuleData();
		assertEquals("Seeds", forAnna.getEntityTreeData().getChildTree().get(0).getEntity().getName());
		assertEquals(ImmutableSet.of(), forAnna.getCreatePermissions());
		// the child entities list of the group shows its teasers
		assertTrue(_componentModels.getComponents(item, _anna).get(new ChildEntitiesComponentType(EntityType.valueOf("event")))
				.getModuleData() instanceof ChildEntitiesTeaserModuleData);
		// After the outsider joins, the same item offers that member the creation of pages and
		// events below the group.
		_memberWorkflow.joinEntity(group, _anna);
		final HierarchyModuleData forMember = (HierarchyModuleData) _componentModels.getComponents(item, _anna).get(StaticComponentType.HIERARCHY)
				.getModuleData();
		assertEquals(ImmutableSet.of(Actions.entityCreate(EntityType.valueOf("page")), Actions.entityCreate(EntityType.valueOf("event"))),
				forMember.getCreatePermissions());
	}

	@Test
	void entitiesOfAnotherTenantAreHidden() {
		final EntityId group = create("group", "Local", _ada);
		// Before the move, the outsider sees the group as VIEWER.
		assertEquals(ItemRelation.VIEWER, _relationResolver.getRelation(group, ANNA));
		final DBEntity moved = _entityService.getByIdNotNull(group);
		moved.setTenantId(new TenantId("other-tenant"));
		// The tenant is changed directly through the DAO, outside the service's rules.
		_entityDAO.update(moved);
		// A null relation, rather than VIEWER, means the entity does not exist at all for a person
		// of the other tenant.
		assertEquals(null, _relationResolver.getRelation(group, ANNA));
	}

	@Test
	void detailsShowTheParentsAndTheUsersActionsAndAreRefusedWhenHidden() {
		final EntityId group = create("group", "Painters", _ada);
		final EntityId page = create("page", "Oil", _ada, new DBEntityLink(group, true, true));
		// The outsider's details list the parent group first, offer joining and withhold
		// modifying.
		final EntityDetails details = _detailsService.getDetailsById(page, _anna);
		assertEquals("Painters", details.getLinkedEntities().get(0).getName());
		assertTrue(details.getMay().contains(StaticEntityAction.ENTITY_JOIN));
		assertEquals(false, details.getMay().contains(StaticEntityAction.ENTITY_MODIFY));
		assertTrue(details.getComponents().containsKey(StaticComponentType.HIERARCHY));
		// Once visibility is limited to MEMBER, reading the details as the outsider throws instead
		// of returning a reduced view.
		_entityDAO.setPrivacySetting(page, DBPrivacyType.VISIBILITY, ImmutableSet.of(EntityMemberRole.MEMBER.getName()));
		assertThrows(EntityDetailsNotVisibleException.class, () -> _detailsService.getDetailsById(page, _anna));
	}

	@Test
	void managerAddsAMemberAndChangesTheRoles() {
		final EntityId group = create("group", "Chess", _ada);
		final MemberChangeOptions byAda = MemberChangeOptions.buildDefaultWith(_ada);
		// The outsider may not assign roles, not even to himself.
		assertThrows(PermissionDeniedException.class, () -> _memberWorkflow.managerAssignRoleToPerson(group, ImmutableSet.of(ANNA),
				EntityMemberRole.MEMBER, MemberChangeOptions.buildDefaultWith(_anna), _anna));
		// The first assignment counts one MEMBER_ADDED, and repeating it counts one
		// ALREADY_MEMBER. Unlike joinEntity, a repeat here is reported rather than refused.
		assertEquals(1, _memberWorkflow.managerAssignRoleToPerson(group, ImmutableSet.of(ANNA), EntityMemberRole.MEMBER, byAda, _ada)
				.count(AddMemberResultKey.MEMBER_ADDED));
		assertEquals(1, _memberWorkflow.managerAssignRoleToPerson(group, ImmutableSet.of(ANNA), EntityMemberRole.MEMBER, byAda, _ada)
				.count(AddMemberResultKey.ALREADY_MEMBER));
		// Promoting person 2 to co-admin already gives the ADMIN relation.
		assertEquals(Integer.valueOf(1), _administration.grantMembersToCoAdmin(group, ImmutableSet.of(ANNA), byAda).get(MakeCoAdminStatusKey.STATUS_CHANGED));
		assertEquals(ItemRelation.ADMIN, _relationResolver.getRelation(group, ANNA));
		// Granting full admin hands the role over: person 2 then holds MEMBER and ADMIN, and
		// person 1 is left with only CO_ADMIN.
		_administration.grantMemberToAdmin(group, ANNA, byAda);
		assertEquals(ImmutableSet.of(EntityMemberRole.MEMBER, EntityMemberRole.ADMIN), _memberDAO.getRoles(group, ANNA));
		assertEquals(ImmutableSet.of(EntityMemberRole.CO_ADMIN), _memberDAO.getRoles(group, ADA));
	}
}
