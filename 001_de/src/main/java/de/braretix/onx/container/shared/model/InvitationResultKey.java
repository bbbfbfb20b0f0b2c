package de.braretix.onx.container.shared.model;

/**
 * What became of one person when persons were invited to or recommended an entity.
 */
public enum InvitationResultKey {
	/**
	 * One key per person; RECOMMENDED and INVITED_INTERNAL each have an ALREADY_ counterpart.
	 */
	RECOMMENDED,
	ALREADY_RECOMMENDED,
	INVITED_INTERNAL,
	ALREADY_INVITED_INTERNAL,
	GRANT_TO_MEMBER
}
