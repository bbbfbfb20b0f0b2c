package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.business.model.EntityVersion;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityVersionId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The versions of the entities: each creation and change of an entity's base data is a version,
 * and an older version can be brought back.
 */
@ParametersAreNonnullByDefault
public interface EntityVersionService {

	/**
	 * The newest version of the entity, null if it has none.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user may not
	 *             see the entity's details
	 */
	@CheckForNull
	EntityVersion getCurrentEntityVersionForUser(EntityId entityId, AuthorizationContext authCtx);

	/**
	 * One page of the versions of the entity, the newest first.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user may not
	 *             modify the entity
	 */
	@Nonnull
	ListAndCount<EntityVersion> getEntityVersions(EntityId entityId, int offset, int limit, AuthorizationContext authCtx);

	/**
	 * What the user may do with each of the versions of the entity (delete; the newest version
	 * cannot be deleted).
	 */
	@Nonnull
	ImmutableSetMultimap<EntityVersionId, Action> getActionsForVersions(EntityId entityId, ImmutableSet<EntityVersionId> versionIds,
			AuthorizationContext authCtx);

	/**
	 * The persons who reviewed each of the versions.
	 */
	@Nonnull
	ImmutableSetMultimap<EntityVersionId, PersonId> getReviewersForVersions(ImmutableSet<EntityVersionId> versionIds);

	/**
	 * Gives the entity the base data of the version back; this is its next version.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without
	 *             {@code ENTITY_MODIFY} on the entity
	 * @throws com.ellebex.toro.common.shared.model.InvalidIdServiceException for an unknown version
	 */
	@Nonnull
	EntityVersion restoreVersion(EntityVersionId versionId, AuthorizationContext authCtx);

	/**
	 * Deletes an older version of an entity.
	 *
	 * @return the entity of the version
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without
	 *             {@code ENTITY_VERSION_DELETE_VERSION} on the entity, or for its newest version
	 */
	@Nonnull
	EntityId deleteVersion(EntityVersionId versionId, AuthorizationContext authCtx);
}
