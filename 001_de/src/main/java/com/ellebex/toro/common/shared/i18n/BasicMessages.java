/*
 * Supplies parameterised texts through GWT Messages. The arguments of a method fill {0}, {1}, {2}
 * in order, and a translation may move the placeholders to fit its grammar. As in MessageFormat, a
 * literal apostrophe in a translated text must be written twice. Many messages take a field name
 * as {0}, so the caller supplies the already translated label.
 */
package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Texts with parameters of the basic area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface BasicMessages extends Messages {

	/**
	 * Same default text as numberRangeNotAllowed, but the bounds here are Strings, so dates arrive
	 * already formatted.
	 */
	@DefaultMessage("{0} must be between {1} and {2}.")
	String dateNotBetweenXAndY(String arg0, String arg1, String arg2);

	@DefaultMessage("Delete {0}")
	String delete(String arg0);

	@DefaultMessage("{0}: invalid date or time")
	String enteredDateAndTimeInvalid(String arg0);

	@DefaultMessage("{0}: invalid date")
	String enteredDateInvalid(String arg0);

	@DefaultMessage("{0}: invalid time")
	String enteredTimeInvalid(String arg0);

	@DefaultMessage("{0}: invalid value")
	String fieldInvalidData(String arg0);

	/**
	 * Example: (800, 600) gives "The image is too large: at most 800 x 600 pixels."
	 */
	@DefaultMessage("The image is too large: at most {0} x {1} pixels.")
	String fileExceedsImageDimensionRestrictions(int arg0, int arg1);

	@DefaultMessage("Please fill in {0}.")
	String fillFieldx(String arg0);

	@DefaultMessage("Loading {0}, please wait...")
	String loadingApplicationXPleaseWait(String arg0);

	@DefaultMessage("The image is too large; the maximum file size is {0} bytes.")
	String imageSizeUnacceptable(int arg0);

	@DefaultMessage("The message is too long: at most {0} characters.")
	String messageTextTooLong(int arg0);

	@DefaultMessage("My {0}")
	String myRootEntityHierarchy(String arg0);

	@DefaultMessage("{0} is not a number.")
	String notANumber(String arg0);

	/**
	 * Bounds are Numbers, so both whole and decimal limits can be passed.
	 */
	@DefaultMessage("{0} must be between {1} and {2}.")
	String numberRangeNotAllowed(String arg0, Number arg1, Number arg2);

	@DefaultMessage("Page {0}")
	String page(int arg0);

	/**
	 * Takes the minimum as a String, so the caller converts the count before passing it.
	 */
	@DefaultMessage("The password must have at least {0} characters.")
	String passwordMinLength(String arg0);

	@DefaultMessage("The password must contain a letter.")
	String passwordNeedsLetter();

	@DefaultMessage("The password must contain a digit.")
	String passwordNeedsDigit();

	/**
	 * Example: (3, 10) gives "3 of 10".
	 */
	@DefaultMessage("{0} of {1}")
	String positionXOfY(int arg0, int arg1);

	/**
	 * Example: (20, 140) gives "20 of 140 characters left"; the first argument is what remains,
	 * the second the limit.
	 */
	@DefaultMessage("{0} of {1} characters left")
	String remaining(int arg0, int arg1);

	@DefaultMessage("Download {0} as calendar file (ICS)")
	String retrieveICS(String arg0);

	@DefaultMessage("{0}: the start is after the end.")
	String startAfterEndTime(String arg0);

	@DefaultMessage("{0} is too long.")
	String tooLong(String arg0);

	@DefaultMessage("Upload {0}")
	String upload(String arg0);

	@DefaultMessage("Visible for: {0}")
	String visibleForRoles(String arg0);

	/**
	 * Example: 4 gives "4 more".
	 */
	@DefaultMessage("{0} more")
	String xMore(int arg0);

	@DefaultMessage("You are not admin of {0}.")
	String youAreNotAdminOfX(String arg0);

	@DefaultMessage("Do you really want to send the message without {0}?")
	String sureYouWantToSendMsgWithout(final String text);

	@DefaultMessage("The file {0} is not of an image type that can be uploaded.")
	String uploadErrorInvalidFiletype(String arg0);

	/**
	 * The relative-time texts step from "just now" through minutes and hours to "yesterday" plus a
	 * time the caller has already formatted.
	 */
	@DefaultMessage("just now")
	String relativeTimeJustNow();

	/**
	 * Example: 5 gives "5 min. ago".
	 */
	@DefaultMessage("{0} min. ago")
	String relativeTimeMinutesAgo(int minutes);

	@DefaultMessage("{0} h ago")
	String relativeTimeHoursAgo(int hours);

	/**
	 * The argument is a String, so the time arrives already formatted, for instance with
	 * zeitFormat.
	 */
	@DefaultMessage("yesterday, {0}")
	String relativeTimeYesterday(String time);
}
