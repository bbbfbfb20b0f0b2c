package de.braretix.onx.common.shared.model;

import java.util.ArrayList;
import java.util.HashSet;

import javax.annotation.Nonnull;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The review stages of the version release of an entity type: per stage (from 0) the roles whose
 * members are the predefined reviewers of the stage (none: anyone allowed to review may).
 */
public class EntityVersionReviewerConfig implements IsSerializable {

	/** JDK collections, which GWT-RPC serializes. */
	private ArrayList<HashSet<String>> _reviewerRolesByStage;

	/** For GWT serialization. */
	protected EntityVersionReviewerConfig() {
		// Never null, so getPredefinedReviewerRoles answers every stage with the empty set even on
		// an instance with no stages.
		_reviewerRolesByStage = new ArrayList<>();
	}

	public EntityVersionReviewerConfig(@Nonnull final ImmutableList<ImmutableSet<String>> reviewerRolesByStage) {
		_reviewerRolesByStage = new ArrayList<>();
		for (final ImmutableSet<String> roles : reviewerRolesByStage) {
			// Each stage becomes a HashSet, so the order of the roles within a stage is not kept.
			_reviewerRolesByStage.add(new HashSet<>(roles));
		}
	}

	/**
	 * @return the predefined reviewer roles of the stage, empty for none or an unknown stage
	 */
	@Nonnull
	public ImmutableSet<String> getPredefinedReviewerRoles(final int stage) {
		// Negative and too large stages give the empty set instead of an
		// IndexOutOfBoundsException. Each call builds a new copy, so callers cannot change the
		// stored roles.
		return stage >= 0 && stage < _reviewerRolesByStage.size() ? ImmutableSet.copyOf(_reviewerRolesByStage.get(stage)) : ImmutableSet.<String>of();
	}

	public boolean hasPredefinedReviewerRolesForStage(final int stage) {
		return !getPredefinedReviewerRoles(stage).isEmpty();
	}
}
