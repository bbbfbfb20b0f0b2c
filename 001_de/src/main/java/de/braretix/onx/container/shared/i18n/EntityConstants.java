package de.braretix.onx.container.shared.i18n;

import com.google.gwt.i18n.client.Constants;

import de.braretix.onx.container.shared.model.EntityType;

/**
 * Constants of the EntityConstants texts; its default texts stand in the annotations and in {@code EntityConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface EntityConstants extends Constants {

	@DefaultStringValue("Accept declined invitation")
	String acceptDeclinedInvitation();

	@DefaultStringValue("Accept invitation option")
	String acceptInvitationOption();

	@DefaultStringValue("Add all my contacts")
	String addAllMyContacts();

	@DefaultStringValue("Add attending")
	String addAttending();

	@DefaultStringValue("Add maybe attending")
	String addMaybeAttending();

	@DefaultStringValue("Add member")
	String addMember();

	@DefaultStringValue("Add members of entity")
	String addMembersOfEntity();

	@DefaultStringValue("Add my contacts button text")
	String addMyContactsButtonText();

	@DefaultStringValue("Add not attending")
	String addNotAttending();

	@DefaultStringValue("Add person")
	String addPerson();

	@DefaultStringValue("Add")
	String addToEntity();

	@DefaultStringValue("Add to waitinglist")
	String addToWaitinglist();

	@DefaultStringValue("Admin")
	String admin();

	@DefaultStringValue("Admin list component")
	String adminListComponent();

	@DefaultStringValue("All {0}")
	String allEntities(final EntityType entityType);

	@DefaultStringValue("Also attend to")
	String alsoAttendTo();

	@DefaultStringValue("Assigned to entites")
	String assignedToEntites();

	@DefaultStringValue("Assigned type not allowed")
	String assignedTypeNotAllowed();

	@DefaultStringValue("Attend event")
	String attendEvent();

	@DefaultStringValue("Attend to")
	String attendTo();

	@DefaultStringValue("Attend to entity")
	String attendToEntity();

	@DefaultStringValue("Attending")
	String attending();

	@DefaultStringValue("Base data tenant subscription: {0}")
	String baseDataTenantSubscription(final String text);

	@DefaultStringValue("Basedata tooltip")
	String basedataTooltip();

	@DefaultStringValue("Calendarsheet component")
	String calendarsheetComponent();

	@DefaultStringValue("Cancel")
	String cancel();

	@DefaultStringValue("Child hierarchy")
	String childHierarchy();

	@DefaultStringValue("Child hierarchy tab")
	String childHierarchyTab();

	@DefaultStringValue("Click to leave entity")
	String clickToLeaveEntity();

	@DefaultStringValue("Closing date")
	String closingDate();

	@DefaultStringValue("Co admins")
	String coAdmins();

	@DefaultStringValue("Content buttons")
	String contentButtonsModuleTitle();

	@DefaultStringValue("Create entity")
	String createEntity();

	@DefaultStringValue("Current icon")
	String currentIcon();

	@DefaultStringValue("Current logo")
	String currentLogo();

	@DefaultStringValue("Current slideshow image")
	String currentSlideshowImage();

	@DefaultStringValue("Decline invite")
	String declineInvite();

	@DefaultStringValue("Default multi wiki section headline")
	String defaultMultiWikiSectionHeadline();

	@DefaultStringValue("Default multi wiki section text")
	String defaultMultiWikiSectionText();

	@DefaultStringValue("Remove as co-admin")
	String deleteCoAdmin();

	@DefaultStringValue("Remove from the member list")
	String deleteFromMemberList();

	@DefaultStringValue("Delete icon")
	String deleteIcon();

	@DefaultStringValue("Delete logo")
	String deleteLogo();

	@DefaultStringValue("Delete not possible assigment available")
	String deleteNotPossibleAssigmentAvailable();

	@DefaultStringValue("Remove participant")
	String deleteParticipant();

	@DefaultStringValue("Delete slideshow image")
	String deleteSlideshowImage();

	@DefaultStringValue("Dont attend event")
	String dontAttendEvent();

	@DefaultStringValue("Drive tab name")
	String driveTabName();

	@DefaultStringValue("Duplicate entity selection error occur")
	String duplicateEntitySelectionErrorOccur();

	@DefaultStringValue("Duration")
	String duration();

	@DefaultStringValue("Edit entity tab base data")
	String editEntityTabBaseData();

	@DefaultStringValue("Edit entity tab logo")
	String editEntityTabLogo();

	@DefaultStringValue("Edit entity tab member")
	String editEntityTabMember();

	@DefaultStringValue("Edit entity tab modules")
	String editEntityTabModules();

	@DefaultStringValue("Edit entity tab privacy")
	String editEntityTabPrivacy();

	@DefaultStringValue("Edit info widget")
	String editInfoWidget();

	@DefaultStringValue("Enter the name of the {0} here")
	String enterNameOfEntityHere(final EntityType entityType);

	@DefaultStringValue("{0}")
	String entities(final EntityType entityType);

	@DefaultStringValue("Where I am admin")
	String entitiesWhereIamAdmin();

	@DefaultStringValue("{0}")
	String entity(final EntityType entityType);

	@DefaultStringValue("Entity type")
	String entityType();

	@DefaultStringValue("Export entity member to csv")
	String exportEntityMemberToCSV();

	@DefaultStringValue("Finish")
	String finish();

	@DefaultStringValue("Finish and continue to")
	String finishAndContinueTo();

	@DefaultStringValue("Hide member search")
	String hideMemberSearch();

	@DefaultStringValue("Info tab privacy closed icon tooltip")
	String infoTabPrivacyClosedIconTooltip();

	@DefaultStringValue("Info tab privacy public icon tooltip")
	String infoTabPrivacyPublicIconTooltip();

	@DefaultStringValue("Info widget component")
	String infoWidgetComponent();

	@DefaultStringValue("Information")
	String information();

	@DefaultStringValue("Inherited admins")
	String inheritedAdmins();

	@DefaultStringValue("Inherited admins tooltip")
	String inheritedAdminsTooltip();

	@DefaultStringValue("Inherited members")
	String inheritedMembers();

	@DefaultStringValue("Inherited members tooltip")
	String inheritedMembersTooltip();

	@DefaultStringValue("Inheriting admins from entities")
	String inheritingAdminsFromEntities();

	@DefaultStringValue("Inheriting members from entities")
	String inheritingMembersFromEntities();

	@DefaultStringValue("Invitation popup message")
	String invitationPopupMessage();

	@DefaultStringValue("Invitation popup no persons inserted")
	String invitationPopupNoPersonsInserted();

	@DefaultStringValue("Invite all my contacts")
	String inviteAllMyContacts();

	@DefaultStringValue("Invite members of entity")
	String inviteMembersOfEntity();

	@DefaultStringValue("Invite my contacts button text")
	String inviteMyContactsButtonText();

	@DefaultStringValue("Invite person")
	String invitePerson();

	@DefaultStringValue("Invite to entity")
	String inviteToEntity();

	@DefaultStringValue("Invited")
	String invited();

	@DefaultStringValue("Invited to event")
	String invitedToEvent();

	@DefaultStringValue("Inviting rule")
	String invitingRule();

	@DefaultStringValue("Join entity")
	String joinEntity();

	@DefaultStringValue("Joining rule")
	String joiningRule();

	@DefaultStringValue("Leave entity")
	String leaveEntity();

	@DefaultStringValue("List of {0}")
	String listOfEntities(final EntityType entityType);

	@DefaultStringValue("Location")
	String location();

	@DefaultStringValue("Logo component")
	String logoComponent();

	@DefaultStringValue("Make admin")
	String makeAdmin();

	@DefaultStringValue("Make co admin")
	String makeCoAdmin();

	@DefaultStringValue("Mandatory")
	String mandatory();

	@DefaultStringValue("Maybe attend event")
	String maybeAttendEvent();

	@DefaultStringValue("Maybe attending")
	String maybeAttending();

	@DefaultStringValue("Members")
	String members();

	@DefaultStringValue("Month view")
	String monthView();

	@DefaultStringValue("Month view link")
	String monthViewLink();

	@DefaultStringValue("Move to the not attending")
	String moveToEventNotAttendingList();

	@DefaultStringValue("Move to the participants")
	String moveToEventParticipantList();

	@DefaultStringValue("Move to the undecided")
	String moveToEventUndecidedList();

	@DefaultStringValue("Move to the waiting list")
	String moveToEventWaitinglist();

	@DefaultStringValue("Move to the member list")
	String moveToMemberList();

	@DefaultStringValue("My drafts")
	String myDrafts();

	@DefaultStringValue("My {0}")
	String myEntities(final EntityType entityType);

	@DefaultStringValue("{0} where I am a member")
	String myEntityMemberships(final EntityType entityType);

	@DefaultStringValue("My month view")
	String myMonthView();

	@DefaultStringValue("Name of superordinate entity")
	String nameOfSuperordinateEntity();

	@DefaultStringValue("No recipients selected")
	String noRecipientsSelected();

	@DefaultStringValue("No visibility rights on recommended page")
	String noVisibilityRightsOnRecommendedPage();

	@DefaultStringValue("Not attending")
	String notAttending();

	@DefaultStringValue("Notify entity about data change")
	String notifyEntityAboutDataChange();

	@DefaultStringValue("Number of followers")
	String numberOfFollowers();

	@DefaultStringValue("Number of visits")
	String numberOfVisits();

	@DefaultStringValue("Only pages where you are admin can be chosen")
	String onlyEntitiesWhereYouAreAdmin();

	@DefaultStringValue("Only pages where you are admin or member can be chosen")
	String onlyEntitiesWhereYouAreAdminOrMember();

	@DefaultStringValue("On waitinglist of event")
	String onWaitinglistOfEvent();

	@DefaultStringValue("Parent choose from list")
	String parentChooseFromList();

	@DefaultStringValue("Parent entity required error")
	String parentEntityRequiredError();

	@DefaultStringValue("Search for a parent page")
	String parentSuggest();

	@DefaultStringValue("Participant status text")
	String participantStatusText();

	@DefaultStringValue("Random members component")
	String randomMembersComponent();

	@DefaultStringValue("Realy want to delete entity")
	String realyWantToDeleteEntity();

	@DefaultStringValue("Realy want to leave entity")
	String realyWantToLeaveEntity();

	@DefaultStringValue("Recommend")
	String recommend();

	@DefaultStringValue("Recommend all my contacts")
	String recommendAllMyContacts();

	@DefaultStringValue("Recommend my contacts button text")
	String recommendMyContactsButtonText();

	@DefaultStringValue("Recommend person")
	String recommendPerson();

	@DefaultStringValue("Recommend to members of entity")
	String recommendToMembersOfEntity();

	@DefaultStringValue("Recommendation description label")
	String recommendationDescriptionLabel();

	@DefaultStringValue("Recommendation description must not be empty")
	String recommendationDescriptionMustNotBeEmpty();

	@DefaultStringValue("Recommendation popup message")
	String recommendationPopupMessage();

	@DefaultStringValue("Recommendation receiver list must not be emty")
	String recommendationReceiverListMustNotBeEmty();

	@DefaultStringValue("Recommendation search for entity label")
	String recommendationSearchForEntityLabel();

	@DefaultStringValue("Recommendation search for user label")
	String recommendationSearchForUserLabel();

	@DefaultStringValue("Recommendation title label")
	String recommendationTitleLabel();

	@DefaultStringValue("Recommendation title must not be empty")
	String recommendationTitleMustNotBeEmpty();

	@DefaultStringValue("Recursive assigment occur")
	String recursiveAssigmentOccur();

	@DefaultStringValue("Reject invitation to event")
	String rejectInvitationToEvent();

	@DefaultStringValue("Rejected event invitation")
	String rejectedEventInvitation();

	@DefaultStringValue("Rejection")
	String rejection();

	@DefaultStringValue("Remove join entity request")
	String removeJoinEntityRequest();

	@DefaultStringValue("Requests")
	String requests();

	@DefaultStringValue("Save entity failure")
	String saveEntityFailure();

	@DefaultStringValue("Save entity successfully")
	String saveEntitySuccessfully();

	@DefaultStringValue("Send invites")
	String sendInvites();

	@DefaultStringValue("Send join request")
	String sendJoinRequest();

	@DefaultStringValue("Send join request rule")
	String sendJoinRequestRule();

	@DefaultStringValue("Send recommendation")
	String sendRecommendation();

	@DefaultStringValue("Show member search")
	String showMemberSearch();

	@DefaultStringValue("Slideshow image upload info text")
	String slideshowImageUploadInfoText();

	@DefaultStringValue("Status option not attend")
	String statusOptionNotAttend();

	@DefaultStringValue("Status option undecided status")
	String statusOptionUndecidedStatus();

	@DefaultStringValue("Status option want to attend")
	String statusOptionWantToAttend();

	@DefaultStringValue("Status saved")
	String statusSaved();

	@DefaultStringValue("Subscribed {0}")
	String subscribedEntities(final EntityType entityType);

	@DefaultStringValue("Tags")
	String tags();

	@DefaultStringValue("This entity")
	String thisEntity();

	@DefaultStringValue("This entity and sub items")
	String thisEntityAndSubItems();

	@DefaultStringValue("Those on waitinglist of event")
	String thoseOnWaitinglistOfEvent();

	@DefaultStringValue("Top news")
	String topNewsModuleTitle();

	@DefaultStringValue("Undecided")
	String undecided();

	@DefaultStringValue("Upload icon")
	String uploadIcon();

	@DefaultStringValue("Upload logo")
	String uploadLogo();

	@DefaultStringValue("Upload slideshow image")
	String uploadSlideshowImage();

	@DefaultStringValue("User list")
	String userList();

	@DefaultStringValue("Visibility rule")
	String visibilityRule();

	@DefaultStringValue("Write message to all members")
	String writeMessageToAllMembers();

	@DefaultStringValue("You are attending")
	String youAreAttending();

	@DefaultStringValue("You are member")
	String youAreMember();

	@DefaultStringValue("You are not attending")
	String youAreNotAttending();

	@DefaultStringValue("You are undecided")
	String youAreUndecided();

	@DefaultStringValue("You had attended")
	String youHadAttended();

	@DefaultStringValue("You have request to attend")
	String youHaveRequestToAttend();

	@DefaultStringValue("New {0}")
	String createEntityOfType(final EntityType entityType);

	@DefaultStringValue("Co-administrator")
	String coAdmin();

	@DefaultStringValue("Member")
	String member();

	@DefaultStringValue("Child entities")
	String childEntities(final EntityType entityType);

	@DefaultStringValue("There are no child entities yet.")
	String noChildEntities(final EntityType entityType);

	@DefaultStringValue("Create the first one")
	String noChildEntitiesCreateOne(final EntityType entityType);
}
