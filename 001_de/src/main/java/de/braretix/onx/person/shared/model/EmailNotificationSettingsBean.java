package de.braretix.onx.person.shared.model;

import de.braretix.onx.common.shared.model.PersonId;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The e-mail notification settings of a person as the settings page edits them.
 */
public class EmailNotificationSettingsBean implements EmailNotificationSettings, Serializable {

	private static final long serialVersionUID = 1L;

	private PersonId _personId;
	/**
	 * Not part of EmailNotificationSettings. Only this bean carries it.
	 */
	private boolean _emailNotificationsVisible;
	private boolean _emailNotificationConcernMe;
	private boolean _chatEmailNotificationEnabled;

	/** For GWT serialization only. */
	protected EmailNotificationSettingsBean() {
	}

	/**
	 * @param personId the person
	 * @param emailNotificationsVisible the platform shows the e-mail notification settings
	 * @param emailNotificationConcernMe the person gets a mail about what concerns him
	 * @param chatEmailNotificationEnabled the person gets a mail about unread chat messages
	 */
	public EmailNotificationSettingsBean(@Nonnull final PersonId personId, final boolean emailNotificationsVisible,
			final boolean emailNotificationConcernMe, final boolean chatEmailNotificationEnabled) {
		_personId = personId;
		_emailNotificationsVisible = emailNotificationsVisible;
		_emailNotificationConcernMe = emailNotificationConcernMe;
		_chatEmailNotificationEnabled = chatEmailNotificationEnabled;
	}

	/**
	 * The choices of the person as the settings page shows them; whether the page shows them at all is
	 * the platform's to say.
	 */
	public EmailNotificationSettingsBean(@Nonnull final PersonId personId, @Nonnull final EmailNotificationSettings settings) {
		// This constructor always leaves visibility false. Callers that show the settings use the
		// four-argument one.
		this(personId, false, settings.isEmailNotificationConcernMe(), settings.isChatEmailNotificationEnabled());
	}

	@Nonnull
	public PersonId getPersonId() {
		return _personId;
	}

	public boolean isEmailNotificationsVisible() {
		return _emailNotificationsVisible;
	}

	@Override
	public boolean isEmailNotificationConcernMe() {
		return _emailNotificationConcernMe;
	}

	@Override
	public boolean isChatEmailNotificationEnabled() {
		return _chatEmailNotificationEnabled;
	}
}
