/*
 * Gives the person and contact screens their fixed texts through GWT Constants, which creates the
 * implementation at compile time and ties each no-argument method to a key of the same name.
 * Renaming a method therefore changes its key, and any translation or dictionary entry kept under
 * the old name no longer reaches it.
 */
package de.braretix.onx.person.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the ProfileConstants texts; its default texts stand in the annotations and in {@code ProfileConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface ProfileConstants extends Constants {

	/**
	 * Label for accepting an open contact request; invitationAccepted is the confirmation text
	 * shown after it.
	 */
	@DefaultStringValue("Accept invitation")
	String acceptInvitation();

	@DefaultStringValue("Personal settings")
	String accountSettingsPersonalSettings();

	@DefaultStringValue("Power bar")
	String accountSettingsPowerBarSection();

	/**
	 * The disabled and enabled texts are the two choices offered under
	 * accountSettingsPowerBarSection.
	 */
	@DefaultStringValue("Do not show the power bar")
	String accountSettingsPowerBarDisabled();

	@DefaultStringValue("Show the power bar")
	String accountSettingsPowerBarEnabled();

	@DefaultStringValue("Choose what the power bar shows")
	String accountSettingsPowerBarSectionTooltip();

	@DefaultStringValue("Activate person")
	String activatePerson();

	@DefaultStringValue("Ask for contact")
	String askForContact();

	@DefaultStringValue("Block person")
	String blockPerson();

	/**
	 * blockedPerson, deactivatedPerson and deactivatedBlockedPerson are status texts that cover
	 * one or both of the two account states.
	 */
	@DefaultStringValue("Blocked")
	String blockedPerson();

	@DefaultStringValue("Contact")
	String contact();

	@DefaultStringValue("Add a message (optional)")
	String contactMessageAdd();

	@DefaultStringValue("Remove message")
	String contactMessageRemove();

	@DefaultStringValue("Contact removed")
	String contactRemoved();

	/**
	 * Confirmation after a pending contact request is taken back, which is distinct from
	 * contactRemoved for an existing contact.
	 */
	@DefaultStringValue("Contact request withdrawn")
	String contactRequestRemoved();

	@DefaultStringValue("Contact request sent")
	String contactRequestSend();

	@DefaultStringValue("Deactivate person")
	String deactivatePerson();

	@DefaultStringValue("Deactivated and blocked")
	String deactivatedBlockedPerson();

	@DefaultStringValue("Deactivated")
	String deactivatedPerson();

	@DefaultStringValue("Decline invitation")
	String declineInvitation();

	@DefaultStringValue("Delete person")
	String deletePerson();

	@DefaultStringValue("Deleted user")
	String deletedUser();

	@DefaultStringValue("Edit account settings")
	String editAccountSettings();

	@DefaultStringValue("Edit profile")
	String editProfile();

	@DefaultStringValue("Email")
	String email();

	@DefaultStringValue("Roles in pages")
	String entityMemberRoles();

	/**
	 * A no-argument equals that returns text only overloads Object.equals(Object), so equality
	 * between instances still uses the inherited method.
	 */
	@DefaultStringValue("Equals")
	String equals();

	@DefaultStringValue("Global design")
	String globalDesign();

	@DefaultStringValue("Invitation accepted")
	String invitationAccepted();

	@DefaultStringValue("Invitation declined")
	String invitationDeclined();

	@DefaultStringValue("Invite as contact")
	String inviteAsContact();

	@DefaultStringValue("My profile")
	String myProfile();

	@DefaultStringValue("Name")
	String name();

	@DefaultStringValue("New email address")
	String newEmail();

	@DefaultStringValue("New password")
	String newPassword();

	@DefaultStringValue("Old password")
	String oldPassword();

	/**
	 * Validation texts for the password form: oldPasswordEmpty, passwordEmpty and
	 * passwordsNotEqual, the last for a repeated password that differs from the new one.
	 */
	@DefaultStringValue("Please enter your old password.")
	String oldPasswordEmpty();

	@DefaultStringValue("Please enter a password.")
	String passwordEmpty();

	@DefaultStringValue("The passwords are not equal.")
	String passwordsNotEqual();

	@DefaultStringValue("The person was deleted.")
	String personDeleted();

	@DefaultStringValue("This profile is deactivated.")
	String profileDeactived();

	@DefaultStringValue("Contacts")
	String profileFriends();

	@DefaultStringValue("This profile has been blocked.")
	String profileHasBeenBlocked();

	/**
	 * Confirmation questions, each paired with the action text on the same subject, such as
	 * reallyRemoveContact with removeContact.
	 */
	@DefaultStringValue("Do you really want to ask for contact?")
	String reallyAskForContact();

	@DefaultStringValue("Do you really want to delete your account?")
	String reallyDeleteAccount();

	@DefaultStringValue("Do you really want to remove this contact?")
	String reallyRemoveContact();

	@DefaultStringValue("Do you really want to withdraw the contact request?")
	String reallyRemoveContactRequest();

	@DefaultStringValue("Remove contact")
	String removeContact();

	@DefaultStringValue("Withdraw contact request")
	String removeContactRequest();

	@DefaultStringValue("Repeat the new password")
	String repeatPassword();

	/**
	 * Success text for a save that also sent an e-mail.
	 */
	@DefaultStringValue("Saved; an email was sent.")
	String savedAndMailSend();

	@DefaultStringValue("Start chat")
	String startChat();

	@DefaultStringValue("System functions")
	String systemFunctions();

	@DefaultStringValue("Unblock person")
	String unblockPerson();

	/**
	 * Heading text for the list of contacts whose birthdays are coming up.
	 */
	@DefaultStringValue("Upcoming birthdays")
	String upcomingBirthdays();
}
