package de.braretix.onx.container.shared.model;

import com.google.common.collect.ImmutableSet;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The privacy settings the information tab of an entity shows: who sees it, may join, may ask to
 * join and may invite, and whether its workstream is open to the public.
 */
public class EntityInfoTabPrivacySettings implements Serializable {

	private static final long serialVersionUID = 1L;

	private ImmutableSet<String> _visibilityRules;
	private ImmutableSet<String> _joiningRules;
	private ImmutableSet<String> _joinRequestRules;
	private ImmutableSet<String> _invitingRules;
	/**
	 * The two workstream flags are independent here: nothing in this class keeps
	 * workstreamPublicVisible false when workstreamPublicRolesExists is false.
	 */
	private boolean _workstreamPublicRolesExists;
	private boolean _workstreamPublicVisible;

	/** For GWT serialization only. */
	protected EntityInfoTabPrivacySettings() {
	}

	/**
	 * @param workstreamPublicRolesExists whether the workstream can be opened to the public at all
	 * @param workstreamPublicVisible whether it is open to the public
	 */
	public EntityInfoTabPrivacySettings(@Nonnull final ImmutableSet<String> visibilityRules, @Nonnull final ImmutableSet<String> joiningRules,
			@Nonnull final ImmutableSet<String> joinRequestRules, @Nonnull final ImmutableSet<String> invitingRules,
			final boolean workstreamPublicRolesExists, final boolean workstreamPublicVisible) {
		_visibilityRules = visibilityRules;
		_joiningRules = joiningRules;
		_joinRequestRules = joinRequestRules;
		_invitingRules = invitingRules;
		_workstreamPublicRolesExists = workstreamPublicRolesExists;
		_workstreamPublicVisible = workstreamPublicVisible;
	}

	@Nonnull
	public ImmutableSet<String> getVisibilityRules() {
		return _visibilityRules;
	}

	@Nonnull
	public ImmutableSet<String> getJoiningRules() {
		return _joiningRules;
	}

	@Nonnull
	public ImmutableSet<String> getJoinRequestRules() {
		return _joinRequestRules;
	}

	@Nonnull
	public ImmutableSet<String> getInvitingRules() {
		return _invitingRules;
	}

	public boolean isWorkstreamPublicRolesExists() {
		return _workstreamPublicRolesExists;
	}

	public boolean isWorkstreamPublicVisible() {
		return _workstreamPublicVisible;
	}

	/** Whether no setting lets anybody through. */
	public boolean isEmpty() {
		// The workstream flags do not count. With all four rule sets empty and
		// workstreamPublicVisible true, isEmpty still answers true.
		return _visibilityRules.isEmpty() && _joiningRules.isEmpty() && _joinRequestRules.isEmpty() && _invitingRules.isEmpty();
	}
}
