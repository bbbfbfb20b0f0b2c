package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;

import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.person.shared.model.PersonTeaserWithEntityVersionReviewStatusModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A version of an entity in review as a reviewer (or its author) sees it: the entity, who asked for
 * the review, the author's messages and dates, the decline message, and what the user may do. The
 * reviewer may change the dates and the decline message before he accepts or declines.
 */
public class EntityVersionReviewData implements Serializable {

	private static final long serialVersionUID = 1L;

	private EntityVersionId _entityVersionId;
	private EntityInfo _toReview;
	private PersonTeaserModel _inviter;
	private ArrayList<PersonTeaserWithEntityVersionReviewStatusModel> _reviewers;
	private EntityVersionStatus _versionStatus;
	private String _changeMessage;
	private String _commentForReviewer;
	private String _declineMessage;
	private DateWithoutTimezone _releaseDate;
	private DateWithoutTimezone _expirationDate;
	/**
	 * Null when no version of the entity is published.
	 */
	private DateWithoutTimezone _expirationDateLastPublishedVersion;
	/**
	 * 0 means no limit; otherwise, with 30, a version released on a given day may be valid at most
	 * 30 days after it.
	 */
	private int _maxDaysAsActiveVersion;
	/**
	 * The three permissions are passed in separately and not derived from each other here;
	 * mayReview concerns the entity, the other two this version.
	 */
	private boolean _mayReview;
	private boolean _mayAccept;
	private boolean _mayDecline;

	/** For GWT serialization only. */
	protected EntityVersionReviewData() {
	}

	/**
	 * @param entityVersionId the version in review
	 * @param toReview the entity of the version
	 * @param inviter who asked for the review
	 * @param reviewers the reviewers, each with where his review stands
	 * @param versionStatus where the version stands
	 * @param changeMessage what the author changed
	 * @param commentForReviewer the author's note for the reviewers
	 * @param declineMessage why a reviewer declined the version
	 * @param releaseDate from when the version shall be valid
	 * @param expirationDate until when the version shall be valid
	 * @param expirationDateLastPublishedVersion until when the last published version is valid
	 * @param maxDaysAsActiveVersion the most days a version of the type may be valid, 0 for no limit
	 * @param mayReview whether the user may review versions of the entity
	 * @param mayAccept whether the user may accept this version
	 * @param mayDecline whether the user may decline this version
	 */
	public EntityVersionReviewData(@Nonnull final EntityVersionId entityVersionId, @Nonnull final EntityInfo toReview,
			@Nonnull final PersonTeaserModel inviter, @Nonnull final List<PersonTeaserWithEntityVersionReviewStatusModel> reviewers,
			@Nonnull final EntityVersionStatus versionStatus, @Nullable final String changeMessage,
			@Nullable final String commentForReviewer, @Nullable final String declineMessage, @Nullable final DateWithoutTimezone releaseDate,
			@Nullable final DateWithoutTimezone expirationDate, @Nullable final DateWithoutTimezone expirationDateLastPublishedVersion,
			final int maxDaysAsActiveVersion, final boolean mayReview, final boolean mayAccept, final boolean mayDecline) {
		// No argument is checked; the non-null ones are stored as given.
		_entityVersionId = entityVersionId;
		_toReview = toReview;
		_inviter = inviter;
		// Copied, so later changes to the caller's list do not reach this object; a null list
		// throws NullPointerException.
		_reviewers = new ArrayList<PersonTeaserWithEntityVersionReviewStatusModel>(reviewers);
		_versionStatus = versionStatus;
		_changeMessage = changeMessage;
		_commentForReviewer = commentForReviewer;
		_declineMessage = declineMessage;
		_releaseDate = releaseDate;
		_expirationDate = expirationDate;
		_expirationDateLastPublishedVersion = expirationDateLastPublishedVersion;
		_maxDaysAsActiveVersion = maxDaysAsActiveVersion;
		_mayReview = mayReview;
		_mayAccept = mayAccept;
		_mayDecline = mayDecline;
	}

	@Nonnull
	public EntityVersionId getEntityVersionId() {
		return _entityVersionId;
	}

	/** The entity of the version. */
	@Nonnull
	public EntityInfo getToReview() {
		return _toReview;
	}

	/** Who asked for the review. */
	@Nonnull
	public PersonTeaserModel getInviter() {
		return _inviter;
	}

	/** The reviewers, each with where his review stands. */
	@Nonnull
	public List<PersonTeaserWithEntityVersionReviewStatusModel> getReviewers() {
		// Returns the field itself, so changes by the caller show in this object.
		return _reviewers;
	}

	@Nonnull
	public EntityVersionStatus getVersionStatus() {
		return _versionStatus;
	}

	@CheckForNull
	public String getChangeMessage() {
		return _changeMessage;
	}

	@CheckForNull
	public String getCommentForReviewer() {
		return _commentForReviewer;
	}

	@CheckForNull
	public String getDeclineMessage() {
		return _declineMessage;
	}

	/**
	 * Only the decline message and the two dates have setters: the fields the reviewer may change
	 * before accepting or declining. All else is fixed at construction.
	 */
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

	/** Until when the last published version of the entity is valid, null if none is published. */
	@CheckForNull
	public DateWithoutTimezone getExpirationDateLastPublishedVersion() {
		return _expirationDateLastPublishedVersion;
	}

	/** The most days a version of the entity's type may be valid, 0 for no limit. */
	public int getMaxDaysAsActiveVersion() {
		return _maxDaysAsActiveVersion;
	}

	/** Whether the user may review versions of the entity. */
	public boolean mayReview() {
		return _mayReview;
	}

	public boolean mayAccept() {
		return _mayAccept;
	}

	public boolean mayDecline() {
		return _mayDecline;
	}
}
