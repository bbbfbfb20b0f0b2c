package de.braretix.onx.authorization.business;

import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.server.model.Item;

import java.util.Optional;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The rules every authorization context applies: a superadmin may do everything, a tenant admin
 * everything but the superadmin actions; any other user needs the role that the action asks for
 * and, for an action on an item, at least the relation to that item that the action asks for
 * ({@link ActionRule}). The own profile is owned by the user; other relations come from the
 * {@link ItemRelationResolver} of the item's type, and without one an item is visible to all users.
 * Nobody logged in may do nothing.
 */
@ParametersAreNonnullByDefault
public abstract class BaseAuthorizationCheckContext implements AuthorizationCheckContext {

	@Nullable
	private final PersonId _userId;
	@Nullable
	private final TenantId _tenantId;
	private final ImmutableSet<PersonRole> _roles;
	private final ImmutableMap<ItemType, ItemRelationResolver> _resolvers;

	/**
	 * @param userId the logged in user, null for nobody
	 * @param tenantId the tenant the user works in
	 * @param roles the user's platform roles
	 * @param resolvers the relation resolvers by item type
	 */
	protected BaseAuthorizationCheckContext(@Nullable final PersonId userId, @Nullable final TenantId tenantId,
			final ImmutableSet<PersonRole> roles, final ImmutableMap<ItemType, ItemRelationResolver> resolvers) {
		_userId = userId;
		_tenantId = tenantId;
		// A context without user never holds roles, so isAllowed() always denies it whatever roles
		// were passed.
		_roles = userId == null ? ImmutableSet.<PersonRole>of() : roles;
		_resolvers = resolvers;
	}

	@Override
	@CheckForNull
	public PersonId getUserId() {
		return _userId;
	}

	@Override
	public boolean isAuthenticatedUser() {
		return _userId != null;
	}

	@Override
	@Nonnull
	public Optional<TenantId> getOptionalTenantId() {
		return Optional.ofNullable(_tenantId);
	}

	@Override
	@Nonnull
	public TenantId getTenantId() {
		// Code that needs a tenant fails as not logged in; getOptionalTenantId() is for callers
		// that can do without one.
		if (_tenantId == null) {
			throw new NotLoggedInException("no tenant selected");
		}
		return _tenantId;
	}

	/**
	 * The user's platform roles.
	 */
	@Nonnull
	protected ImmutableSet<PersonRole> getRoles() {
		return _roles;
	}

	/** The resolvers by item type, to build contexts of other users alike. */
	@Nonnull
	protected ImmutableMap<ItemType, ItemRelationResolver> getResolvers() {
		return _resolvers;
	}

	@Override
	public boolean may(final Action action) {
		// A null item means a platform-wide check: no relation and no item state are looked at.
		return isAllowed(null, action);
	}

	@Override
	@Nonnull
	public ImmutableSet<Action> may(final Set<? extends Action> actions) {
		return allowed(null, actions);
	}

	@Override
	public boolean may(final ItemId itemId, final Action action) {
		return isAllowed(itemId, action);
	}

	@Override
	@Nonnull
	public ImmutableSet<Action> may(final ItemId itemId, final Set<? extends Action> actions) {
		return allowed(itemId, actions);
	}

	@Override
	public boolean may(final Item<?> item, final Action action) {
		return isAllowed(item.getId(), action);
	}

	@Override
	@Nonnull
	public ImmutableSet<Action> may(final Item<?> item, final Set<? extends Action> actions) {
		return allowed(item.getId(), actions);
	}

	@Override
	public boolean may(final ProfileReadRole role) {
		// Profile reads follow their own rule (mayRead), not an ActionRule.
		return mayRead(role.getProfileId());
	}

	@Override
	public void check(final Action action) {
		if (!isAllowed(null, action)) {
			throw denied(action, null);
		}
	}

	@Override
	public void check(final ItemId itemId, final Action action) {
		if (!isAllowed(itemId, action)) {
			throw denied(action, itemId);
		}
	}

	@Override
	public void check(final Item<?> item, final Action action) {
		check(item.getId(), action);
	}

	@Override
	public void check(final Item<?> item, final Set<? extends Action> actions) {
		// Stops at the first denied action; an empty set passes.
		for (final Action action : actions) {
			check(item.getId(), action);
		}
	}

