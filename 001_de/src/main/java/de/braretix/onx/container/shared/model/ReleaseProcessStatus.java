package de.braretix.onx.container.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The states a version of an entity passes in the release process: it is written as a draft,
 * reviewed, then released or declined, published, and archived when a newer one replaces it.
 */
public enum ReleaseProcessStatus implements EntityVersionStatus {
	DRAFT("draft"),
	/**
	 * The stored name is camel case and differs from the constant name ("inReview" vs IN_REVIEW).
	 * Stored versions depend on these strings.
	 */
	IN_REVIEW("inReview"),
	RELEASED("released"),
	DECLINED("declined"),
	PUBLISHED("published"),
	ARCHIVED("archived");

	private final String _name;

	ReleaseProcessStatus(final String name) {
		_name = name;
	}

	/** The name of the status as it is stored with a version. */
	@Override
	@Nonnull
	public String getName() {
		return _name;
	}

	@Override
	public boolean isArchived() {
		return this == ARCHIVED;
	}

	/**
	 * The release process status of the same name as the given status, null if the release process
	 * has none of that name.
	 */
	@CheckForNull
	public static ReleaseProcessStatus fromStatusIfExists(@Nullable final EntityVersionStatus status) {
		if (status == null) {
			return null;
		}
		for (final ReleaseProcessStatus value : values()) {
			// Matches by stored name, case-sensitively, so a status of another EntityVersionStatus
			// type named "draft" maps to DRAFT.
			if (value._name.equals(status.getName())) {
				return value;
			}
		}
		return null;
	}
}
