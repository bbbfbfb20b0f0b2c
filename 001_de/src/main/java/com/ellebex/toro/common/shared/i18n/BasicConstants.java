/*
 * Supplies texts shared across areas through GWT Constants, with the active locale's translation
 * or the annotated default, looked up by method name. Besides labels, a few values are formats
 * rather than words: the date and time patterns and a decimal separator. Methods with German and
 * English names stand side by side, and several pairs have the same default: abbrechen and cancel,
 * pagerVor and pagerForward, pagerZurueck and pagerBack, frage and questionDialogTitle, and both
 * date and both time patterns. Each is still a separate key, so a locale can give the two
 * different texts.
 */
package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the basic area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface BasicConstants extends Constants {

	@DefaultStringValue("Cancel")
	String abbrechen();

	@DefaultStringValue("Send")
	String absenden();

	/**
	 * Labels a logout action; unrelated to the date-range "to" below despite the nearby German
	 * names.
	 */
	@DefaultStringValue("Log out")
	String ausloggen();

	@DefaultStringValue("Subject")
	String betreff();

	@DefaultStringValue("to")
	String bis();

	@DefaultStringValue("Close")
	String close();

	@DefaultStringValue("Current picture")
	String currentPicture();

	/**
	 * This value is a date pattern, not display text: two-digit day, dot, two-digit month, dot,
	 * four-digit year. A translation changes the format shown, so it must stay a valid pattern.
	 */
	@DefaultStringValue("dd.MM.yyyy")
	String datumsFormat();

	@DefaultStringValue("Days")
	String days();

	/**
	 * Holds a bare separator character, not a label.
	 */
	@DefaultStringValue(",")
	String decimalCharacter();

	@DefaultStringValue("Settings")
	String einstellungen();

	@DefaultStringValue("Recipients")
	String empfaenger();

	@DefaultStringValue("End at")
	String endAt();

	/**
	 * The dialog titles (error, information, question, done, warning) form one set, one per kind
	 * of dialog.
	 */
	@DefaultStringValue("Error")
	String errorDialogTitle();

	@DefaultStringValue("Question")
	String frage();

	@DefaultStringValue("I have the right to use this picture")
	String haveAcceptPictureTermOfUse();

	@DefaultStringValue("Help")
	String help();

	@DefaultStringValue("Hide help")
	String hideHelp();

	@DefaultStringValue("Hours")
	String hours();

	@DefaultStringValue("Info")
	String info();

	@DefaultStringValue("Information")
	String infoDialogTitle();

	@DefaultStringValue("Yes")
	String ja();

	@DefaultStringValue("Language")
	String language();

	@DefaultStringValue("Delete")
	String loeschen();

	/**
	 * Two wordings of the unsaved-changes warning; the second one names closing as the cause.
	 */
	@DefaultStringValue("Your changes will be lost.")
	String looseChanges();

	@DefaultStringValue("Your changes will be lost when you close this.")
	String looseChangesOnClose();

	@DefaultStringValue("Message")
	String message();

	@DefaultStringValue("Minutes")
	String minutes();

	@DefaultStringValue("Message sent")
	String nachrichtGesendet();

	@DefaultStringValue("No")
	String nein();

	@DefaultStringValue("No entries")
	String noEntries();

	@DefaultStringValue("Please choose a file to upload.")
	String noFileSelectedToUpload();

	@DefaultStringValue("OK")
	String ok();

	/**
	 * pagerVor and pagerForward share "Next", and pagerZurueck and pagerBack share "Back";
	 * pagerEarlier and pagerLater are a separate pair.
	 */
	@DefaultStringValue("Next")
	String pagerVor();

	@DefaultStringValue("Back")
	String pagerZurueck();

	@DefaultStringValue("Pick")
	String pick();

	@DefaultStringValue("Pick color")
	String pickColor();

	@DefaultStringValue("The picture was uploaded.")
	String pictureUploadedSuccess();

	@DefaultStringValue("Question")
	String questionDialogTitle();

	@DefaultStringValue("Remove picture")
	String removePicture();

	@DefaultStringValue("Remove profile picture")
	String removeProfilePicture();

	@DefaultStringValue("An empty message cannot be sent.")
	String sendingEmptyMessagesNotPossible();

	@DefaultStringValue("Start at")
	String startAt();

	@DefaultStringValue("Done")
	String successDialogTitle();

	@DefaultStringValue("This file type cannot be uploaded.")
	String uploadFileTypeNotSupported();

	@DefaultStringValue("Upload picture")
	String uploadPicture();

	@DefaultStringValue("Upload pictures")
	String uploadPictures();

	@DefaultStringValue("Warning")
	String warningDialogTitle();

	@DefaultStringValue("Continue writing")
	String weiterschreiben();

	@DefaultStringValue("Whole day")
	String wholeDay();

	/**
	 * A time pattern: HH is the hour from 00 to 23 and mm the minute, so half past two in the
	 * afternoon reads 14:30.
	 */
	@DefaultStringValue("HH:mm")
	String zeitFormat();

	@DefaultStringValue("About")
	String aboutJust();

	@DefaultStringValue("Add")
	String add();

	@DefaultStringValue("Add user")
	String addUser();

	@DefaultStringValue("All")
	String all();

	@DefaultStringValue("Cancel")
	String cancel();

	/**
	 * Same pattern as datumsFormat under its own key, so the two can diverge in a locale.
	 */
	@DefaultStringValue("dd.MM.yyyy")
	String dateFormatFixedWidth();

	@DefaultStringValue("Do not show this message again")
	String doNotShowThisMessageAgain();

	@DefaultStringValue("Navigation")
	String hostNavigation();

	@DefaultStringValue("Address")
	String linkHref();

	@DefaultStringValue("Title")
	String linkTitle();

	@DefaultStringValue("My contacts")
	String myContacts();

	@DefaultStringValue("My content")
	String myContent();

	@DefaultStringValue("My profile")
	String myProfil();

	@DefaultStringValue("My start page")
	String myStartpage();

	@DefaultStringValue("My videos")
	String myVideos();

	@DefaultStringValue("Back")
	String pagerBack();

	@DefaultStringValue("Earlier")
	String pagerEarlier();

	@DefaultStringValue("Next")
	String pagerForward();

	@DefaultStringValue("Later")
	String pagerLater();

	@DefaultStringValue("Past")
	String past();

	@DefaultStringValue("Save")
	String save();

	@DefaultStringValue("Separate tags with commas")
	String seperateTagsWithComma();

	/**
	 * Same pattern as zeitFormat under its own key.
	 */
	@DefaultStringValue("HH:mm")
	String timeFormatFixedWidth();

	@DefaultStringValue("Upcoming")
	String upcoming();

	@DefaultStringValue("This link is invalid or the page no longer exists.")
	String invalidLink();

	@DefaultStringValue("To the start page")
	String toStartPage();
}