	@Override
	public void check(final ProfileReadRole role) {
		if (!may(role)) {
			throw new PermissionDeniedException(describeUser() + " may not read " + role.getProfileId());
		}
	}

	@Override
	@Nonnull
	public ImmutableSet<ProfileId> filterRoles(final Iterable<ProfileReadRole> roles) {
		final ImmutableSet.Builder<ProfileId> allowed = ImmutableSet.builder();
		for (final ProfileReadRole role : roles) {
			if (may(role)) {
				allowed.add(role.getProfileId());
			}
		}
		return allowed.build();
	}

	/**
	 * Whether the user may do the action, on the item or, for null, on the platform as a whole.
	 */
	protected boolean isAllowed(@Nullable final ItemId itemId, final Action action) {
		// The item's state is asked first, so a resolver that refuses the action denies even a
		// superadmin.
		if (itemId != null && !stateAllows(itemId, action)) {
			return false;
		}
		if (_roles.contains(PersonRole.SUPERADMIN)) {
			return true;
		}
		final ActionRule rule = ActionRule.of(action);
		// Superadmin actions are closed to everybody else, tenant admins included.
		if (rule.getRole() == PersonRole.SUPERADMIN) {
			return false;
		}
		if (_roles.contains(PersonRole.ADMIN)) {
			return true;
		}
		// From here on only plain users remain; without the USER role a person may do nothing.
		if (rule.getRole() == PersonRole.ADMIN || !_roles.contains(PersonRole.USER)) {
			return false;
		}
		final ItemRelation required = rule.getRelation();
		// No relation is required, or there is no item to relate to: the role alone decides.
		if (required == null || itemId == null) {
			return true;
		}
		final ItemRelation relation = relationTo(itemId);
		// Example: the rule asks for MEMBER and the user is OWNER: allowed; a VIEWER is denied.
		return relation != null && relation.includes(required);
	}

	/**
	 * The user's relation to the item, null for none (or nobody logged in).
	 */
	@CheckForNull
	protected ItemRelation relationTo(final ItemId itemId) {
		final PersonId userId = _userId;
		if (userId == null) {
			return null;
		}
		// The own profile counts as owned without asking any resolver.
		if (itemId.equals(userId.asProfileId())) {
			return ItemRelation.OWNER;
		}
		final ItemRelationResolver resolver = _resolvers.get(itemId.getType());
		// A type without resolver gives every logged in user VIEWER, which meets only rules asking
		// for VIEWER.
		return resolver == null ? ItemRelation.VIEWER : resolver.getRelation(itemId, userId);
	}

	private boolean mayRead(final ProfileId profileId) {
		// Admins read every profile; a user needs any relation to it, so a resolver returning null
		// hides the profile.
		if (_roles.contains(PersonRole.SUPERADMIN) || _roles.contains(PersonRole.ADMIN)) {
			return true;
		}
		return _roles.contains(PersonRole.USER) && relationTo(profileId) != null;
	}

	@Nonnull
	private ImmutableSet<Action> allowed(@Nullable final ItemId itemId, final Set<? extends Action> actions) {
		final ImmutableSet.Builder<Action> allowed = ImmutableSet.builder();
		for (final Action action : actions) {
			if (isAllowed(itemId, action)) {
				allowed.add(action);
			}
		}
		return allowed.build();
	}

	@Nonnull
	private PermissionDeniedException denied(final Action action, @Nullable final ItemId itemId) {
		return new PermissionDeniedException(describeUser() + " may not " + action
				+ (itemId == null ? "" : " on " + itemId));
	}

	@Nonnull
	private String describeUser() {
		return _userId == null ? "anonymous user" : "user " + _userId;
	}

	/**
	 * Whether the state of the item lets the user do the action ({@link ItemRelationResolver#allows}).
	 */
	private boolean stateAllows(final ItemId itemId, final Action action) {
		final ItemRelationResolver resolver = _resolvers.get(itemId.getType());
		// For nobody logged in the state is not asked; the empty roles deny later anyway.
		return _userId == null || resolver == null || resolver.allows(itemId, _userId, action);
	}
}
