package de.braretix.onx.person.business;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.PersonRole;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.person.model.DBPerson;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Changes the platform roles of the persons. Administrators change roles; the superadmin role is
 * only given or taken by a superadmin.
 */
@Service
@ParametersAreNonnullByDefault
public class PersonRoleService {

	private final PersonStore _store;

	@Autowired
	public PersonRoleService(final PersonStore store) {
		_store = store;
	}

	/**
	 * Replaces the roles of the person; an empty set takes all roles.
	 */
	public void savePersonRoles(final PersonId personId, final ImmutableSet<PersonRole> roles,
			final AuthorizationCheckContext authCtx) {
		// An id of no person throws here, before any right is checked.
		final DBPerson person = InvalidIdServiceException.check(_store.getById(personId));
		// Both added and removed roles count. Going from {USER, SUPERADMIN} to {USER} changes
		// {SUPERADMIN}, so taking the role needs the tenant right as much as giving it.
		check(Sets.symmetricDifference(person.getRoles(), roles).immutableCopy(), authCtx);
		person.setRoles(roles);
		_store.save(person);
	}

	/**
	 * Adds the roles to those of the person.
	 */
	public void addPersonRoles(final PersonId personId, final ImmutableSet<PersonRole> roles,
			final AuthorizationCheckContext authCtx) {
		final DBPerson person = InvalidIdServiceException.check(_store.getById(personId));
		// Only roles the person lacks count. Adding SUPERADMIN to someone who has it needs no
		// tenant right.
		check(Sets.difference(roles, person.getRoles()).immutableCopy(), authCtx);
		person.setRoles(Sets.union(person.getRoles(), roles).immutableCopy());
		_store.save(person);
	}

	private static void check(final ImmutableSet<PersonRole> changed, final AuthorizationCheckContext authCtx) {
		// The administration right is needed even when nothing changes.
		authCtx.check(StaticAction.ADMIN_SYSTEM_ADMINISTRATION);
		if (changed.contains(PersonRole.SUPERADMIN)) {
			authCtx.check(StaticAction.ADMIN_MANAGE_TENANTS);
		}
	}
}
