package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;

import de.braretix.onx.common.shared.model.PersonId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What the author gives when he sends a version of an entity into the release process: the version,
 * its kind, who reviews it, his messages and the time span in which it shall be valid.
 */
public class EntityVersionReleaseClientModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private PersonId _author;
	private EntityVersionId _versionId;
	private EntityVersionType _versionType;
	private ArrayList<PersonId> _reviewer;
	private String _changeMessage;
	private String _commentForReviewer;
	/**
	 * The dates are no constructor arguments; they stay null, meaning no date chosen, until set.
	 */
	private DateWithoutTimezone _releaseDate;
	private DateWithoutTimezone _expirationDate;

	/** For GWT serialization only. */
	protected EntityVersionReleaseClientModel() {
	}

	/**
	 * @param author who releases the version (its author, or someone in his name)
	 * @param versionId the version to release
	 * @param versionType whether it is a major or a minor version
	 * @param reviewer who reviews it; empty for a release without review
	 * @param changeMessage what was changed
	 * @param commentForReviewer a note for the reviewers
	 */
	public EntityVersionReleaseClientModel(@Nonnull final PersonId author, @Nonnull final EntityVersionId versionId,
			@Nonnull final EntityVersionType versionType, @Nonnull final List<PersonId> reviewer, @Nullable final String changeMessage,
			@Nullable final String commentForReviewer) {
		_author = author;
		_versionId = versionId;
		_versionType = versionType;
		// Copied, so later changes to the caller's list do not reach this model; a null list
		// throws NullPointerException here.
		_reviewer = new ArrayList<PersonId>(reviewer);
		_changeMessage = changeMessage;
		_commentForReviewer = commentForReviewer;
	}

	@Nonnull
	public PersonId getAuthor() {
		return _author;
	}

	@Nonnull
	public EntityVersionId getVersionId() {
		return _versionId;
	}

	@Nonnull
	public EntityVersionType getVersionType() {
		return _versionType;
	}

	/** The reviewers; the list can be added to. */
	@Nonnull
	public List<PersonId> getReviewer() {
		// Returns the field itself, so what the caller adds changes this model.
		return _reviewer;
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
}
