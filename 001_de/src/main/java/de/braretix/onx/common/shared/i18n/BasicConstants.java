/*
 * Texts of the basic area as GWT Constants: each method yields the text of the user's locale, or
 * else its annotated default. Some entries are not labels but data in a fixed syntax, such as date
 * and time patterns, a decimal character and a JSON list of genitive rules, so a translation has
 * to keep their format. Several keys share the same default text but stay separate keys, so each
 * can be translated on its own.
 */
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

	@DefaultStringValue("Collapse menu")
	String collapseNavMenu();

	@DefaultStringValue("Show less")
	String collapseTeaserDescription();

	@DefaultStringValue("You have unsaved changes. Continue anyway?")
	String confirmProceedWithUnsavedChanges();

	@DefaultStringValue("Copy address")
	String copyAddressToClipboard();

	@DefaultStringValue("Create")
	String create();

	@DefaultStringValue("Current page address")
	String currentPageAddress();

	@DefaultStringValue("Dashboard")
	String dashboard();

	/**
	 * Date pattern in the letter syntax of GWT's DateTimeFormat: dd is the two-digit day, MM the
	 * two-digit month and yyyy the year, separated by dots.
	 */
	@DefaultStringValue("dd.MM.yyyy")
	String dateFormat();

	/**
	 * Same default as dateFormat. Since dd and MM always pad to two digits, day 5 of month 3
	 * starts as 05.03., so every date has the same width.
	 */
	@DefaultStringValue("dd.MM.yyyy")
	String dateFormatFixedWidth();

	/**
	 * d leaves the day unpadded and MMMM writes the month name, so day 5 of March gives 5. March
	 * followed by the year.
	 */
	@DefaultStringValue("d. MMMM yyyy")
	String dateFormatFullMonth();

	/**
	 * Day and month only, trailing dot included, e.g. 05.03. for day 5 of month 3.
	 */
	@DefaultStringValue("dd.MM.")
	String dateFormatNoYear();

	@DefaultStringValue("dd.MM.yyyy HH:mm")
	String dateTimeFormat();

	/**
	 * A single character, a comma by default, although the other defaults are English.
	 */
	@DefaultStringValue(",")
	String decimalCharacter();

	@DefaultStringValue("Delete")
	String delete();

	@DefaultStringValue("Delete account")
	String deleteAccount();

	@DefaultStringValue("Deleted page")
	String deletedEntity();

	@DefaultStringValue("Description")
	String description();

	@DefaultStringValue("Deselect all")
	String deselectAll();

	@DefaultStringValue("Do not show this message again")
	String doNotShowThisMessageAgain();

	@DefaultStringValue("Edit")
	String edit();

	@DefaultStringValue("Edit marked entries")
	String editAllMarkedEntries();

	@DefaultStringValue("Edit this entry")
	String editThisEntry();

	@DefaultStringValue("Chat notifications by email")
	String emailChatNotifications();

	@DefaultStringValue("Email notifications")
	String emailNotificationSettings();

	/**
	 * Same default text as emailNotificationSettings, but its own key, so a translation may word
	 * the two differently.
	 */
	@DefaultStringValue("Email notifications")
	String emailNotifications();

	@DefaultStringValue("Other notifications by email")
	String emailOtherNotifications();

	@DefaultStringValue("Expand menu")
	String expandNavMenu();

	@DefaultStringValue("Show more")
	String expandTeaserDescription();

	@DefaultStringValue("Logging out of the mobile devices failed.")
	String failedToLoggedOutFromAllMobileDevices();

	@DefaultStringValue("From")
	String from();

	@DefaultStringValue("Fullscreen")
	String fullscreen();

	/**
	 * A JSON array of pattern and replacement pairs, with its quotes escaped for Java. Read as
	 * regular expressions, the first pattern matches a word ending in s, x or z and the second
	 * matches the end of any word, so the second also matches every word the first does.
	 * Translations must stay valid JSON.
	 */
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

	@DefaultStringValue("Navigation")
	String hostNavigation();

	@DefaultStringValue("Loading...")
	String htmlLoadingTextHint();

	@DefaultStringValue("Invalid email address")
	String invalidEmail();

	@DefaultStringValue("The invitation message is too long.")
	String invitationMessageLengthExceeded();

	@DefaultStringValue("Language")
	String language();

	@DefaultStringValue("Leave page")
	String leavePage();

	@DefaultStringValue("Terms of use")
	String legalAgreementHeader();

	@DefaultStringValue("Please accept the terms of use to continue.")
	String legalAgreementText();

	@DefaultStringValue("Address")
	String linkHref();

	@DefaultStringValue("Title")
	String linkTitle();

	@DefaultStringValue("This entry cannot be removed.")
	String listItemPanelRemoveNotPossibleText();

	@DefaultStringValue("Log out of all mobile devices")
	String logoutFromAllMobileDevicesButtonLabel();

	@DefaultStringValue("Log out of mobile devices")
	String logoutFromMobileDevices();

	@DefaultStringValue("Your changes will be lost.")
	String looseChanges();

	@DefaultStringValue("Mark all entries")
	String markAllEntries();

	@DefaultStringValue("More")
	String moreTabTitle();

	@DefaultStringValue("My contacts")
	String myContacts();

	@DefaultStringValue("My content")
	String myContent();

	@DefaultStringValue("My profile")
	String myProfil();

	@DefaultStringValue("My start page")
	String myStartpage();

	@DefaultStringValue("My subscribed pages")
	String mySubscribedPages();

	@DefaultStringValue("My videos")
	String myVideos();

	@DefaultStringValue("Name")
	String name();

	@DefaultStringValue("No entries")
	String noEntries();

	@DefaultStringValue("Please choose a file to upload.")
	String noFileSelectedToUpload();

	@DefaultStringValue("You do not have permission for this.")
	String noPermission();

	@DefaultStringValue("No title")
	String noTitle();

	@DefaultStringValue("Not a valid number")
	String notAValidNumber();

	@DefaultStringValue("Open print preview")
	String openPrintPreview();

	@DefaultStringValue("Page not found")
	String pageTitle404();

	/**
	 * Same default as back, kept as its own key for the pager.
	 */
	@DefaultStringValue("Back")
	String pagerBack();

	@DefaultStringValue("Earlier")
	String pagerEarlier();

	@DefaultStringValue("Next")
	String pagerForward();

	@DefaultStringValue("Later")
	String pagerLater();

	@DefaultStringValue("Password")
	String password();

	/**
	 * The 8 lives only in this text and nothing here enforces it, so a changed minimum has to be
	 * written here as well.
	 */
	@DefaultStringValue("The password must have at least 8 characters.")
	String passwordTooShort();

	@DefaultStringValue("The password must contain a letter.")
	String passwordNeedsLetter();

	@DefaultStringValue("The password must contain a digit.")
	String passwordNeedsDigit();

	@DefaultStringValue("Past")
	String past();

	@DefaultStringValue("Please choose one of the suggestions.")
	String pleaseSelectASuggestedItem();

	@DefaultStringValue("Please choose at least one person.")
	String pleaseSelectAtLeastOnePerson();

	@DefaultStringValue("Profile")
	String profile();

	@DefaultStringValue("Remove")
	String remove();

	@DefaultStringValue("Roles")
	String roleTitlePlural();

	@DefaultStringValue("Role")
	String roleTitleSingular();

	@DefaultStringValue("Save")
	String save();

	@DefaultStringValue("Saved")
	String saved();

	@DefaultStringValue("Hidden entry")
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

	/**
	 * Describes the allowed characters in words only; keep it in step with the check that rejects
	 * a subdomain.
	 */
	@DefaultStringValue("The subdomain may only contain lower case letters, digits and hyphens.")
	String subdomainMayOnlyContain();

	@DefaultStringValue("Super admin features")
	String superadminFeatures();

	@DefaultStringValue("Tags")
	String tags();

	/**
	 * HH is the hour on the 24-hour clock, padded to two digits, and mm the minutes; there is no
	 * AM or PM marker.
	 */
	@DefaultStringValue("HH:mm")
	String timeFormat();

	@DefaultStringValue("HH:mm")
	String timeFormatFixedWidth();

	/**
	 * Adds ss, the two-digit seconds, to the fixed-width time pattern.
	 */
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

	@DefaultStringValue("You have no connected mobile devices.")
	String youDoNotHaveConnectedMobileDevices();

	@DefaultStringValue("You still have connected mobile devices.")
	String youStillHaveConnectedMobileDevices();

	@DefaultStringValue("You are logged out of all mobile devices.")
	String yourAreLoggedOutFromAllMobileDevices();

	@DefaultStringValue("Page-specific parts are not available when you recommend several pages.")
	String noEntitySpecificComponentsWhenRecommendingMultipleEntities();

	@DefaultStringValue("The passwords do not match.")
	String passwordDoNotMatch();

	@DefaultStringValue("The recommendation message is too long.")
	String recommendationMessageLengthExceeded();

	/**
	 * Same default text as create, under a separate key.
	 */
	@DefaultStringValue("Create")
	String createItem();
}
