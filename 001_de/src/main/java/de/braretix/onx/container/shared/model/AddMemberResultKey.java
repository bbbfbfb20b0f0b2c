package de.braretix.onx.container.shared.model;

/**
 * What became of one person when persons were added as members of an entity.
 */
public enum AddMemberResultKey {
	/**
	 * The person was not a member before and is one now.
	 */
	MEMBER_ADDED,
	ALREADY_MEMBER
}
