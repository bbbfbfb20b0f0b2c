package de.braretix.onx.person.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the ProfileConstants texts; the default texts are in {@code ProfileConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface ProfileConstants extends Constants {

	String acceptInvitation();

	String accountSettingsPersonalSettings();

	String accountSettingsPowerBarSection();

	String accountSettingsPowerBarSectionTooltip();

	String activatePerson();

	String askForContact();

	String blockPerson();

	String blockedPerson();

	String contact();

	String contactMessageAdd();

	String contactMessageRemove();

	String contactRequestSend();

	String deactivatePerson();

	String deactivatedBlockedPerson();

	String deactivatedPerson();

	String declineInvitation();

	String deletePerson();

	String deletedUser();

	String editAccountSettings();

	String editProfile();

	String email();

	String entityMemberRoles();

	String equals();

	String globalDesign();

	String invitationAccepted();

	String invitationDeclined();

	String inviteAsContact();

	String myProfile();

	String name();

	String oldPasswordEmpty();

	String passwordEmpty();

	String passwordsNotEqual();

	String personDeleted();

	String profileDeactived();

	String profileFriends();

	String profileHasBeenBlocked();

	String reallyAskForContact();

	String reallyDeleteAccount();

	String reallyRemoveContact();

	String reallyRemoveContactRequest();

	String removeContact();

	String removeContactRequest();

	String savedAndMailSend();

	String startChat();

	String systemFunctions();

	String unblockPerson();

	String upcomingBirthdays();
}
