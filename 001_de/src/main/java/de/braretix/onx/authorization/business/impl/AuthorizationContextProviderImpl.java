/*
 * Builds authorization contexts by reading a person's roles from the person store and attaching
 * the item relation resolvers. The constructor indexes the resolvers by item type once, and every
 * context made here shares that map and a single person-independent context. Each call looks up
 * the store again, and a missing store or unknown roles ends in PermissionDeniedException.
 */
package de.braretix.onx.authorization.business.impl;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.AuthorizationContextProvider;
import de.braretix.onx.authorization.business.BasePersonIndependentAuthorizationContext;
import de.braretix.onx.authorization.business.ItemRelationResolver;
import de.braretix.onx.authorization.business.NotLoggedInAuthorizationCheckContext;
import de.braretix.onx.authorization.business.PersonAuthorizationSource;
import de.braretix.onx.authorization.business.PersonRole;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.model.TenantId;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds the contexts from the persons' roles ({@link PersonAuthorizationSource}) and the item
 * relations of the areas ({@link ItemRelationResolver} beans).
 */
@Service
@ParametersAreNonnullByDefault
public class AuthorizationContextProviderImpl implements AuthorizationContextProvider {

	private static final Logger LOG = LoggerFactory.getLogger(AuthorizationContextProviderImpl.class);

	/**
	 * Resolved on each call with getIfAvailable, so a missing store bean does not stop start-up;
	 * it only denies every login.
	 */
	private final ObjectProvider<PersonAuthorizationSource> _personSource;
	private final ImmutableMap<ItemType, ItemRelationResolver> _resolvers;
	private final BasePersonIndependentAuthorizationContext _personIndependentContext;

	/**
	 * @param personSource the store of the persons; while there is none, nobody may log in
	 * @param resolvers the relation resolvers of the areas
	 */
	@Autowired
	public AuthorizationContextProviderImpl(final ObjectProvider<PersonAuthorizationSource> personSource,
			@Autowired(required = false) @Nullable final List<ItemRelationResolver> resolvers) {
		_personSource = personSource;
		final Map<ItemType, ItemRelationResolver> byType = new HashMap<>();
		// Spring passes null when there is no resolver bean at all; that case becomes an empty
		// map, and every item type falls back to the base rules' default.
		for (final ItemRelationResolver resolver : resolvers == null ? Collections.<ItemRelationResolver>emptyList() : resolvers) {
			for (final ItemType type : resolver.getItemTypes()) {
				// put returns the resolver already registered for the type. For example, resolver
				// A for {ENTITY} and then B for {ENTITY, X} makes the put for B's ENTITY return A,
				// so start-up fails instead of B silently replacing A.
				if (byType.put(type, resolver) != null) {
					throw new IllegalStateException("two relation resolvers for item type " + type);
				}
			}
		}
		_resolvers = ImmutableMap.copyOf(byType);
		// The method reference only runs later, when persons are grouped, so it needs the store
		// and resolver fields that are already set at this point.
		_personIndependentContext = new BasePersonIndependentAuthorizationContext(this::getAuthorizationContextForUser);
	}

	@Override
	@Nonnull
	public AuthorizationContext getAuthorizationContextForUser(final PersonId personId) {
		final PersonAuthorizationSource source = _personSource.getIfAvailable();
		if (source == null) {
			throw noSource(personId);
		}
		// A null tenant makes getAuthorizationContext use the person's own tenant.
		return getAuthorizationContext(personId, null, source.getLanguage(personId));
	}

	@Override
	@Nonnull
	public AuthorizationCheckContext getAuthorizationContextForNotLoggedInUser() {
		// A new instance on each call; it holds nothing that changes.
		return new NotLoggedInAuthorizationCheckContext();
	}

	@Override
	@Nonnull
	public AuthorizationContext getAuthorizationContext(final PersonId personId, @Nullable final TenantId tenantId,
			final String locale) {
		final PersonAuthorizationSource source = _personSource.getIfAvailable();
		if (source == null) {
			throw noSource(personId);
		}
		// Null means the person is unknown, blocked or not of the tenant.
		final ImmutableSet<PersonRole> roles = source.getRoles(personId, tenantId);
		if (roles == null) {
			throw new PermissionDeniedException("person " + personId + " may not log in"
					+ (tenantId == null ? "" : " to tenant " + tenantId));
		}
		// An explicit tenant wins. Otherwise the person's own tenant is used, which is null if the
		// store knows none.
		final TenantId effectiveTenant = tenantId != null ? tenantId : source.getTenantId(personId);
		return new AuthorizationContext(personId, effectiveTenant, locale, roles, _resolvers, _personIndependentContext);
	}

	@Nonnull
	private static PermissionDeniedException noSource(final PersonId personId) {
		// Logs each denial and returns the exception, so callers write throw noSource(...) and the
		// compiler sees that the branch ends.
		LOG.warn("no PersonAuthorizationSource bean: person {} is denied", personId);
		return new PermissionDeniedException("no person store to authorize person " + personId);
	}
}
