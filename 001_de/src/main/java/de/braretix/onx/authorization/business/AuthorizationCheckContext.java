package de.braretix.onx.authorization.business;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.server.model.Item;

import java.util.Optional;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Answers what the user of a request may do. {@code may} tells, {@code check} fails with
 * {@link com.ellebex.toro.common.shared.model.PermissionDeniedException} where {@code may} says no.
 * An action without item is asked for the platform as a whole; an action on an item also needs
 * the user's relation to that item.
 */
public interface AuthorizationCheckContext {

	/**
	 * The logged in user, or null if nobody is logged in.
	 */
	@CheckForNull
	PersonId getUserId();

	/**
	 * Whether a user is logged in.
	 */
	boolean isAuthenticatedUser();

	/**
	 * The tenant the user works in, if any.
	 */
	@Nonnull
	Optional<TenantId> getOptionalTenantId();

	/**
	 * The tenant the user works in.
	 *
	 * @throws com.ellebex.toro.common.shared.model.NotLoggedInException if there is none
	 */
	@Nonnull
	TenantId getTenantId();

	/**
	 * Asked for the platform as a whole, without any item.
	 */
	boolean may(@Nonnull Action action);

	/**
	 * The given actions that the user may do.
	 */
	@Nonnull
	ImmutableSet<Action> may(@Nonnull Set<? extends Action> actions);

	/**
	 * Also needs the user's relation to the item.
	 */
	boolean may(@Nonnull ItemId itemId, @Nonnull Action action);

	/**
	 * The given actions that the user may do on the item.
	 */
	@Nonnull
	ImmutableSet<Action> may(@Nonnull ItemId itemId, @Nonnull Set<? extends Action> actions);

	/**
	 * The same question for an item already loaded, such as an AlbumItem.
	 */
	boolean may(@Nonnull Item<?> item, @Nonnull Action action);

	/**
	 * The given actions that the user may do on the item.
	 */
	@Nonnull
	ImmutableSet<Action> may(@Nonnull Item<?> item, @Nonnull Set<? extends Action> actions);

	/**
	 * Whether the user holds this profile read right.
	 */
	boolean may(@Nonnull ProfileReadRole role);

	/**
	 * Fails where the matching may says no, with PermissionDeniedException.
	 */
	void check(@Nonnull Action action);

	/**
	 * Fails where may for this item says no.
	 */
	void check(@Nonnull ItemId itemId, @Nonnull Action action);

	/**
	 * Fails where may for this loaded item says no.
	 */
	void check(@Nonnull Item<?> item, @Nonnull Action action);

	/**
	 * Fails unless the user may do all of the given actions on the item.
	 */
	void check(@Nonnull Item<?> item, @Nonnull Set<? extends Action> actions);

	/**
	 * Fails where may for the role says no.
	 */
	void check(@Nonnull ProfileReadRole role);

	/**
	 * The profiles of the given read rights that the user holds.
	 */
	@Nonnull
	ImmutableSet<ProfileId> filterRoles(@Nonnull Iterable<ProfileReadRole> roles);

	/**
	 * This context as the context of a logged in user.
	 *
	 * @throws com.ellebex.toro.common.shared.model.NotLoggedInException if nobody is logged in
	 */
	@Nonnull
	AuthorizationContext asAuthorizationContext();
}
