/*
 * Unit-tests AuthorizationContextProviderImpl without a Spring context. A
 * StaticListableBeanFactory supplies one in-memory PersonAuthorizationSource, and a single
 * ItemRelationResolver answers for ENTITY items. Roles come from the _roles map, every person is
 * in tenant demo and every language is de. BLOCKED has no entry, so its role lookup gives null and
 * the provider refuses it. The tests then ask contexts about profile actions, entity actions,
 * platform actions and the not-logged-in case.
 */
package de.braretix.onx.authorization.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.impl.AuthorizationContextProviderImpl;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.model.TenantId;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.support.StaticListableBeanFactory;

/**
 * What users may do by their platform roles and their relation to items.
 */
class AuthorizationContextTest {

	/**
	 * Persons 1 to 3 get roles in the constructor; BLOCKED gets no entry in _roles.
	 */
	private static final PersonId USER = new PersonId(1);
	private static final PersonId OTHER = new PersonId(2);
	private static final PersonId ADMIN = new PersonId(3);
	private static final PersonId BLOCKED = new PersonId(4);
	private static final EntityId GROUP = new EntityId(10);

	/**
	 * The source reads this map on every call, so role changes made after construction would be
	 * seen.
	 */
	private final Map<PersonId, ImmutableSet<PersonRole>> _roles = new HashMap<>();
	private final AuthorizationContextProvider _provider;

	AuthorizationContextTest() {
		_roles.put(USER, ImmutableSet.of(PersonRole.USER));
		_roles.put(OTHER, ImmutableSet.of(PersonRole.USER));
		_roles.put(ADMIN, ImmutableSet.of(PersonRole.USER, PersonRole.ADMIN));
		// Returns null for any person missing from _roles and ignores the tenant argument.
		final PersonAuthorizationSource source = new PersonAuthorizationSource() {
			@Override
			public ImmutableSet<PersonRole> getRoles(@Nonnull final PersonId personId, final TenantId tenantId) {
				return _roles.get(personId);
			}

			@Override
			public TenantId getTenantId(@Nonnull final PersonId personId) {
				// The same tenant for every person, including ones without roles.
				return new TenantId("demo");
			}

			@Override
			@Nonnull
			public String getLanguage(@Nonnull final PersonId personId) {
				return "de";
			}
		};
		// USER is member of GROUP, OTHER sees it only
		final ItemRelationResolver entities = new ItemRelationResolver() {
			@Override
			@Nonnull
			public ImmutableSet<ItemType> getItemTypes() {
				return ImmutableSet.of(ItemType.ENTITY);
			}

			@Override
			public ItemRelation getRelation(@Nonnull final ItemId itemId, @Nonnull final PersonId personId) {
				// Any person except USER, including ADMIN and BLOCKED, is a VIEWER of any ENTITY
				// item; the item id is ignored.
				return personId.equals(USER) ? ItemRelation.MEMBER : ItemRelation.VIEWER;
			}
		};
		// The provider gets an ObjectProvider over this factory instead of the source itself;
		// exactly one PersonAuthorizationSource bean is registered.
		final StaticListableBeanFactory beans = new StaticListableBeanFactory();
		beans.addBean("persons", source);
		_provider = new AuthorizationContextProviderImpl(beans.getBeanProvider(PersonAuthorizationSource.class),
				ImmutableList.of(entities));
	}

	@Test
	void ownProfileMayBeEditedOthersNot() {
		final AuthorizationContext user = _provider.getAuthorizationContextForUser(USER);
		// The profile of a person is asProfileId(); editing is allowed only on the user's own
		// profile, while adding a contact is allowed on another person's.
		assertTrue(user.may(USER.asProfileId(), StaticAction.PERSON_EDIT));
		assertFalse(user.may(OTHER.asProfileId(), StaticAction.PERSON_EDIT));
		assertTrue(user.may(OTHER.asProfileId(), StaticAction.PERSON_ADD_CONTACT));
		// check throws PermissionDeniedException in the cases where may returns false.
		assertThrows(PermissionDeniedException.class, () -> user.check(OTHER.asProfileId(), StaticAction.PERSON_EDIT));
		// filterRoles returns the profile id of each ProfileReadRole the user satisfies; both
		// profiles pass, the other person's included.
		assertEquals(ImmutableSet.of(OTHER.asProfileId(), USER.asProfileId()),
				user.filterRoles(ImmutableList.of(ProfileReadRole.of(OTHER), ProfileReadRole.of(USER))));
	}

