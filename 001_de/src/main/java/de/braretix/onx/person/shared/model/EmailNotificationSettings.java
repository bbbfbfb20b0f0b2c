package de.braretix.onx.person.shared.model;

/**
 * The choices of a person about e-mail notifications.
 */
public interface EmailNotificationSettings {

	/** Whether the person gets a mail about what concerns him. */
	boolean isEmailNotificationConcernMe();

	/** Whether the person gets a mail about unread chat messages. */
	boolean isChatEmailNotificationEnabled();
}
