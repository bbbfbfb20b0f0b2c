/*
 * Gives the formatted texts for entity pages: admin and member changes, invitations,
 * recommendations, events, name clashes and content buttons. Each method returns its
 * @DefaultMessage with the arguments put into {0}, {1} and {2} in parameter order, unless the
 * properties file or the server dictionary replaces the text. GWT uses the method name as the
 * lookup key, so renaming a method leaves its existing translations behind. Counted results come
 * as separate singular and plural methods, and the caller picks one.
 */
package de.braretix.onx.container.shared.i18n;

import com.google.gwt.i18n.client.Messages;

import de.braretix.onx.container.shared.model.EntityType;

/**
 * Messages of the EntityMessages texts; its default texts stand in the annotations and in {@code EntityMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface EntityMessages extends Messages {

	/**
	 * The texts follow GWT MessageFormat rules: a single quote starts quoted text, so a
	 * translation that needs an apostrophe must write it twice, as ''.
	 */
	@DefaultMessage("Attention: {0} will become admin and you will become co-admin.")
	String attentionXWillBecomeAdminAndYouWillBecomeCoAdmin(final String text);

	/**
	 * The entity type fills {0} by its string form, so the word shown depends on how EntityType
	 * turns into a string.
	 */
	@DefaultMessage("Attention: you will become admin of this {0}.")
	String attentionYouWillBecomeAdmin(final EntityType entityType);

	/**
	 * The Object value comes first and fills {0}; for example, childEntitiesOf("Events", "Club")
	 * gives "Events below Club".
	 */
	@DefaultMessage("{0} below {1}")
	String childEntitiesOf(final Object value, final String text);

	/**
	 * This is the plural half of a pair: it takes the count, while contentButtonsDocumentsSingular
	 * has the number 1 in its text and takes no argument.
	 */
	@DefaultMessage("{0} documents")
	String contentButtonsDocumentsPlural(final int count);

	@DefaultMessage("1 document")
	String contentButtonsDocumentsSingular();

	/**
	 * This pairs with contentButtonsSubpagesSingular in the same way as the documents pair above.
	 */
	@DefaultMessage("{0} subpages")
	String contentButtonsSubpagesPlural(final int count);

	@DefaultMessage("1 subpage")
	String contentButtonsSubpagesSingular();

	@DefaultMessage("Create {0}")
	String createEntityOfType(final String text);

	/**
	 * For example, defaultEntityTabDefault("Info") gives "Info (default)".
	 */
	@DefaultMessage("{0} (default)")
	String defaultEntityTabDefault(final String text);

	/**
	 * For example, defineNotMoreThanEntity(2, "group") gives "Choose at most 2 of type group.";
	 * needToDefineMinEntity is the lower-bound counterpart with the same argument order.
	 */
	@DefaultMessage("Choose at most {0} of type {1}.")
	String defineNotMoreThanEntity(final int count, final String text);

	@DefaultMessage("Do you really want to remove {0} as co-admin?")
	String doRealyWantToDeleteCoAdminX(final String text);

	@DefaultMessage("Message from {0}")
	String entityMessageSubject(final String text);

	@DefaultMessage("A {0} named {1} already exists.")
	String entityNameAlreadyUsed(final EntityType entityType, final String text);

	/**
	 * This is the same text as entityNameAlreadyUsed, followed by a question, for asking the user
	 * before saving rather than refusing.
	 */
	@DefaultMessage("A {0} named {1} already exists. Save anyway?")
	String entityNameAlreadyUsedQuestion(final EntityType entityType, final String text);

	/**
	 * For example, entityPageTitle("Choir", "Group") gives "Choir (Group)".
	 */
	@DefaultMessage("{0} ({1})")
	String entityPageTitle(final String text1, final String text2);

	/**
	 * The singular and plural defaults are identical, so the two differ only where a properties
	 * file or the dictionary gives them distinct texts.
	 */
	@DefaultMessage("{0}")
	String filterTypeLabelPlural(final EntityType entityType);

	@DefaultMessage("{0}")
	String filterTypeLabelSingular(final EntityType entityType);

	@DefaultMessage("Lists of {0}")
	String listsOfEntity(final String text);

	@DefaultMessage("{0} already members, skipped")
	String memberSkipped(final int count);

	@DefaultMessage("{0} members added")
	String membersSuccesfulAdded(final int count);

	@DefaultMessage("Choose at least {0} of type {1}.")
	String needToDefineMinEntity(final int count, final String text);

	@DefaultMessage("No future events")
	String noFutureEvents();

	@DefaultMessage("No past events")
	String noPastEvents();

	/**
	 * Three arguments fill three slots; for example, notAllowedAddUsers(3, "Choir", x) gives "You
	 * may not add 3 users to Choir (" followed by x's string form and ")".
	 */
	@DefaultMessage("You may not add {0} users to {1} ({2}).")
	String notAllowedAddUsers(final int count, final String text, final Object value);

	@DefaultMessage("You may not invite these users: {0}")
	String notAllowedToInviteUsers(final int count);

	@DefaultMessage("You may not send a recommendation to these users: {0}")
	String notAllowedToSendRecommendationToUsers(final int count);

	@DefaultMessage("This {0} is full: you are on the waiting list of {1}.")
	String notificationOnWaitingList(final EntityType entityType, final String text);

	/**
	 * This is the fixed-text singular of xRecommendationsWereSent and takes no count.
	 */
	@DefaultMessage("One recommendation was sent")
	String oneRecommendationWasSent();

	@DefaultMessage("One recommendation was skipped")
	String oneRecommendationWasSkipped();

	@DefaultMessage("Recommend {0}")
	String recommendEntityX(final String text);

	@DefaultMessage("Recommendation: {0}")
	String recommendationPrefilledTitle(final String text);

	@DefaultMessage("Show future events")
	String showFutureEvents();

	@DefaultMessage("Show navigator")
	String showNavigatorContent();

	@DefaultMessage("Show past events")
	String showPastEvents();

	@DefaultMessage("{0} will be removed.")
	String userXWillBeRemove(final String text);

	@DefaultMessage("{0} will no longer be admin.")
	String userXWillBeRemoveAdmin(final String text);

	@DefaultMessage("{0} will be removed without notification.")
	String userXWillBeRemovedNotNotified(final String text);

	@DefaultMessage("{0} admins and co-admins skipped")
	String xAdminsAndCoAdminsSkippedPlural(final int count);

	/**
	 * Unlike the fixed-text singulars, this singular still takes the count and puts it into {0}.
	 */
	@DefaultMessage("{0} admin or co-admin skipped")
	String xAdminsAndCoAdminsSkippedSingular(final int count);

	@DefaultMessage("{0} invitations sent")
	String xInternalInviationWasSent(final int count);

	@DefaultMessage("{0} invitations skipped")
	String xInvitationSkiped(final int count);

	@DefaultMessage("{0} people became members")
	String xPeopleWasGrantToMember(final int count);

	@DefaultMessage("{0} people were made co-admins")
	String xPersonsWereAppointedCoAdminPlural(final int count);

	@DefaultMessage("{0} person was made co-admin")
	String xPersonsWereAppointedCoAdminSingular(final int count);

	@DefaultMessage("{0} recommendations sent")
	String xRecommendationsWereSent(final int count);

	@DefaultMessage("{0} recommendations skipped")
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
