package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the BasicConstants texts; the default texts are in {@code BasicConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface BasicConstants extends Constants {

	String abbrechen();

	String aboutJust();

	String absenden();

	String add();

	String addUser();

	String all();

	String ausloggen();

	String betreff();

	String bis();

	String cancel();

	String close();

	String currentPicture();

	String dateFormatFixedWidth();

	String datumsFormat();

	String days();

	String decimalCharacter();

	String doNotShowThisMessageAgain();

	String einstellungen();

	String empfaenger();

	String endAt();

	String errorDialogTitle();

	String frage();

	String haveAcceptPictureTermOfUse();

	String help();

	String hideHelp();

	String hostNavigation();

	String hours();

	String info();

	String infoDialogTitle();

	String ja();

	String language();

	String linkHref();

	String linkTitle();

	String loeschen();

	String looseChanges();

	String looseChangesOnClose();

	String message();

	String minutes();

	String myContacts();

	String myContent();

	String myProfil();

	String myStartpage();

	String myVideos();

	String nachrichtGesendet();

	String nein();

	String noEntries();

	String ok();

	String pagerBack();

	String pagerEarlier();

	String pagerForward();

	String pagerLater();

	String pagerVor();

	String pagerZurueck();

	String past();

	String pick();

	String pickColor();

	String pictureUploadedSuccess();

	String questionDialogTitle();

	String removePicture();

	String removeProfilePicture();

	String save();

	String sendingEmptyMessagesNotPossible();

	String seperateTagsWithComma();

	String startAt();

	String successDialogTitle();

	String timeFormatFixedWidth();

	String upcoming();

	String uploadFileTypeNotSupported();

	String uploadPicture();

	String uploadPictures();

	String warningDialogTitle();

	String weiterschreiben();

	String wholeDay();

	String zeitFormat();
}
