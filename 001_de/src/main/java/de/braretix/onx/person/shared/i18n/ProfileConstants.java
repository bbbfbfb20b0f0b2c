package de.braretix.onx.person.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the ProfileConstants texts; its default texts stand in the annotations and in {@code ProfileConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface ProfileConstants extends Constants {

	@DefaultStringValue("Accept invitation")
	String acceptInvitation();

	@DefaultStringValue("Account settings personal settings")
	String accountSettingsPersonalSettings();

	@DefaultStringValue("Account settings power bar section")
	String accountSettingsPowerBarSection();

	@DefaultStringValue("Account settings power bar section tooltip")
	String accountSettingsPowerBarSectionTooltip();

	@DefaultStringValue("Activate person")
	String activatePerson();

	@DefaultStringValue("Ask for contact")
	String askForContact();

	@DefaultStringValue("Block person")
	String blockPerson();

	@DefaultStringValue("Blocked person")
	String blockedPerson();

	@DefaultStringValue("Contact")
	String contact();

	@DefaultStringValue("Contact message add")
	String contactMessageAdd();

	@DefaultStringValue("Contact message remove")
	String contactMessageRemove();

	@DefaultStringValue("Contact request send")
	String contactRequestSend();

	@DefaultStringValue("Deactivate person")
	String deactivatePerson();

	@DefaultStringValue("Deactivated blocked person")
	String deactivatedBlockedPerson();

	@DefaultStringValue("Deactivated person")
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

	@DefaultStringValue("Entity member roles")
	String entityMemberRoles();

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

	@DefaultStringValue("{0}")
	String name();

	@DefaultStringValue("Old password empty")
	String oldPasswordEmpty();

	@DefaultStringValue("Password empty")
	String passwordEmpty();

	@DefaultStringValue("Passwords not equal")
	String passwordsNotEqual();

	@DefaultStringValue("Person deleted")
	String personDeleted();

	@DefaultStringValue("Profile deactived")
	String profileDeactived();

	@DefaultStringValue("Profile friends")
	String profileFriends();

	@DefaultStringValue("Profile has been blocked")
	String profileHasBeenBlocked();

	@DefaultStringValue("Really ask for contact")
	String reallyAskForContact();

	@DefaultStringValue("Really delete account")
	String reallyDeleteAccount();

	@DefaultStringValue("Really remove contact")
	String reallyRemoveContact();

	@DefaultStringValue("Really remove contact request")
	String reallyRemoveContactRequest();

	@DefaultStringValue("Remove contact")
	String removeContact();

	@DefaultStringValue("Remove contact request")
	String removeContactRequest();

	@DefaultStringValue("Saved and mail send")
	String savedAndMailSend();

	@DefaultStringValue("Start chat")
	String startChat();

	@DefaultStringValue("System functions")
	String systemFunctions();

	@DefaultStringValue("Unblock person")
	String unblockPerson();

	@DefaultStringValue("Upcoming birthdays")
	String upcomingBirthdays();
}
