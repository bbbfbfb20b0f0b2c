package de.braretix.onx.authorization.business;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.server.model.Item;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The authorization of a logged in user: who he is, in which tenant and language he works, and
 * what he may do (see {@link BaseAuthorizationCheckContext} for the rules). Built by the
 * {@link AuthorizationContextProvider}.
 */
@ParametersAreNonnullByDefault
public class AuthorizationContext extends BaseAuthorizationCheckContext implements SearchAuthorizationCheckContext {

	private final PersonId _userId;
	private final String _locale;
	private final BasePersonIndependentAuthorizationContext _personIndependentContext;

	/**
	 * @param userId the logged in user
	 * @param tenantId the tenant the user works in
	 * @param locale the user's language code
	 * @param roles the user's platform roles
	 * @param resolvers the relation resolvers by item type
	 * @param personIndependentContext answers for other users
	 */
	public AuthorizationContext(final PersonId userId, @Nullable final TenantId tenantId, final String locale,
			final ImmutableSet<PersonRole> roles, final ImmutableMap<ItemType, ItemRelationResolver> resolvers,
			final BasePersonIndependentAuthorizationContext personIndependentContext) {
		super(userId, tenantId, roles, resolvers);
		_userId = userId;
		_locale = locale;
		_personIndependentContext = personIndependentContext;
	}

	@Override
	@Nonnull
	public PersonId getUserId() {
		return _userId;
	}

	@Override
	@Nonnull
	public String getLocale() {
		return _locale;
	}

	@Override
	@Nonnull
	public AuthorizationContext asAuthorizationContext() {
		return this;
	}

	/**
	 * The names of the user's platform roles, with the roles a role includes (a superadmin is also
	 * an admin, an admin also a user), so that what is open to users is open to admins too.
	 */
	@Override
	@Nonnull
	public ImmutableSet<String> getStaticUserRolesForSearchQuery() {
		// Example: roles {ADMIN} give {"USER", "ADMIN"}; {SUPERADMIN} gives all three names. No
		// roles give an empty set.
		final ImmutableSet.Builder<String> roles = ImmutableSet.builder();
		for (final PersonRole role : getRoles()) {
			// the constants are ordered from the weakest to the strongest role
			for (final PersonRole included : PersonRole.values()) {
				// Depends on the order of the PersonRole constants, so reordering them changes
				// which hits every user sees.
				if (included.ordinal() <= role.ordinal()) {
					roles.add(included.name());
				}
			}
		}
		return roles.build();
	}

	/**
	 * Answers what other persons may do.
	 */
	@Nonnull
	public BasePersonIndependentAuthorizationContext getPersonIndependentAuthorizationContext() {
		return _personIndependentContext;
	}

	/**
	 * The given ids of the items on which the user may do the action.
	 */
	@Nonnull
	public <I extends ItemId> ImmutableSet<I> filterAllowedIds(final Iterable<I> ids, final Action action) {
		// A set, so an id given twice appears once; the order of first appearance is kept.
		final ImmutableSet.Builder<I> allowed = ImmutableSet.builder();
		for (final I id : ids) {
			if (isAllowed(id, action)) {
				allowed.add(id);
			}
		}
		return allowed.build();
	}

	/**
	 * The given items on which the user may do the action, in their order.
	 */
	@Nonnull
	public <T extends Item<?>> ImmutableList<T> filterAllowedItems(final Iterable<T> items, final Action action) {
		// A list, so an item given twice stays twice.
		final ImmutableList.Builder<T> allowed = ImmutableList.builder();
		for (final T item : items) {
			if (isAllowed(item.getId(), action)) {
				allowed.add(item);
			}
		}
		return allowed.build();
	}

	@Override
	public String toString() {
		// Without a tenant this prints "null" rather than failing as getTenantId() would.
		return "AuthorizationContext[user " + _userId + ", tenant " + getOptionalTenantId().orElse(null) + ", roles "
				+ getRoles() + "]";
	}
}
