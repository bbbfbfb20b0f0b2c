package de.braretix.onx.container.shared.model;

import javax.annotation.Nonnull;

/**
 * The states a version of an entity passes in the release process: it is reviewed, then released or
 * declined, published, and archived when a newer one replaces it.
 */
public enum ReleaseProcessStatus {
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
	@Nonnull
	public String getName() {
		return _name;
	}
}
