package de.braretix.onx.container.business;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.business.model.EntityVersion;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.EntityVersionId;
import de.braretix.onx.container.shared.model.EntityVersionReleaseClientModel;
import de.braretix.onx.container.shared.model.EntityVersionReviewData;
import de.braretix.onx.multiwiki.shared.model.MultiWikiVersionId;
import de.braretix.onx.validation.shared.model.JucoConstraintViolation;
import de.braretix.onx.validation.shared.model.JucoConstraintViolationException;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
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

	/**
	 * Sends a draft (or declined) version into the release process with the given kind, reviewers,
	 * messages and dates; without reviewers it is published at once.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without
	 *             {@code ENTITY_MODIFY} on the entity, or for a version in review or released
	 * @throws JucoConstraintViolationException if the dates do not fit
	 */
	@Nonnull
	EntityVersion stageVersionForReview(EntityVersionReleaseClientModel release, AuthorizationContext authCtx);

	/**
	 * The version as its reviewers and its author see it, null if the user is neither and may not
	 * modify the entity.
	 */
	@CheckForNull
	EntityVersionReviewData getReviewForPerson(AuthorizationContext authCtx, EntityVersionId versionId);

	/** Notes that the author read the outcome of the review. */
	void updateReadDateByEntityVersionId(EntityVersionId versionId, DateWithoutTimezone readDate);

	/**
	 * A reviewer declines the version (or its author takes it back); the message says why.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user is neither
	 *             a reviewer nor the one who asked for the review, or the version is not in review
	 * @throws JucoConstraintViolationException if a reviewer gives no message
	 */
	@Nonnull
	EntityVersion declineVersion(EntityVersionId versionId, @Nullable String declineMessage, AuthorizationContext authCtx);

	/**
	 * A reviewer accepts the version, possibly with other dates; once all reviewers accepted it, it
	 * is published.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user is no
	 *             reviewer of the version in review
	 * @throws JucoConstraintViolationException if the dates do not fit
	 */
	@Nonnull
	EntityVersion acceptVersion(EntityVersionId versionId, @Nullable DateWithoutTimezone releaseDate,
			@Nullable DateWithoutTimezone expirationDate, AuthorizationContext authCtx);

	/** The version of the entity's multi wiki that each of the versions kept (versions without one are left out). */
	@Nonnull
	ImmutableMap<EntityVersionId, MultiWikiVersionId> getMultiWikiVersionsForEntityVersions(ImmutableSet<EntityVersionId> versionIds);

	/** One page of the entities whose newest version is a draft of the user (release process types only). */
	@Nonnull
	ListAndCount<EntityBadge> listDraftsForAuthor(int offset, int limit, AuthorizationContext authCtx);

	/** The number of the entities whose newest version is a draft of the user. */
	int getDraftCountForAuthor(AuthorizationContext authCtx);

	/**
	 * What does not fit in the review data: a release date after the expiration date, a validity
	 * longer than the type allows.
	 */
	@Nonnull
	ImmutableSet<JucoConstraintViolation> validateReviewDataForDefaultGroup(EntityVersionReviewData data, AuthorizationContext authCtx);

	/**
	 * Takes the released version of the entity out of use: it is archived and expires now.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without
	 *             {@code ENTITY_MODIFY} on the entity
	 * @throws com.ellebex.toro.common.shared.model.InvalidIdServiceException if the version is not
	 *             one of the entity
	 */
	@Nonnull
	EntityVersion archiveEntity(EntityId entityId, EntityVersionId versionId, AuthorizationContext authCtx);
}
