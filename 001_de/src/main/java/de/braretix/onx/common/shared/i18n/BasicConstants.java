package de.braretix.onx.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the BasicConstants texts; the default texts are in {@code BasicConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface BasicConstants extends Constants {

	String add();

	String all();

	String assignment();

	String back();

	String cancel();

	String clickToEdit();

	String close();

	String collapseNavMenu();

	String collapseTeaserDescription();

	String confirmProceedWithUnsavedChanges();

	String copyAddressToClipboard();

	String create();

	String currentPageAddress();

	String dashboard();

	String dateFormat();

	String dateFormatFixedWidth();

	String dateFormatFullMonth();

	String dateFormatNoYear();

	String dateTimeFormat();

	String decimalCharacter();

	String delete();

	String deleteAccount();

	String deletedEntity();

	String description();

	String deselectAll();

	String edit();

	String editAllMarkedEntries();

	String editThisEntry();

	String emailChatNotifications();

	String emailNotificationSettings();

	String emailNotifications();

	String emailOtherNotifications();

	String expandNavMenu();

	String expandTeaserDescription();

	String failedToLoggedOutFromAllMobileDevices();

	String from();

	String fullscreen();

	String genitiveRules();

	String hide();

	String hideMenu();

	String htmlLoadingTextHint();

	String invalidEmail();

	String invitationMessageLengthExceeded();

	String leavePage();

	String legalAgreementHeader();

	String legalAgreementText();

	String linkTitle();

	String listItemPanelRemoveNotPossibleText();

	String logoutFromAllMobileDevicesButtonLabel();

	String logoutFromMobileDevices();

	String looseChanges();

	String markAllEntries();

	String moreTabTitle();

	String mySubscribedPages();

	String name();

	String noEntitySpecificComponentsWhenRecommendingMultipleEntities();

	String noEntries();

	String noFileSelectedToUpload();

	String noPermission();

	String noTitle();

	String notAValidNumber();

	String openPrintPreview();

	String pageTitle404();

	String pagerBack();

	String pagerEarlier();

	String pagerForward();

	String pagerLater();

	String password();

	String passwordDoNotMatch();

	String pleaseSelectASuggestedItem();

	String pleaseSelectAtLeastOnePerson();

	String profile();

	String recommendationMessageLengthExceeded();

	String remove();

	String roleTitlePlural();

	String roleTitleSingular();

	String save();

	String saved();

	String secretItem();

	String selectLanguage();

	String show();

	String showMenu();

	String stayOnPage();

	String subdomainMayOnlyContain();

	String tags();

	String timeFormat();

	String timeFormatFixedWidth();

	String timeFormatFixedWidthWithSeconds();

	String today();

	String unmarkAllEntries();

	String unsavedChanges();

	String userData();

	String youDoNotHaveConnectedMobileDevices();

	String youStillHaveConnectedMobileDevices();

	String yourAreLoggedOutFromAllMobileDevices();
}
