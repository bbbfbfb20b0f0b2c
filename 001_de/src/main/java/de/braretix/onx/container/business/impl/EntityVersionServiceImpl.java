/*
 * Serves the version history of an entity and its release workflow. A version moves from draft to
 * in review to published, or to declined; a published version is later demoted to released, and
 * any version can be archived. Versions are read from the version DAO, and the first element of
 * getVersions is treated as the newest. State changes are made with setters on the version objects
 * the DAO returns, inside blocks synchronized on the DAO. Access is checked through the
 * authorization context against an EntityItem that wraps the entity.
 */
package de.braretix.onx.container.business.impl;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Iterables;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.business.EntityVersionService;
import de.braretix.onx.container.business.model.EntityVersion;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityVersionDAO;
import de.braretix.onx.container.integration.persistence.model.DBEntityVersion;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.SimpleEntityBadge;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityVersionId;
import de.braretix.onx.container.shared.model.EntityVersionReleaseClientModel;
import de.braretix.onx.container.shared.model.EntityVersionReviewData;
import de.braretix.onx.container.shared.model.EntityVersionType;
import de.braretix.onx.container.shared.model.ReleaseProcessStatus;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.server.model.EntityItem;
import de.braretix.onx.multiwiki.shared.model.MultiWikiVersionId;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.person.shared.model.PersonTeaserWithEntityVersionReviewStatusModel;
import de.braretix.onx.person.shared.model.PersonTeaserWithEntityVersionReviewStatusModel.ReviewStatus;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.validation.shared.model.JucoConstraintViolation;
import de.braretix.onx.validation.shared.model.JucoConstraintViolationException;
import de.braretix.onx.validation.shared.model.JucoValidationPath;
import de.braretix.toolbox.clock.Clock;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityVersionService} over the version store.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityVersionServiceImpl implements EntityVersionService {

	private final EntityService _entityService;
	private final EntityDAO _entityDAO;
	private final EntityVersionDAO _versionDAO;
	private final EntityConfigService _entityConfigService;
	private final ProfileTeaserService _profileTeaserService;
	private final Clock _clock;

	@Autowired
	public EntityVersionServiceImpl(final EntityService entityService, final EntityDAO entityDAO, final EntityVersionDAO versionDAO,
			final EntityConfigService entityConfigService, final ProfileTeaserService profileTeaserService, final Clock clock) {
		_entityService = entityService;
		_entityDAO = entityDAO;
		_versionDAO = versionDAO;
		_entityConfigService = entityConfigService;
		_profileTeaserService = profileTeaserService;
		_clock = clock;
	}

	@Override
	@CheckForNull
	public EntityVersion getCurrentEntityVersionForUser(final EntityId entityId, final AuthorizationContext authCtx) {
		// Reading the current version needs only ENTITY_READ_DETAILS, while listing all versions
		// needs ENTITY_MODIFY.
		authCtx.check(new EntityItem(_entityService.getByIdNotNull(entityId)), StaticEntityAction.ENTITY_READ_DETAILS);
		final ImmutableList<DBEntityVersion> versions = _versionDAO.getVersions(entityId);
		// The first element counts as current; an entity with no versions gives null.
		return versions.isEmpty() ? null : new EntityVersion(versions.get(0));
	}

	@Override
	@Nonnull
	public ListAndCount<EntityVersion> getEntityVersions(final EntityId entityId, final int offset, final int limit,
			final AuthorizationContext authCtx) {
		authCtx.check(new EntityItem(_entityService.getByIdNotNull(entityId)), StaticEntityAction.ENTITY_MODIFY);
		// The full list is loaded and mapped, then handed to ListAndCount together with offset and
		// limit.
		return new ListAndCount<>(ImmutableList.copyOf(_versionDAO.getVersions(entityId).stream().map(EntityVersion::new).iterator()), offset,
				limit);
	}

	@Override
	@Nonnull
	public ImmutableSetMultimap<EntityVersionId, Action> getActionsForVersions(final EntityId entityId,
			final ImmutableSet<EntityVersionId> versionIds, final AuthorizationContext authCtx) {
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		final ImmutableList<DBEntityVersion> versions = _versionDAO.getVersions(entityId);
		final ImmutableSetMultimap.Builder<EntityVersionId, Action> result = ImmutableSetMultimap.builder();
		// Each permission is computed once, not once per version.
		final boolean mayDelete = authCtx.may(new EntityItem(entity), StaticEntityAction.ENTITY_VERSION_DELETE_VERSION);
		// The loop starts at 1, so the newest version never gets the delete action, in line with
		// deleteVersion's refusal. For versions [v3, v2, v1] with all three ids requested, delete
		// is offered for v2 and v1 only.
		for (int i = 1; i < versions.size(); i++) {
			final EntityVersionId id = new EntityVersionId(versions.get(i).getId());
			if (mayDelete && versionIds.contains(id)) {
				result.put(id, StaticEntityAction.ENTITY_VERSION_DELETE_VERSION);
			}
		}
		final boolean mayModify = authCtx.may(new EntityItem(entity), StaticEntityAction.ENTITY_MODIFY);
		for (final DBEntityVersion version : versions) {
			final EntityVersionId id = new EntityVersionId(version.getId());
			// Edit-draft may be offered on any draft, the newest included, but only for ids in
			// versionIds.
			if (mayModify && version.getStatus() == ReleaseProcessStatus.DRAFT && versionIds.contains(id)) {
				result.put(id, StaticEntityAction.ENTITY_VERSION_EDIT_DRAFT);
			}
		}
		return result.build();
	}

	@Override
	@Nonnull
	public ImmutableSetMultimap<EntityVersionId, PersonId> getReviewersForVersions(final ImmutableSet<EntityVersionId> versionIds) {
		final ImmutableSetMultimap.Builder<EntityVersionId, PersonId> result = ImmutableSetMultimap.builder();
		for (final EntityVersionId id : versionIds) {
			// Unknown ids are skipped silently here, unlike getVersion, which throws.
			final DBEntityVersion version = _versionDAO.getById(id.getId());
			if (version != null) {
				result.putAll(id, version.getReviewerIds());
			}
		}
		return result.build();
	}

	@Override
	@Nonnull
	public EntityVersion restoreVersion(final EntityVersionId versionId, final AuthorizationContext authCtx) {
		final DBEntityVersion version = getVersion(versionId);
		final DBEntity entity = _entityService.getByIdNotNull(version.getEntityId());
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_MODIFY);
		// The snapshot becomes the live entity. It keeps the live entity's tenant, author and
		// creation date and gets a new modify date, so a restore only brings back the content.
		final DBEntity restored = version.getSnapshot();
		restored.setTenantId(entity.getTenantId());
		restored.setAuthorId(entity.getAuthorId());
		restored.setCreateDate(entity.getCreateDate());
		restored.setModifyDate(new Date());
		_entityDAO.update(restored);
		// The restore is stored as a new version that records the source version's id. The caller
		// gets that new version, not the old one.
		return new EntityVersion(_versionDAO.add(restored, authCtx.getUserId(), version.getId()));
	}

	@Override
	@Nonnull
	public EntityId deleteVersion(final EntityVersionId versionId, final AuthorizationContext authCtx) {
		final DBEntityVersion version = getVersion(versionId);
		authCtx.check(new EntityItem(_entityService.getByIdNotNull(version.getEntityId())), StaticEntityAction.ENTITY_VERSION_DELETE_VERSION);
		// The id is compared with the first element of the list, so an attempt to delete the
		// current version throws PermissionDeniedException.
		if (_versionDAO.getVersions(version.getEntityId()).get(0).getId() == version.getId()) {
			throw new PermissionDeniedException("the newest version of " + version.getEntityId() + " cannot be deleted");
		}
		_versionDAO.delete(version.getId());
		return version.getEntityId();
	}

	@Override
	@Nonnull
	public EntityVersion stageVersionForReview(final EntityVersionReleaseClientModel release, final AuthorizationContext authCtx) {
		final DBEntityVersion version = getVersion(release.getVersionId());
		final DBEntity entity = _entityService.getByIdNotNull(version.getEntityId());
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_MODIFY);
		// Only drafts and declined versions can be staged, so a declined version can be
		// resubmitted.
		if (version.getStatus() != ReleaseProcessStatus.DRAFT && version.getStatus() != ReleaseProcessStatus.DECLINED) {
			throw new PermissionDeniedException("version " + release.getVersionId() + " is " + version.getStatus().getName());
		}
		// Dates are validated before the lock, so invalid input leaves the version untouched.
		checkDates(entity, release.getReleaseDate(), release.getExpirationDate());
		// Numbering and status changes are serialized with decline, accept and archive, which lock
		// the same DAO object.
		synchronized (_versionDAO) {
			// the number follows the newest version that went through the release process
			int major = 0;
			int minor = 0;
			// The base number comes from the first version in list order, other than this one,
			// that is neither a draft nor declined; with none, the base is 0.0. From a base of
			// 2.3, MAJOR gives 3.0 and MINOR gives 2.4; with no base, they give 1.0 and 0.1.
			for (final DBEntityVersion other : _versionDAO.getVersions(entity.getId())) {
				if (other.getId() != version.getId() && other.getStatus() != ReleaseProcessStatus.DRAFT
						&& other.getStatus() != ReleaseProcessStatus.DECLINED) {
					major = other.getMajorVersion();
					minor = other.getMinorVersion();
					break;
				}
			}
			final boolean majorVersion = release.getVersionType() == EntityVersionType.MAJOR;
			version.setMajorVersion(majorVersion ? major + 1 : major);
			version.setMinorVersion(majorVersion ? 0 : minor + 1);
			version.setVersionType(majorVersion ? EntityVersionType.MAJOR : EntityVersionType.MINOR);
			version.setInviterId(release.getAuthor());
			// Null reviewers are dropped and duplicates collapse.
			version.setReviewerIds(ImmutableSet.copyOf(Iterables.filter(release.getReviewer(), Predicates.notNull())));
			// Acceptances, decline data and the read date are reset, so nothing from an earlier
			// review round carries over.
			version.setAcceptedBy(ImmutableSet.<PersonId>of());
			version.setDeclinedBy(null);
			version.setChangeMessage(release.getChangeMessage());
			version.setCommentForReviewer(release.getCommentForReviewer());
			version.setDeclineMessage(null);
			version.setReleaseDate(release.getReleaseDate());
			version.setExpirationDate(release.getExpirationDate());
			version.setReadDate(null);
			// A release with no reviewers is published at once and never passes through IN_REVIEW.
			if (version.getReviewerIds().isEmpty()) {
				publish(version);
			} else {
				version.setStatus(ReleaseProcessStatus.IN_REVIEW);
			}
		}
		return new EntityVersion(version);
	}

	@Override
	@CheckForNull
	public EntityVersionReviewData getReviewForPerson(final AuthorizationContext authCtx, final EntityVersionId versionId) {
		final DBEntityVersion version = getVersion(versionId);
		final DBEntity entity = _entityService.getByIdNotNull(version.getEntityId());
		final EntityItem item = new EntityItem(entity);
		final PersonId userId = authCtx.getUserId();
		// Reviewers, the inviter, the author and users with modify rights may see the review;
		// anyone else gets null rather than an exception.
		final boolean reviewer = version.getReviewerIds().contains(userId);
		if (!reviewer && !userId.equals(version.getInviterId()) && !userId.equals(version.getAuthorId())
				&& !authCtx.may(item, StaticEntityAction.ENTITY_MODIFY)) {
			return null;
		}
		// When no inviter is set, the author stands in as inviter.
		final PersonId inviterId = version.getInviterId() != null ? version.getInviterId() : version.getAuthorId();
		// One batch lookup covers the inviter and all reviewers. Reviewers without a teaser are
		// omitted from the list.
		final ImmutableMap<PersonId, PersonTeaserModel> teasers = _profileTeaserService.getPersonTeasersByIds(
				ImmutableSet.<PersonId>builder().add(inviterId).addAll(version.getReviewerIds()).build(), authCtx);
		final PersonTeaserModel inviter = teasers.get(inviterId);
		final List<PersonTeaserWithEntityVersionReviewStatusModel> reviewers = new ArrayList<>();
		for (final PersonId reviewerId : version.getReviewerIds()) {
			final PersonTeaserModel teaser = teasers.get(reviewerId);
			if (teaser != null) {
				reviewers.add(new PersonTeaserWithEntityVersionReviewStatusModel(teaser, getReviewStatus(version, reviewerId)));
			}
		}
		final EntityInfo info = _entityService.getInfoById(entity.getId(), authCtx);
		// A missing inviter teaser or an unreadable entity makes the whole result null.
		if (inviter == null || info == null) {
			return null;
		}
		DateWithoutTimezone lastPublishedExpiration = null;
		// Takes the expiration date of the first PUBLISHED version in list order, or null when
		// none is published.
		for (final DBEntityVersion other : _versionDAO.getVersions(entity.getId())) {
			if (other.getStatus() == ReleaseProcessStatus.PUBLISHED) {
				lastPublishedExpiration = other.getExpirationDate();
				break;
			}
		}
		// A reviewer may decide only while the version is in review and before accepting it. The
		// same flag is passed for both accept and decline.
		final boolean mayDecide = reviewer && version.getStatus() == ReleaseProcessStatus.IN_REVIEW && !version.getAcceptedBy().contains(userId);
		return new EntityVersionReviewData(versionId, info, inviter, reviewers, version.getStatus(), version.getChangeMessage(),
				version.getCommentForReviewer(), version.getDeclineMessage(), version.getReleaseDate(), version.getExpirationDate(),
				lastPublishedExpiration, _entityConfigService.getMaxDaysAsActiveVersion(entity.getType()),
				authCtx.may(item, StaticEntityAction.ENTITY_BECOME_VERSION_REVIEWER), mayDecide, mayDecide);
	}

	@Override
	public void updateReadDateByEntityVersionId(final EntityVersionId versionId, final DateWithoutTimezone readDate) {
		// No authorization check or lock is applied; an unknown id throws through getVersion.
		getVersion(versionId).setReadDate(readDate);
	}

	@Override
	@Nonnull
	public EntityVersion declineVersion(final EntityVersionId versionId, @Nullable final String declineMessage,
			final AuthorizationContext authCtx) {
		final DBEntityVersion version = getVersion(versionId);
		final PersonId userId = authCtx.getUserId();
		final boolean reviewer = version.getReviewerIds().contains(userId);
		// && binds tighter than ||, so this throws when the version is not in review, or when the
		// user is neither a reviewer nor the inviter.
		if (version.getStatus() != ReleaseProcessStatus.IN_REVIEW || !reviewer && !userId.equals(version.getInviterId())) {
			throw new PermissionDeniedException("the user may not decline version " + versionId);
		}
		// Reviewers must give a non-blank reason; the inviter may withdraw without one.
		if (reviewer && (declineMessage == null || declineMessage.trim().isEmpty())) {
			throw new JucoConstraintViolationException(ImmutableSet.of(
					new JucoConstraintViolation(JucoValidationPath.property("declineMessage"), "a reason for the decline is needed")));
		}
		synchronized (_versionDAO) {
			version.setDeclineMessage(declineMessage);
			// When the inviter declines, declinedBy stays null, so getReviewStatus marks no
			// reviewer as DECLINED.
			version.setDeclinedBy(reviewer ? userId : null);
			version.setStatus(ReleaseProcessStatus.DECLINED);
		}
		return new EntityVersion(version);
	}

	@Override
	@Nonnull
	public EntityVersion acceptVersion(final EntityVersionId versionId, @Nullable final DateWithoutTimezone releaseDate,
			@Nullable final DateWithoutTimezone expirationDate, final AuthorizationContext authCtx) {
		final DBEntityVersion version = getVersion(versionId);
		final PersonId userId = authCtx.getUserId();
		// Only listed reviewers can accept, and only while the version is in review. A repeated
		// acceptance by the same reviewer is absorbed by the set.
		if (version.getStatus() != ReleaseProcessStatus.IN_REVIEW || !version.getReviewerIds().contains(userId)) {
			throw new PermissionDeniedException("the user may not accept version " + versionId);
		}
		checkDates(_entityService.getByIdNotNull(version.getEntityId()), releaseDate, expirationDate);
		synchronized (_versionDAO) {
			// Each acceptance overwrites the release and expiration dates with this reviewer's
			// values, nulls included.
			version.setReleaseDate(releaseDate);
			version.setExpirationDate(expirationDate);
			version.setAcceptedBy(ImmutableSet.<PersonId>builder().addAll(version.getAcceptedBy()).add(userId).build());
			// Publishing happens only once every reviewer has accepted. With reviewers {A, B}, A's
			// acceptance leaves the version in review, and B's acceptance publishes it.
			if (version.getAcceptedBy().containsAll(version.getReviewerIds())) {
				publish(version);
			}
		}
		return new EntityVersion(version);
	}

	@Override
	@Nonnull
	public ImmutableMap<EntityVersionId, MultiWikiVersionId> getMultiWikiVersionsForEntityVersions(final ImmutableSet<EntityVersionId> versionIds) {
		final ImmutableMap.Builder<EntityVersionId, MultiWikiVersionId> result = ImmutableMap.builder();
		for (final EntityVersionId id : versionIds) {
			final DBEntityVersion version = _versionDAO.getById(id.getId());
			// Unknown versions, and versions without a multiwiki version id, are left out of the
			// map.
			if (version != null && version.getMultiWikiVersionId() != null) {
				result.put(id, version.getMultiWikiVersionId());
			}
		}
		return result.build();
	}

	@Override
	@Nonnull
	public ListAndCount<EntityBadge> listDraftsForAuthor(final int offset, final int limit, final AuthorizationContext authCtx) {
		final List<EntityBadge> badges = new ArrayList<>();
		for (final DBEntityVersion draft : getDrafts(authCtx)) {
			// Drafts whose entity info is null are skipped, so the list can be shorter than
			// getDraftCountForAuthor, which counts without this check.
			final EntityInfo info = _entityService.getInfoById(draft.getEntityId(), authCtx);
			if (info != null) {
				final DBEntity entity = _entityService.getByIdNotNull(draft.getEntityId());
				// The badge also carries the last public version, or null when there is none.
				final DBEntityVersion lastPublic = _versionDAO.getLastPublicVersion(entity.getId());
				badges.add(new SimpleEntityBadge(info, _entityService.getInfosByIdsOrdered(entity.getLinkedEntityIds(), authCtx),
						lastPublic == null ? null : new EntityVersionClientModel(new EntityVersion(lastPublic))));
			}
		}
		return new ListAndCount<>(badges, offset, limit);
	}

	@Override
	public int getDraftCountForAuthor(final AuthorizationContext authCtx) {
		return getDrafts(authCtx).size();
	}

	@Override
	@Nonnull
	public ImmutableSet<JucoConstraintViolation> validateReviewDataForDefaultGroup(final EntityVersionReviewData data,
			final AuthorizationContext authCtx) {
		final DBEntityVersion version = getVersion(data.getEntityVersionId());
		// The same date rules as checkDates apply, but the violations are returned instead of
		// thrown.
		return getDateViolations(_entityService.getByIdNotNull(version.getEntityId()), data.getReleaseDate(), data.getExpirationDate());
	}

	@Override
	@Nonnull
	public EntityVersion archiveEntity(final EntityId entityId, final EntityVersionId versionId, final AuthorizationContext authCtx) {
		authCtx.check(new EntityItem(_entityService.getByIdNotNull(entityId)), StaticEntityAction.ENTITY_MODIFY);
		final DBEntityVersion version = getVersion(versionId);
		// The entity is checked first; then the version must belong to it, or an
		// InvalidIdServiceException is thrown.
		if (!version.getEntityId().equals(entityId)) {
			throw new InvalidIdServiceException("version " + versionId + " is not one of " + entityId);
		}
		synchronized (_versionDAO) {
			// There is no status precondition, so a version in any state can be archived.
			version.setStatus(ReleaseProcessStatus.ARCHIVED);
			if (version.getExpirationDate() == null) {
				// The expiration date becomes now only when none is set; an existing date, even a
				// future one, is kept.
				version.setExpirationDate(new DateWithoutTimezone(_clock.nowMillis()));
			}
		}
		return new EntityVersion(version);
	}

	@Nonnull
	private static ReviewStatus getReviewStatus(final DBEntityVersion version, final PersonId reviewerId) {
		// An acceptance outranks a decline. Otherwise a reviewer reads as IN_REVIEW while the
		// version is in review, and as NEW in any other state. After B declines, A (who accepted)
		// shows ACCEPTED, B shows DECLINED and C shows NEW.
		if (version.getAcceptedBy().contains(reviewerId)) {
			return ReviewStatus.ACCEPTED;
		}
		if (reviewerId.equals(version.getDeclinedBy())) {
			return ReviewStatus.DECLINED;
		}
		return version.getStatus() == ReleaseProcessStatus.IN_REVIEW ? ReviewStatus.IN_REVIEW : ReviewStatus.NEW;
	}

	/** The version becomes the published one; the one published before it stays released. */
	private void publish(final DBEntityVersion version) {
		// Every version the DAO lists as PUBLISHED for this entity is demoted before this one is
		// set. If this version was already published, it is demoted and then set back.
		for (final DBEntityVersion other : _versionDAO.getVersions(version.getEntityId())) {
			if (other.getStatus() == ReleaseProcessStatus.PUBLISHED) {
				other.setStatus(ReleaseProcessStatus.RELEASED);
			}
		}
		version.setStatus(ReleaseProcessStatus.PUBLISHED);
	}

	/** The user's drafts that are the newest versions of entities of types with a release process. */
	@Nonnull
	private List<DBEntityVersion> getDrafts(final AuthorizationContext authCtx) {
		final List<DBEntityVersion> drafts = new ArrayList<>();
		// Only versions from getNewestVersions are considered, so a draft that sits behind a newer
		// version is not counted.
		for (final DBEntityVersion newest : _versionDAO.getNewestVersions()) {
			final DBEntity entity = _entityDAO.findById(newest.getEntityId());
			// The version must be a draft written by the current user, its entity must still
			// exist, and the entity's type must have a mandatory release process.
			if (entity != null && newest.getStatus() == ReleaseProcessStatus.DRAFT && newest.getAuthorId().equals(authCtx.getUserId())
					&& _entityConfigService.releaseProcessMandatory(entity.getType())) {
				drafts.add(newest);
			}
		}
		// Sorted newest first by creation date.
		drafts.sort(Comparator.comparing(DBEntityVersion::getCreateDate).reversed());
		return drafts;
	}

	private void checkDates(final DBEntity entity, @Nullable final DateWithoutTimezone releaseDate,
			@Nullable final DateWithoutTimezone expirationDate) {
		final ImmutableSet<JucoConstraintViolation> violations = getDateViolations(entity, releaseDate, expirationDate);
		if (!violations.isEmpty()) {
			throw new JucoConstraintViolationException(violations);
		}
	}

	@Nonnull
	private ImmutableSet<JucoConstraintViolation> getDateViolations(final DBEntity entity, @Nullable final DateWithoutTimezone releaseDate,
			@Nullable final DateWithoutTimezone expirationDate) {
		final ImmutableSet.Builder<JucoConstraintViolation> violations = ImmutableSet.builder();
		// Without a release date, the period counts from now. With maxDays of 30, no release date
		// and an expiration 40 days ahead, the second rule fails.
		final long start = releaseDate != null ? releaseDate.getTime() : _clock.nowMillis();
		// The expiration must be strictly after the start; an equal time is a violation.
		if (expirationDate != null && expirationDate.getTime() <= start) {
			violations.add(new JucoConstraintViolation(JucoValidationPath.property("expirationDate"),
					"the expiration date must be after the release date"));
		}
		final int maxDays = _entityConfigService.getMaxDaysAsActiveVersion(entity.getType());
		// When maxDays is positive, an expiration date is required and may lie at most maxDays
		// after the start. A value of zero or less means no limit. Both rules can report on the
		// same property at once.
		if (maxDays > 0 && (expirationDate == null || expirationDate.getTime() - start > TimeUnit.DAYS.toMillis(maxDays))) {
			violations.add(new JucoConstraintViolation(JucoValidationPath.property("expirationDate"),
					"a version may be valid for at most " + maxDays + " days"));
		}
		return violations.build();
	}

	@Nonnull
	private DBEntityVersion getVersion(final EntityVersionId versionId) {
		// Every public method that works on a single version id relies on this method to throw
		// InvalidIdServiceException for an unknown id.
		final DBEntityVersion version = _versionDAO.getById(versionId.getId());
		if (version == null) {
			throw new InvalidIdServiceException("no entity version " + versionId);
		}
		return version;
	}
}
