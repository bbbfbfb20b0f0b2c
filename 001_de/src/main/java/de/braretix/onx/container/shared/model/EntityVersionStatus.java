package de.braretix.onx.container.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Where a version of an entity stands in its release process; the statuses of the release process
 * itself are the {@link ReleaseProcessStatus} values.
 */
public interface EntityVersionStatus extends Serializable {

	/** The name of the status, e.g. {@code inReview}. */
	@Nonnull
	String getName();

	/** Whether a version in this status is out of use (its entity shows as archived). */
	boolean isArchived();
}