	@Test
	void itemActionsFollowTheRelationToTheItem() {
		final AuthorizationContext member = _provider.getAuthorizationContextForUser(USER);
		final AuthorizationContext viewer = _provider.getAuthorizationContextForUser(OTHER);
		// MEMBER may leave but not modify; below, VIEWER may read the details but may not leave.
		assertTrue(member.may(GROUP, StaticEntityAction.ENTITY_LEAVE));
		assertFalse(member.may(GROUP, StaticEntityAction.ENTITY_MODIFY));
		assertFalse(viewer.may(GROUP, StaticEntityAction.ENTITY_LEAVE));
		assertTrue(viewer.may(GROUP, StaticEntityAction.ENTITY_READ_DETAILS));
		// The set form of may returns the allowed subset: of LEAVE and MODIFY, only LEAVE remains
		// for a member.
		assertEquals(ImmutableSet.<Action>of(StaticEntityAction.ENTITY_LEAVE),
				member.may(GROUP, ImmutableSet.<Action>of(StaticEntityAction.ENTITY_LEAVE, StaticEntityAction.ENTITY_MODIFY)));
		// groupByAllowed splits the given persons by whether each may leave GROUP. Under TRUE only
		// USER remains, because the resolver makes OTHER and BLOCKED viewers.
		assertEquals(ImmutableSet.of(USER), member.getPersonIndependentAuthorizationContext()
				.groupByAllowed(GROUP, StaticEntityAction.ENTITY_LEAVE, ImmutableSet.of(USER, OTHER, BLOCKED)).get(Boolean.TRUE));
	}

	@Test
	void adminMayAllButSuperadminActions() {
		final AuthorizationContext admin = _provider.getAuthorizationContextForUser(ADMIN);
		// The resolver makes ADMIN a mere VIEWER of GROUP, yet ADMIN may modify it, so the ADMIN
		// role outweighs the item relation.
		assertTrue(admin.may(GROUP, StaticEntityAction.ENTITY_MODIFY));
		assertTrue(admin.may(StaticAction.ADMIN_SYSTEM_ADMINISTRATION));
		// Even with the ADMIN role, managing tenants stays denied.
		assertFalse(admin.may(StaticAction.ADMIN_MANAGE_TENANTS));
		assertFalse(_provider.getAuthorizationContextForUser(USER).may(StaticAction.ADMIN_SYSTEM_ADMINISTRATION));
		// The role names as strings, in the form used for search queries.
		assertEquals(ImmutableSet.of("USER", "ADMIN"), admin.getStaticUserRolesForSearchQuery());
	}

	@Test
	void unknownOrAnonymousUsersMayNothing() {
		// Without a roles entry the provider builds no context at all and throws.
		assertThrows(PermissionDeniedException.class, () -> _provider.getAuthorizationContextForUser(BLOCKED));
		final AuthorizationCheckContext anonymous = _provider.getAuthorizationContextForNotLoggedInUser();
		assertFalse(anonymous.isAuthenticatedUser());
		assertFalse(anonymous.may(StaticAction.CONNECT_USE));
		assertFalse(anonymous.may(ProfileReadRole.of(USER)));
		// The check context for a not-logged-in user cannot be turned into a full
		// AuthorizationContext.
		assertThrows(NotLoggedInException.class, anonymous::asAuthorizationContext);
		// The profile id keeps the number of the person id: person 1 gives profile 1.
		assertEquals(new ProfileId(1), USER.asProfileId());
	}
}
