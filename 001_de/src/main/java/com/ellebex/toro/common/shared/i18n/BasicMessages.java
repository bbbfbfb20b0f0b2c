package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Texts with parameters of the basic area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface BasicMessages extends Messages {

	@DefaultMessage("Date not between and: {0}, {1}, {2}")
	String dateNotBetweenXAndY(String arg0, String arg1, String arg2);

	@DefaultMessage("Delete: {0}")
	String delete(String arg0);

	@DefaultMessage("Entered date and time invalid: {0}")
	String enteredDateAndTimeInvalid(String arg0);

	@DefaultMessage("Entered date invalid: {0}")
	String enteredDateInvalid(String arg0);

	@DefaultMessage("Entered time invalid: {0}")
	String enteredTimeInvalid(String arg0);

	@DefaultMessage("Field invalid data: {0}")
	String fieldInvalidData(String arg0);

	@DefaultMessage("File exceeds image dimension restrictions: {0}, {1}")
	String fileExceedsImageDimensionRestrictions(int arg0, int arg1);

	@DefaultMessage("Fill fieldx: {0}")
	String fillFieldx(String arg0);

	@DefaultMessage("Loading {0}, please wait...")
	String loadingApplicationXPleaseWait(String arg0);

	@DefaultMessage("The image is too large; the maximum file size is {0} bytes.")
	String imageSizeUnacceptable(int arg0);

	@DefaultMessage("Message text too long: {0}")
	String messageTextTooLong(int arg0);

	@DefaultMessage("My root entity hierarchy: {0}")
	String myRootEntityHierarchy(String arg0);

	@DefaultMessage("Not a number: {0}")
	String notANumber(String arg0);

	@DefaultMessage("Number range not allowed: {0}, {1}, {2}")
	String numberRangeNotAllowed(String arg0, Number arg1, Number arg2);

	@DefaultMessage("Page: {0}")
	String page(int arg0);

	@DefaultMessage("Position of: {0}, {1}")
	String positionXOfY(int arg0, int arg1);

	@DefaultMessage("Remaining: {0}, {1}")
	String remaining(int arg0, int arg1);

	@DefaultMessage("Retrieve ics: {0}")
	String retrieveICS(String arg0);

	@DefaultMessage("Start after end time: {0}")
	String startAfterEndTime(String arg0);

	@DefaultMessage("Too long: {0}")
	String tooLong(String arg0);

	@DefaultMessage("Upload: {0}")
	String upload(String arg0);

	@DefaultMessage("Visible for roles: {0}")
	String visibleForRoles(String arg0);

	@DefaultMessage("More: {0}")
	String xMore(int arg0);

	@DefaultMessage("You are not admin of: {0}")
	String youAreNotAdminOfX(String arg0);

	@DefaultMessage("Do you really want to send the message without {0}?")
	String sureYouWantToSendMsgWithout(final String text);

	@DefaultMessage("The file {0} is not of an image type that can be uploaded.")
	String uploadErrorInvalidFiletype(String arg0);

	@DefaultMessage("just now")
	String relativeTimeJustNow();

	@DefaultMessage("{0} min. ago")
	String relativeTimeMinutesAgo(int minutes);

	@DefaultMessage("{0} h ago")
	String relativeTimeHoursAgo(int hours);

	@DefaultMessage("yesterday, {0}")
	String relativeTimeYesterday(String time);
}
