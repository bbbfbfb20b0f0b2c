/*
 * Declares the user-facing texts for entity pages: membership, invitations, event attendance,
 * recommendations, edit tabs, privacy, hierarchy and empty states. GWT Constants looks up each
 * text by its method name, so the method name is the key in the properties files. Renaming a
 * method leaves any translation stored under the old name unused. Several keys share the same
 * English default but remain separate keys, so a translation can word them differently.
 */
package de.braretix.onx.container.shared.i18n;

import com.google.gwt.i18n.client.Constants;

import de.braretix.onx.container.shared.model.EntityType;

/**
 * Constants of the EntityConstants texts; its default texts stand in the annotations and in {@code EntityConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface EntityConstants extends Constants {

	/**
	 * Keys run in rough alphabetical order of method name down to youHaveRequestToAttend, which
	 * keeps related keys and near-duplicates next to each other.
	 */
	@DefaultStringValue("Accept after all")
	String acceptDeclinedInvitation();

	@DefaultStringValue("Accept the invitation")
	String acceptInvitationOption();

	@DefaultStringValue("Add all my contacts")
	String addAllMyContacts();

	/**
	 * The add keys label putting persons straight onto a list, with the same targets as
	 * AddMemberOperation: member, attending, maybe, not attending and waiting list.
	 */
	@DefaultStringValue("Add attending")
	String addAttending();

	@DefaultStringValue("Add as maybe attending")
	String addMaybeAttending();

	@DefaultStringValue("Add member")
	String addMember();

	@DefaultStringValue("Add the members of another page")
	String addMembersOfEntity();

	@DefaultStringValue("Add my contacts")
	String addMyContactsButtonText();

	@DefaultStringValue("Add as not attending")
	String addNotAttending();

	@DefaultStringValue("Add person")
	String addPerson();

	@DefaultStringValue("Add")
	String addToEntity();

	@DefaultStringValue("Add to the waiting list")
	String addToWaitinglist();

	@DefaultStringValue("Admin")
	String admin();

	@DefaultStringValue("Administrators")
	String adminListComponent();

	/**
	 * Takes an EntityType, and its default holds the {0} placeholder. A translation needs to keep
	 * the placeholder too.
	 */
	@DefaultStringValue("All {0}")
	String allEntities(final EntityType entityType);

	@DefaultStringValue("Also attend")
	String alsoAttendTo();

	@DefaultStringValue("Assigned to")
	String assignedToEntites();

	@DefaultStringValue("This type cannot be assigned here")
	String assignedTypeNotAllowed();

	@DefaultStringValue("Attend event")
	String attendEvent();

	/**
	 * Same default as attendToEntity below, but a separate key, so the two texts can be translated
	 * differently.
	 */
	@DefaultStringValue("Attend")
	String attendTo();

	@DefaultStringValue("Attend")
	String attendToEntity();

	@DefaultStringValue("Attending")
	String attending();

	/**
	 * Unlike the EntityType keys, this one takes a String for its {0}.
	 */
	@DefaultStringValue("Subscription of tenant {0}")
	String baseDataTenantSubscription(final String text);

	@DefaultStringValue("Name, description and basic settings")
	String basedataTooltip();

	@DefaultStringValue("Calendar")
	String calendarsheetComponent();

	@DefaultStringValue("Cancel")
	String cancel();

	/**
	 * Shares its default with childHierarchyTab below. Changing one key's text leaves the other
	 * unchanged.
	 */
	@DefaultStringValue("Hierarchy")
	String childHierarchy();

	@DefaultStringValue("Hierarchy")
	String childHierarchyTab();

	@DefaultStringValue("Click to leave")
	String clickToLeaveEntity();

	@DefaultStringValue("Closing date")
	String closingDate();

	@DefaultStringValue("Co-admins")
	String coAdmins();

	@DefaultStringValue("Content buttons")
	String contentButtonsModuleTitle();

	@DefaultStringValue("Create")
	String createEntity();

	@DefaultStringValue("Current icon")
	String currentIcon();

	@DefaultStringValue("Current logo")
	String currentLogo();

	@DefaultStringValue("Current slideshow image")
	String currentSlideshowImage();

	@DefaultStringValue("Decline invite")
	String declineInvite();

	/**
	 * Pairs with the next key: the default headline and default text of a multi wiki section.
	 */
	@DefaultStringValue("New section")
	String defaultMultiWikiSectionHeadline();

	@DefaultStringValue("Write the text of this section here.")
	String defaultMultiWikiSectionText();

	@DefaultStringValue("Remove as co-admin")
	String deleteCoAdmin();

	@DefaultStringValue("Remove from the member list")
	String deleteFromMemberList();

	@DefaultStringValue("Delete icon")
	String deleteIcon();

	@DefaultStringValue("Delete logo")
	String deleteLogo();

	/**
	 * The method name is the lookup key and stays exactly as written. Renaming it would detach its
	 * existing translations.
	 */
	@DefaultStringValue("This cannot be deleted while other pages are assigned to it.")
	String deleteNotPossibleAssigmentAvailable();

	@DefaultStringValue("Remove participant")
	String deleteParticipant();

	@DefaultStringValue("Delete slideshow image")
	String deleteSlideshowImage();

	@DefaultStringValue("Do not attend")
	String dontAttendEvent();

	@DefaultStringValue("Drive")
	String driveTabName();

	@DefaultStringValue("This page is already selected.")
	String duplicateEntitySelectionErrorOccur();

	@DefaultStringValue("Duration")
	String duration();

	@DefaultStringValue("Basic data")
	String editEntityTabBaseData();

	@DefaultStringValue("Logo")
	String editEntityTabLogo();

	@DefaultStringValue("Members")
	String editEntityTabMember();

	@DefaultStringValue("Modules")
	String editEntityTabModules();

	@DefaultStringValue("Privacy")
	String editEntityTabPrivacy();

	@DefaultStringValue("Edit info")
	String editInfoWidget();

	@DefaultStringValue("Enter the name of the {0} here")
	String enterNameOfEntityHere(final EntityType entityType);

	/**
	 * The whole default is the placeholder, as in entity below, so the text is just the EntityType
	 * argument.
	 */
	@DefaultStringValue("{0}")
	String entities(final EntityType entityType);

	@DefaultStringValue("Where I am admin")
	String entitiesWhereIamAdmin();

	@DefaultStringValue("{0}")
	String entity(final EntityType entityType);

	@DefaultStringValue("Entity type")
	String entityType();

	@DefaultStringValue("Export members as CSV")
	String exportEntityMemberToCSV();

	@DefaultStringValue("Finish")
	String finish();

	@DefaultStringValue("Finish and continue")
	String finishAndContinueTo();

	@DefaultStringValue("Hide member search")
	String hideMemberSearch();

	/**
	 * Tooltip pair for the closed and public privacy icons, which need to be kept consistent when
	 * either is edited.
	 */
	@DefaultStringValue("Closed: only members can see the content")
	String infoTabPrivacyClosedIconTooltip();

	@DefaultStringValue("Public: everybody can see the content")
	String infoTabPrivacyPublicIconTooltip();

	@DefaultStringValue("Info")
	String infoWidgetComponent();

	@DefaultStringValue("Information")
	String information();

	/**
	 * The inherited admin and member keys each come with a tooltip key right after them, and the
	 * two inheriting keys follow.
	 */
	@DefaultStringValue("Inherited admins")
	String inheritedAdmins();

	@DefaultStringValue("Admins taken over from the pages above")
	String inheritedAdminsTooltip();

	@DefaultStringValue("Inherited members")
	String inheritedMembers();

	@DefaultStringValue("Members taken over from the pages above")
	String inheritedMembersTooltip();

	@DefaultStringValue("Admins are taken over from")
	String inheritingAdminsFromEntities();

	@DefaultStringValue("Members are taken over from")
	String inheritingMembersFromEntities();

	@DefaultStringValue("Message (optional)")
	String invitationPopupMessage();

	@DefaultStringValue("Please add at least one person.")
	String invitationPopupNoPersonsInserted();

	@DefaultStringValue("Invite all my contacts")
	String inviteAllMyContacts();

	@DefaultStringValue("Invite the members of another page")
	String inviteMembersOfEntity();

	@DefaultStringValue("Invite my contacts")
	String inviteMyContactsButtonText();

	@DefaultStringValue("Invite person")
	String invitePerson();

	@DefaultStringValue("Invite")
	String inviteToEntity();

	/**
	 * Same default as invitedToEvent below, but a separate key.
	 */
	@DefaultStringValue("Invited")
	String invited();

	@DefaultStringValue("Invited")
	String invitedToEvent();

	@DefaultStringValue("Who may invite")
	String invitingRule();

	@DefaultStringValue("Join")
	String joinEntity();

	@DefaultStringValue("Who may join")
	String joiningRule();

	@DefaultStringValue("Leave")
	String leaveEntity();

	@DefaultStringValue("List of {0}")
	String listOfEntities(final EntityType entityType);

	@DefaultStringValue("Location")
	String location();

	@DefaultStringValue("Logo")
	String logoComponent();

	@DefaultStringValue("Make admin")
	String makeAdmin();

	@DefaultStringValue("Make co-admin")
	String makeCoAdmin();

	@DefaultStringValue("Mandatory")
	String mandatory();

	/**
	 * maybeAttendEvent and maybeAttending both default to "Maybe" but remain separate keys.
	 */
	@DefaultStringValue("Maybe")
	String maybeAttendEvent();

	@DefaultStringValue("Maybe")
	String maybeAttending();

	/**
	 * editEntityTabMember and randomMembersComponent also default to "Members". Each key can be
	 * changed without affecting the others.
	 */
	@DefaultStringValue("Members")
	String members();

	@DefaultStringValue("Month view")
	String monthView();

	@DefaultStringValue("Show month")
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

	/**
	 * The my-entity key and the membership key both take an EntityType for their {0}.
	 */
	@DefaultStringValue("My {0}")
	String myEntities(final EntityType entityType);

	@DefaultStringValue("{0} where I am a member")
	String myEntityMemberships(final EntityType entityType);

	@DefaultStringValue("My month view")
	String myMonthView();

	@DefaultStringValue("Parent page")
	String nameOfSuperordinateEntity();

	@DefaultStringValue("No recipients selected")
	String noRecipientsSelected();

	@DefaultStringValue("Some receivers cannot see the recommended page.")
	String noVisibilityRightsOnRecommendedPage();

	@DefaultStringValue("Not attending")
	String notAttending();

	@DefaultStringValue("Notify members about this change")
	String notifyEntityAboutDataChange();

	@DefaultStringValue("Followers")
	String numberOfFollowers();

	@DefaultStringValue("Visits")
	String numberOfVisits();

	@DefaultStringValue("Only pages where you are admin can be chosen")
	String onlyEntitiesWhereYouAreAdmin();

	@DefaultStringValue("Only pages where you are admin or member can be chosen")
	String onlyEntitiesWhereYouAreAdminOrMember();

	/**
	 * Same default as thoseOnWaitinglistOfEvent further down, but a separate key.
	 */
	@DefaultStringValue("On the waiting list")
	String onWaitinglistOfEvent();

	@DefaultStringValue("Choose from the list")
	String parentChooseFromList();

	@DefaultStringValue("Please choose a parent page.")
	String parentEntityRequiredError();

	@DefaultStringValue("Search for a parent page")
	String parentSuggest();

	@DefaultStringValue("Your status")
	String participantStatusText();

	@DefaultStringValue("Members")
	String randomMembersComponent();

	/**
	 * Confirmation questions for deleting and for leaving a page, next to each other.
	 */
	@DefaultStringValue("Do you really want to delete this page?")
	String realyWantToDeleteEntity();

	@DefaultStringValue("Do you really want to leave this page?")
	String realyWantToLeaveEntity();

	@DefaultStringValue("Recommend")
	String recommend();

	@DefaultStringValue("Recommend all my contacts")
	String recommendAllMyContacts();

	@DefaultStringValue("Recommend to my contacts")
	String recommendMyContactsButtonText();

	@DefaultStringValue("Recommend to a person")
	String recommendPerson();

	@DefaultStringValue("Recommend to the members of a page")
	String recommendToMembersOfEntity();

	@DefaultStringValue("Description")
	String recommendationDescriptionLabel();

	@DefaultStringValue("Please enter a description.")
	String recommendationDescriptionMustNotBeEmpty();

	/**
	 * Same default as invitationPopupMessage, but kept apart from it for the recommendation popup.
	 */
	@DefaultStringValue("Message (optional)")
	String recommendationPopupMessage();

	@DefaultStringValue("Please choose at least one receiver.")
	String recommendationReceiverListMustNotBeEmty();

	@DefaultStringValue("Search for a page")
	String recommendationSearchForEntityLabel();

	@DefaultStringValue("Search for a person")
	String recommendationSearchForUserLabel();

	@DefaultStringValue("Title")
	String recommendationTitleLabel();

	@DefaultStringValue("Please enter a title.")
	String recommendationTitleMustNotBeEmpty();

	/**
	 * The method name is the key, exactly as written, like deleteNotPossibleAssigmentAvailable
	 * above.
	 */
	@DefaultStringValue("A page cannot be placed below itself.")
	String recursiveAssigmentOccur();

	@DefaultStringValue("Decline the invitation")
	String rejectInvitationToEvent();

	@DefaultStringValue("Declined")
	String rejectedEventInvitation();

	@DefaultStringValue("Rejection")
	String rejection();

	@DefaultStringValue("Withdraw join request")
	String removeJoinEntityRequest();

	@DefaultStringValue("Requests")
	String requests();

	@DefaultStringValue("Saving failed.")
	String saveEntityFailure();

	@DefaultStringValue("Saved.")
	String saveEntitySuccessfully();

	@DefaultStringValue("Send invites")
	String sendInvites();

	@DefaultStringValue("Send join request")
	String sendJoinRequest();

	@DefaultStringValue("Who may ask to join")
	String sendJoinRequestRule();

	@DefaultStringValue("Send recommendation")
	String sendRecommendation();

	@DefaultStringValue("Show member search")
	String showMemberSearch();

	@DefaultStringValue("Upload an image for the slideshow (JPG or PNG).")
	String slideshowImageUploadInfoText();

	/**
	 * The statusOption keys are the three answers a user can pick. The youAre keys further down
	 * state the status that is already set.
	 */
	@DefaultStringValue("I will not attend")
	String statusOptionNotAttend();

	@DefaultStringValue("I am undecided")
	String statusOptionUndecidedStatus();

	@DefaultStringValue("I will attend")
	String statusOptionWantToAttend();

	@DefaultStringValue("Status saved")
	String statusSaved();

	@DefaultStringValue("Subscribed {0}")
	String subscribedEntities(final EntityType entityType);

	@DefaultStringValue("Tags")
	String tags();

	@DefaultStringValue("This page")
	String thisEntity();

	@DefaultStringValue("This page and the pages below it")
	String thisEntityAndSubItems();

	@DefaultStringValue("On the waiting list")
	String thoseOnWaitinglistOfEvent();

	@DefaultStringValue("Time zone")
	String timeZone();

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

	@DefaultStringValue("Users")
	String userList();

	@DefaultStringValue("Who may see it")
	String visibilityRule();

	@DefaultStringValue("Write to all members")
	String writeMessageToAllMembers();

	/**
	 * Status texts in the second person, the counterparts of the statusOption keys.
	 */
	@DefaultStringValue("You are attending")
	String youAreAttending();

	@DefaultStringValue("You are a member")
	String youAreMember();

	@DefaultStringValue("You are not attending")
	String youAreNotAttending();

	@DefaultStringValue("You are undecided")
	String youAreUndecided();

	@DefaultStringValue("You attended")
	String youHadAttended();

	@DefaultStringValue("You asked to attend")
	String youHaveRequestToAttend();

	/**
	 * From here on, keys sit outside the alphabetical order of those above.
	 */
	@DefaultStringValue("New {0}")
	String createEntityOfType(final EntityType entityType);

	/**
	 * coAdmin is singular, while coAdmins above labels the list.
	 */
	@DefaultStringValue("Co-administrator")
	String coAdmin();

	@DefaultStringValue("Member")
	String member();

	@DefaultStringValue("{0} below")
	String childEntities(final EntityType entityType);

	/**
	 * Neither this default nor the next contains {0}, unlike the other keys that take an
	 * EntityType.
	 */
	@DefaultStringValue("There are no child entities yet.")
	String noChildEntities(final EntityType entityType);

	@DefaultStringValue("Create the first one")
	String noChildEntitiesCreateOne(final EntityType entityType);
}
