package de.braretix.onx.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the basic area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface BasicConstants extends Constants {

	@DefaultStringValue("About")
	String aboutJust();

	@DefaultStringValue("Add")
	String add();

	@DefaultStringValue("Add user")
	String addUser();

	@DefaultStringValue("All")
	String all();

	@DefaultStringValue("Assignment")
	String assignment();

	@DefaultStringValue("Back")
	String back();

	@DefaultStringValue("Cancel")
	String cancel();

	@DefaultStringValue("Click to edit")
	String clickToEdit();

	@DefaultStringValue("Close")
	String close();

	@DefaultStringValue("Collapse nav menu")
	String collapseNavMenu();

	@DefaultStringValue("Collapse teaser description")
	String collapseTeaserDescription();

	@DefaultStringValue("Confirm proceed with unsaved changes")
	String confirmProceedWithUnsavedChanges();

	@DefaultStringValue("Copy address to clipboard")
	String copyAddressToClipboard();

	@DefaultStringValue("Create")
	String create();

	@DefaultStringValue("Current page address")
	String currentPageAddress();

	@DefaultStringValue("Dashboard")
	String dashboard();

	@DefaultStringValue("dd.MM.yyyy")
	String dateFormat();

	@DefaultStringValue("dd.MM.yyyy")
	String dateFormatFixedWidth();

	@DefaultStringValue("d. MMMM yyyy")
	String dateFormatFullMonth();

	@DefaultStringValue("dd.MM.")
	String dateFormatNoYear();

	@DefaultStringValue("dd.MM.yyyy HH:mm")
	String dateTimeFormat();

	@DefaultStringValue(",")
	String decimalCharacter();

	@DefaultStringValue("Delete")
	String delete();

	@DefaultStringValue("Delete account")
	String deleteAccount();

	@DefaultStringValue("Deleted entity")
	String deletedEntity();

	@DefaultStringValue("Description")
	String description();

	@DefaultStringValue("Deselect all")
	String deselectAll();

	@DefaultStringValue("Do not show this message again")
	String doNotShowThisMessageAgain();

	@DefaultStringValue("Edit")
	String edit();

	@DefaultStringValue("Edit all marked entries")
	String editAllMarkedEntries();

	@DefaultStringValue("Edit this entry")
	String editThisEntry();

	@DefaultStringValue("Email chat notifications")
	String emailChatNotifications();

	@DefaultStringValue("Email notification settings")
	String emailNotificationSettings();

	@DefaultStringValue("Email notifications")
	String emailNotifications();

	@DefaultStringValue("Email other notifications")
	String emailOtherNotifications();

	@DefaultStringValue("Expand nav menu")
	String expandNavMenu();

	@DefaultStringValue("Expand teaser description")
	String expandTeaserDescription();

	@DefaultStringValue("Failed to logged out from all mobile devices")
	String failedToLoggedOutFromAllMobileDevices();

	@DefaultStringValue("From")
	String from();

	@DefaultStringValue("Fullscreen")
	String fullscreen();

	@DefaultStringValue("[{\"pattern\":\"[sxz]$\",\"replacement\":\"'\"},{\"pattern\":\"$\",\"replacement\":\"s\"}]")
	String genitiveRules();

	@DefaultStringValue("Search")
	String headerSearch();

	@DefaultStringValue("Help")
	String help();

	@DefaultStringValue("Hide")
	String hide();

	@DefaultStringValue("Hide help")
	String hideHelp();

	@DefaultStringValue("Hide menu")
	String hideMenu();

	@DefaultStringValue("Host navigation")
	String hostNavigation();

	@DefaultStringValue("Loading...")
	String htmlLoadingTextHint();

	@DefaultStringValue("Invalid email")
	String invalidEmail();

	@DefaultStringValue("Invitation message length exceeded")
	String invitationMessageLengthExceeded();

	@DefaultStringValue("Language")
	String language();

	@DefaultStringValue("Leave page")
	String leavePage();

	@DefaultStringValue("Terms of use")
	String legalAgreementHeader();

	@DefaultStringValue("Please accept the terms of use to continue.")
	String legalAgreementText();

	@DefaultStringValue("Link href")
	String linkHref();

	@DefaultStringValue("Link title")
	String linkTitle();

	@DefaultStringValue("List item panel remove not possible text")
	String listItemPanelRemoveNotPossibleText();

	@DefaultStringValue("Logout from all mobile devices button label")
	String logoutFromAllMobileDevicesButtonLabel();

	@DefaultStringValue("Logout from mobile devices")
	String logoutFromMobileDevices();

	@DefaultStringValue("Loose changes")
	String looseChanges();

	@DefaultStringValue("Mark all entries")
	String markAllEntries();

	@DefaultStringValue("More tab title")
	String moreTabTitle();

	@DefaultStringValue("My contacts")
	String myContacts();

	@DefaultStringValue("My content")
	String myContent();

	@DefaultStringValue("My profile")
	String myProfil();

	@DefaultStringValue("My startpage")
	String myStartpage();

	@DefaultStringValue("My subscribed pages")
	String mySubscribedPages();

	@DefaultStringValue("My videos")
	String myVideos();

	@DefaultStringValue("Name")
	String name();

	@DefaultStringValue("No entries")
	String noEntries();

	@DefaultStringValue("No file selected to upload")
	String noFileSelectedToUpload();

	@DefaultStringValue("No permission")
	String noPermission();

	@DefaultStringValue("No title")
	String noTitle();

	@DefaultStringValue("Not a valid number")
	String notAValidNumber();

	@DefaultStringValue("Open print preview")
	String openPrintPreview();

	@DefaultStringValue("Page title404")
	String pageTitle404();

	@DefaultStringValue("Pager back")
	String pagerBack();

	@DefaultStringValue("Pager earlier")
	String pagerEarlier();

	@DefaultStringValue("Pager forward")
	String pagerForward();

	@DefaultStringValue("Pager later")
	String pagerLater();

	@DefaultStringValue("Password")
	String password();

	@DefaultStringValue("The password must have at least 8 characters.")
	String passwordTooShort();

	@DefaultStringValue("The password must contain a letter.")
	String passwordNeedsLetter();

	@DefaultStringValue("The password must contain a digit.")
	String passwordNeedsDigit();

	@DefaultStringValue("Past")
	String past();

	@DefaultStringValue("Please select a suggested item")
	String pleaseSelectASuggestedItem();

	@DefaultStringValue("Please select at least one person")
	String pleaseSelectAtLeastOnePerson();

	@DefaultStringValue("Profile")
	String profile();

	@DefaultStringValue("Remove")
	String remove();

	@DefaultStringValue("Role title plural")
	String roleTitlePlural();

	@DefaultStringValue("Role title singular")
	String roleTitleSingular();

	@DefaultStringValue("Save")
	String save();

	@DefaultStringValue("Saved")
	String saved();

	@DefaultStringValue("Secret item")
	String secretItem();

	@DefaultStringValue("Select language")
	String selectLanguage();

	@DefaultStringValue("Separate tags with commas")
	String seperateTagsWithComma();

	@DefaultStringValue("Show")
	String show();

	@DefaultStringValue("Show menu")
	String showMenu();

	@DefaultStringValue("Stay on page")
	String stayOnPage();

	@DefaultStringValue("The subdomain may only contain lower case letters, digits and hyphens.")
	String subdomainMayOnlyContain();

	@DefaultStringValue("Superadmin features")
	String superadminFeatures();

	@DefaultStringValue("Tags")
	String tags();

	@DefaultStringValue("HH:mm")
	String timeFormat();

	@DefaultStringValue("HH:mm")
	String timeFormatFixedWidth();

	@DefaultStringValue("HH:mm:ss")
	String timeFormatFixedWidthWithSeconds();

	@DefaultStringValue("Today")
	String today();

	@DefaultStringValue("Unmark all entries")
	String unmarkAllEntries();

	@DefaultStringValue("Unsaved changes")
	String unsavedChanges();

	@DefaultStringValue("Upcoming")
	String upcoming();

	@DefaultStringValue("User data")
	String userData();

	@DefaultStringValue("You do not have connected mobile devices")
	String youDoNotHaveConnectedMobileDevices();

	@DefaultStringValue("You still have connected mobile devices")
	String youStillHaveConnectedMobileDevices();

	@DefaultStringValue("Your are logged out from all mobile devices")
	String yourAreLoggedOutFromAllMobileDevices();

	@DefaultStringValue("No entity specific components when recommending multiple entities")
	String noEntitySpecificComponentsWhenRecommendingMultipleEntities();

	@DefaultStringValue("Password do not match")
	String passwordDoNotMatch();

	@DefaultStringValue("Recommendation message length exceeded")
	String recommendationMessageLengthExceeded();

	@DefaultStringValue("Create")
	String createItem();
}
