package de.braretix.onx.container.shared.i18n;

import com.google.gwt.i18n.client.Messages;

import de.braretix.onx.container.shared.model.EntityType;

/**
 * Messages of the EntityMessages texts; its default texts stand in the annotations and in {@code EntityMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface EntityMessages extends Messages {

	@DefaultMessage("Attention {0} will become admin and you will become co admin")
	String attentionXWillBecomeAdminAndYouWillBecomeCoAdmin(final String text);

	@DefaultMessage("Attention you will become admin: {0}")
	String attentionYouWillBecomeAdmin(final EntityType entityType);

	@DefaultMessage("Pages below {1}")
	String childEntitiesOf(final Object value, final String text);

	@DefaultMessage("Content buttons documents plural: {0}")
	String contentButtonsDocumentsPlural(final int count);

	@DefaultMessage("Content buttons documents singular")
	String contentButtonsDocumentsSingular();

	@DefaultMessage("Content buttons subpages plural: {0}")
	String contentButtonsSubpagesPlural(final int count);

	@DefaultMessage("Content buttons subpages singular")
	String contentButtonsSubpagesSingular();

	@DefaultMessage("Create entity of type: {0}")
	String createEntityOfType(final String text);

	@DefaultMessage("Default entity tab default: {0}")
	String defaultEntityTabDefault(final String text);

	@DefaultMessage("Define not more than entity: {0}, {1}")
	String defineNotMoreThanEntity(final int count, final String text);

	@DefaultMessage("Do realy want to delete co admin {0}")
	String doRealyWantToDeleteCoAdminX(final String text);

	@DefaultMessage("Entity message subject: {0}")
	String entityMessageSubject(final String text);

	@DefaultMessage("Entity name already used: {0}, {1}")
	String entityNameAlreadyUsed(final EntityType entityType, final String text);

	@DefaultMessage("Entity name already used question: {0}, {1}")
	String entityNameAlreadyUsedQuestion(final EntityType entityType, final String text);

	@DefaultMessage("{0} ({1})")
	String entityPageTitle(final String text1, final String text2);

	@DefaultMessage("Filter type label plural: {0}")
	String filterTypeLabelPlural(final EntityType entityType);

	@DefaultMessage("Filter type label singular: {0}")
	String filterTypeLabelSingular(final EntityType entityType);

	@DefaultMessage("Lists of {0}")
	String listsOfEntity(final String text);

	@DefaultMessage("Member skipped: {0}")
	String memberSkipped(final int count);

	@DefaultMessage("Members succesful added: {0}")
	String membersSuccesfulAdded(final int count);

	@DefaultMessage("Need to define min entity: {0}, {1}")
	String needToDefineMinEntity(final int count, final String text);

	@DefaultMessage("No future events")
	String noFutureEvents();

	@DefaultMessage("No past events")
	String noPastEvents();

	@DefaultMessage("Not allowed add users: {0}, {1}, {2}")
	String notAllowedAddUsers(final int count, final String text, final Object value);

	@DefaultMessage("Not allowed to invite users: {0}")
	String notAllowedToInviteUsers(final int count);

	@DefaultMessage("Not allowed to send recommendation to users: {0}")
	String notAllowedToSendRecommendationToUsers(final int count);

	@DefaultMessage("Notification on waiting list: {0}, {1}")
	String notificationOnWaitingList(final EntityType entityType, final String text);

	@DefaultMessage("One recommendation was sent")
	String oneRecommendationWasSent();

	@DefaultMessage("One recommendation was skipped")
	String oneRecommendationWasSkipped();

	@DefaultMessage("Recommend entity {0}")
	String recommendEntityX(final String text);

	@DefaultMessage("Recommendation prefilled title: {0}")
	String recommendationPrefilledTitle(final String text);

	@DefaultMessage("Show future events")
	String showFutureEvents();

	@DefaultMessage("Show navigator content")
	String showNavigatorContent();

	@DefaultMessage("Show past events")
	String showPastEvents();

	@DefaultMessage("User {0} will be remove")
	String userXWillBeRemove(final String text);

	@DefaultMessage("User {0} will be remove admin")
	String userXWillBeRemoveAdmin(final String text);

	@DefaultMessage("User {0} will be removed not notified")
	String userXWillBeRemovedNotNotified(final String text);

	@DefaultMessage("{0} admins and co admins skipped plural")
	String xAdminsAndCoAdminsSkippedPlural(final int count);

	@DefaultMessage("{0} admins and co admins skipped singular")
	String xAdminsAndCoAdminsSkippedSingular(final int count);

	@DefaultMessage("{0} internal inviation was sent")
	String xInternalInviationWasSent(final int count);

	@DefaultMessage("{0} invitation skiped")
	String xInvitationSkiped(final int count);

	@DefaultMessage("{0} people was grant to member")
	String xPeopleWasGrantToMember(final int count);

	@DefaultMessage("{0} persons were appointed co admin plural")
	String xPersonsWereAppointedCoAdminPlural(final int count);

	@DefaultMessage("{0} persons were appointed co admin singular")
	String xPersonsWereAppointedCoAdminSingular(final int count);

	@DefaultMessage("{0} recommendations were sent")
	String xRecommendationsWereSent(final int count);

	@DefaultMessage("{0} recommendations were skipped")
	String xRecommendationsWereSkipped(final int count);

	@DefaultMessage("Add members to {0}")
	String addMemberToEntityX(final String text, final EntityType entityType);

	@DefaultMessage("Add attending persons to {0}")
	String addAttendingToEntityX(final String text, final EntityType entityType);

	@DefaultMessage("Add persons who may attend to {0}")
	String addMaybeAttendingToEntityX(final String text, final EntityType entityType);

	@DefaultMessage("Add persons not attending to {0}")
	String addNotAttendingToEntityX(final String text, final EntityType entityType);

	@DefaultMessage("Add persons to the waiting list of {0}")
	String addWaitingListOfEntityX(final String text, final EntityType entityType);

	@DefaultMessage("Invite to {0}")
	String inviteToEntityX(final String text, final EntityType entityType);
}
