package de.braretix.onx.container.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the EntityConstants texts; the default texts are in {@code EntityConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface EntityConstants extends Constants {

	String acceptDeclinedInvitation();

	String acceptInvitationOption();

	String addAllMyContacts();

	String addAttending();

	String addMaybeAttending();

	String addMember();

	String addMembersOfEntity();

	String addMyContactsButtonText();

	String addNotAttending();

	String addPerson();

	String addToWaitinglist();

	String admin();

	String adminListComponent();

	String alsoAttendTo();

	String assignedToEntites();

	String assignedTypeNotAllowed();

	String attendEvent();

	String attendTo();

	String attendToEntity();

	String attending();

	String baseDataTenantSubscription(final String text);

	String basedataTooltip();

	String calendarsheetComponent();

	String cancel();

	String childHierarchyTab();

	String clickToLeaveEntity();

	String closingDate();

	String coAdmins();

	String createEntity();

	String currentIcon();

	String currentLogo();

	String currentSlideshowImage();

	String declineInvite();

	String defaultMultiWikiSectionHeadline();

	String defaultMultiWikiSectionText();

	String deleteIcon();

	String deleteLogo();

	String deleteNotPossibleAssigmentAvailable();

	String deleteSlideshowImage();

	String dontAttendEvent();

	String driveTabName();

	String duplicateEntitySelectionErrorOccur();

	String duration();

	String editEntityTabBaseData();

	String editEntityTabLogo();

	String editEntityTabMember();

	String editEntityTabModules();

	String editEntityTabPrivacy();

	String editInfoWidget();

	String entity();

	String entityType();

	String exportEntityMemberToCSV();

	String finish();

	String finishAndContinueTo();

	String hideMemberSearch();

	String infoTabPrivacyClosedIconTooltip();

	String infoTabPrivacyPublicIconTooltip();

	String infoWidgetComponent();

	String information();

	String inheritedAdmins();

	String inheritedAdminsTooltip();

	String inheritedMembers();

	String inheritedMembersTooltip();

	String inheritingAdminsFromEntities();

	String inheritingMembersFromEntities();

	String invitationPopupMessage();

	String invitationPopupNoPersonsInserted();

	String inviteAllMyContacts();

	String inviteMembersOfEntity();

	String inviteMyContactsButtonText();

	String invitePerson();

	String inviteToEntity();

	String invited();

	String invitedToEvent();

	String invitingRule();

	String joinEntity();

	String joiningRule();

	String leaveEntity();

	String location();

	String logoComponent();

	String makeAdmin();

	String makeCoAdmin();

	String mandatory();

	String maybeAttendEvent();

	String maybeAttending();

	String members();

	String monthView();

	String monthViewLink();

	String myDrafts();

	String myMonthView();

	String nameOfSuperordinateEntity();

	String noRecipientsSelected();

	String noVisibilityRightsOnRecommendedPage();

	String notAttending();

	String notifyEntityAboutDataChange();

	String numberOfFollowers();

	String numberOfVisits();

	String onWaitinglistOfEvent();

	String parentChooseFromList();

	String parentEntityRequiredError();

	String participantStatusText();

	String randomMembersComponent();

	String realyWantToDeleteEntity();

	String realyWantToLeaveEntity();

	String recommend();

	String recommendAllMyContacts();

	String recommendMyContactsButtonText();

	String recommendPerson();

	String recommendToMembersOfEntity();

	String recommendationDescriptionLabel();

	String recommendationDescriptionMustNotBeEmpty();

	String recommendationPopupMessage();

	String recommendationReceiverListMustNotBeEmty();

	String recommendationSearchForEntityLabel();

	String recommendationSearchForUserLabel();

	String recommendationTitleLabel();

	String recommendationTitleMustNotBeEmpty();

	String recursiveAssigmentOccur();

	String rejectInvitationToEvent();

	String rejectedEventInvitation();

	String rejection();

	String removeJoinEntityRequest();

	String requests();

	String saveEntityFailure();

	String saveEntitySuccessfully();

	String sendInvites();

	String sendJoinRequest();

	String sendJoinRequestRule();

	String sendRecommendation();

	String showMemberSearch();

	String slideshowImageUploadInfoText();

	String statusOptionNotAttend();

	String statusOptionUndecidedStatus();

	String statusOptionWantToAttend();

	String statusSaved();

	String tags();

	String thisEntity();

	String thisEntityAndSubItems();

	String thoseOnWaitinglistOfEvent();

	String undecided();

	String uploadIcon();

	String uploadLogo();

	String uploadSlideshowImage();

	String userList();

	String visibilityRule();

	String writeMessageToAllMembers();

	String youAreAttending();

	String youAreMember();

	String youAreNotAttending();

	String youAreUndecided();

	String youHadAttended();

	String youHaveRequestToAttend();
}
