package de.braretix.onx.container.shared.model.db;

/**
 * The privacy settings of an entity: for each, the authorities (platform roles or entity member
 * roles, by name) that the setting lets through.
 */
public enum DBPrivacyType {
	/** Who may see the entity. */
	VISIBILITY,
	/** Who may join the entity without asking. */
	JOINING,
	/** Who may ask to join the entity. */
	JOIN_REQUEST,
	/** Who may change the title of the entity. */
	MODIFY_TITLE,
	/** Who may edit the entity. */
	ENTITY_EDIT,
	/** Who receives the newsletter of the entity. */
	NEWSLETTER,
	/** Who may invite others to the entity. */
	INVITING
}
