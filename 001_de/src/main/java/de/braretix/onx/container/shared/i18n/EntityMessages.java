package de.braretix.onx.container.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the EntityMessages texts; the default texts are in {@code EntityMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface EntityMessages extends Messages {

	String attentionXWillBecomeAdminAndYouWillBecomeCoAdmin(final String text);

	String attentionYouWillBecomeAdmin();

	String childEntitiesOf(final Object value, final String text);

	String contentButtonsDocumentsPlural(final int count);

	String contentButtonsDocumentsSingular();

	String contentButtonsSubpagesPlural(final int count);

	String contentButtonsSubpagesSingular();

	String createEntityOfType();

	String defaultEntityTabDefault(final String text);

	String defineNotMoreThanEntity();

	String doRealyWantToDeleteCoAdminX(final String text);

	String entityMessageSubject();

	String entityNameAlreadyUsed();

	String entityNameAlreadyUsedQuestion();

	String entityPageTitle();

	String filterTypeLabelPlural();

	String filterTypeLabelSingular();

	String listsOfEntity();

	String memberSkipped(final int count);

	String membersSuccesfulAdded(final int count);

	String needToDefineMinEntity();

	String noFutureEvents();

	String noPastEvents();

	String notAllowedAddUsers(final int count, final String text, final Object value);

	String notAllowedToInviteUsers(final int count);

	String notAllowedToSendRecommendationToUsers(final int count);

	String notificationOnWaitingList();

	String oneRecommendationWasSent();

	String oneRecommendationWasSkipped();

	String recommendEntityX(final String text);

	String recommendationPrefilledTitle();

	String showFutureEvents();

	String showNavigatorContent();

	String showPastEvents();

	String userXWillBeRemove(final String text);

	String userXWillBeRemoveAdmin(final String text);

	String userXWillBeRemovedNotNotified(final String text);

	String xAdminsAndCoAdminsSkippedPlural(final int count);

	String xAdminsAndCoAdminsSkippedSingular(final int count);

	String xInternalInviationWasSent(final int count);

	String xInvitationSkiped(final int count);

	String xPeopleWasGrantToMember(final int count);

	String xPersonsWereAppointedCoAdminPlural(final int count);

	String xPersonsWereAppointedCoAdminSingular(final int count);

	String xRecommendationsWereSent(final int count);

	String xRecommendationsWereSkipped(final int count);
}
