package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the BasicMessages texts; the default texts are in {@code BasicMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface BasicMessages extends Messages {

	String dateNotBetweenXAndY(final String text1, final String text2, final String text3);

	String delete(final String text);

	String enteredDateAndTimeInvalid(final String text);

	String enteredDateInvalid(final String text);

	String enteredTimeInvalid(final String text);

	String fieldInvalidData(final String text);

	String fileExceedsImageDimensionRestrictions(final int count1, final int count2);

	String fillFieldx(final String text);

	String imageSizeUnacceptable(final int count);

	String loadingApplicationXPleaseWait(final String text);

	String messageTextTooLong(final int count);

	String myRootEntityHierarchy();

	String notANumber(final String text);

	String numberRangeNotAllowed(final String text, final Number number2, final Number number3);

	String page(final int count);

	String positionXOfY(final int count1, final int count2);

	String remaining(final int count1, final int count2);

	String retrieveICS(final String text);

	String startAfterEndTime(final String text);

	String sureYouWantToSendMsgWithout(final String text);

	String tooLong(final String text);

	String upload(final String text);

	String visibleForRoles(final String text);

	String xMore(final int count);

	String youAreNotAdminOfX(final String text);
}
