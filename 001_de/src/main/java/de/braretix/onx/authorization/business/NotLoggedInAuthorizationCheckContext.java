/*
 * Represents a request without a logged in user: with no user, tenant, roles or resolvers, every
 * may answers false, every check throws PermissionDeniedException and getTenantId throws
 * NotLoggedInException.
 */
package de.braretix.onx.authorization.business;

import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.Nonnull;

/**
 * The authorization of a request without logged in user: it may do nothing.
 */
public final class NotLoggedInAuthorizationCheckContext extends BaseAuthorizationCheckContext {

	public NotLoggedInAuthorizationCheckContext() {
		// The empty role set leaves the base rules no role that grants any action.
		super(null, null, ImmutableSet.<PersonRole>of(), ImmutableMap.<ItemType, ItemRelationResolver>of());
	}

	@Override
	@Nonnull
	public AuthorizationContext asAuthorizationContext() {
		throw new NotLoggedInException("nobody is logged in");
	}
}
