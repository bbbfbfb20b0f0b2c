package de.braretix.onx.container.integration.persistence.model;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityVersionType;
import de.braretix.onx.container.shared.model.ReleaseProcessStatus;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.multiwiki.shared.model.MultiWikiVersionId;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One stored version of an entity: the entity's base data as they were after a change, who made
 * the change, and when; and where the version stands in the release process (its number, status,
 * reviewers, messages and validity), which changes as the process goes on.
 */
public final class DBEntityVersion {

	/**
	 * Unique over all entities; getVersion gives the number within the entity.
	 */
	private final long _id;
	private final EntityId _entityId;
	private final int _version;
	private final PersonId _authorId;
	private final Date _createDate;
	private final DBEntity _snapshot;
	@Nullable
	private final Long _restoredVersionId;
	@Nullable
	private final MultiWikiVersionId _multiWikiVersionId;
	/**
	 * Major and minor may change during the release process, while the number within the entity
	 * stays fixed.
	 */
	private int _majorVersion;
	private int _minorVersion;
	/**
	 * A new version starts as a draft in both type and status.
	 */
	private EntityVersionType _versionType = EntityVersionType.DRAFT;
	private ReleaseProcessStatus _status = ReleaseProcessStatus.DRAFT;
	private PersonId _inviterId;
	/**
	 * Empty sets rather than null, so callers need no null check.
	 */
	private ImmutableSet<PersonId> _reviewerIds = ImmutableSet.of();
	private ImmutableSet<PersonId> _acceptedBy = ImmutableSet.of();
	private PersonId _declinedBy;
	private String _changeMessage;
	private String _commentForReviewer;
	private String _declineMessage;
	private DateWithoutTimezone _releaseDate;
	private DateWithoutTimezone _expirationDate;
	private Date _readDate;

	/**
	 * @param id the number of the version, unique over all entities
	 * @param version the number of the version within its entity, from 1
	 * @param snapshot the entity as it was (copied)
	 * @param restoredVersionId the version whose data this version brought back, or null
	 */
	public DBEntityVersion(final long id, @Nonnull final EntityId entityId, final int version, @Nonnull final PersonId authorId,
			@Nonnull final Date createDate, @Nonnull final DBEntity snapshot, @Nullable final Long restoredVersionId,
			@Nullable final MultiWikiVersionId multiWikiVersionId, final int majorVersion, final int minorVersion) {
		_id = id;
		_entityId = entityId;
		_version = version;
		_authorId = authorId;
		// A copy, so later changes to the caller's Date do not move the creation time.
		_createDate = new Date(createDate.getTime());
		// getSnapshot hands out a further copy, so the kept snapshot stays as it was made.
		_snapshot = new DBEntity(snapshot);
		_restoredVersionId = restoredVersionId;
		_multiWikiVersionId = multiWikiVersionId;
		// Given by the caller; EntityVersionDAO makes the first version 0.1.
		_majorVersion = majorVersion;
		_minorVersion = minorVersion;
	}

	public long getId() {
		return _id;
	}

	@Nonnull
	public EntityId getEntityId() {
		return _entityId;
	}

	/** The number of the version within its entity, from 1. */
	public int getVersion() {
		return _version;
	}

	@Nonnull
	public PersonId getAuthorId() {
		return _authorId;
	}

	@Nonnull
	public Date getCreateDate() {
		// A copy, so callers cannot change the stored creation time.
		return new Date(_createDate.getTime());
	}

	/** A copy of the entity as it was. */
	@Nonnull
	public DBEntity getSnapshot() {
		// Each call builds a new instance, so changes to it never reach the stored snapshot.
		return new DBEntity(_snapshot);
	}

	/** The version whose data this version brought back, null if it is an edit. */
	@CheckForNull
	public Long getRestoredVersionId() {
		return _restoredVersionId;
	}

	/** The version of the entity's multi wiki when this version was made, null if it has none. */
	@CheckForNull
	public MultiWikiVersionId getMultiWikiVersionId() {
		return _multiWikiVersionId;
	}

	public int getMajorVersion() {
		return _majorVersion;
	}

	public void setMajorVersion(final int majorVersion) {
		_majorVersion = majorVersion;
	}

	public int getMinorVersion() {
		return _minorVersion;
	}

	public void setMinorVersion(final int minorVersion) {
		_minorVersion = minorVersion;
	}

	@Nonnull
	public EntityVersionType getVersionType() {
		return _versionType;
	}

	public void setVersionType(@Nonnull final EntityVersionType versionType) {
		_versionType = versionType;
	}

	@Nonnull
	public ReleaseProcessStatus getStatus() {
		return _status;
	}

	public void setStatus(@Nonnull final ReleaseProcessStatus status) {
		_status = status;
	}

	/** Who sent the version into review, null while it is a draft. */
	@CheckForNull
	public PersonId getInviterId() {
		return _inviterId;
	}

	public void setInviterId(@Nullable final PersonId inviterId) {
		_inviterId = inviterId;
	}

	@Nonnull
	public ImmutableSet<PersonId> getReviewerIds() {
		return _reviewerIds;
	}

	public void setReviewerIds(@Nonnull final ImmutableSet<PersonId> reviewerIds) {
		_reviewerIds = reviewerIds;
	}

	/** The reviewers who accepted the version so far. */
	@Nonnull
	public ImmutableSet<PersonId> getAcceptedBy() {
		return _acceptedBy;
	}

	public void setAcceptedBy(@Nonnull final ImmutableSet<PersonId> acceptedBy) {
		_acceptedBy = acceptedBy;
	}

	/** The reviewer who declined the version, null if none did. */
	@CheckForNull
	public PersonId getDeclinedBy() {
		return _declinedBy;
	}

	public void setDeclinedBy(@Nullable final PersonId declinedBy) {
		_declinedBy = declinedBy;
	}

	@CheckForNull
	public String getChangeMessage() {
		return _changeMessage;
	}

	public void setChangeMessage(@Nullable final String changeMessage) {
		_changeMessage = changeMessage;
	}

	@CheckForNull
	public String getCommentForReviewer() {
		return _commentForReviewer;
	}

	public void setCommentForReviewer(@Nullable final String commentForReviewer) {
		_commentForReviewer = commentForReviewer;
	}

	@CheckForNull
	public String getDeclineMessage() {
		return _declineMessage;
	}

	public void setDeclineMessage(@Nullable final String declineMessage) {
		_declineMessage = declineMessage;
	}

	@CheckForNull
	public DateWithoutTimezone getReleaseDate() {
		return _releaseDate;
	}

	public void setReleaseDate(@Nullable final DateWithoutTimezone releaseDate) {
		_releaseDate = releaseDate;
	}

	@CheckForNull
	public DateWithoutTimezone getExpirationDate() {
		return _expirationDate;
	}

	public void setExpirationDate(@Nullable final DateWithoutTimezone expirationDate) {
		_expirationDate = expirationDate;
	}

	/** When the author read the outcome of the review, null while unread. */
	@CheckForNull
	public Date getReadDate() {
		return _readDate;
	}

	public void setReadDate(@Nullable final Date readDate) {
		_readDate = readDate;
	}
}
