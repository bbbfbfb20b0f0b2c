package de.braretix.onx.survey.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the SurveyMessages texts; the default texts are in {@code SurveyMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface SurveyMessages extends Messages {

	String createdByWithDateAndTime();

	String questionSavedXAnswersOfParticipantDeleted(final int count);

	String relayWantToSaveQuestionIfAnswersWillGetLost();

	String selectExactlyXAnswers(final int count);

	String selectMinXAndMaxYAnswers(final int count1, final int count2);

	String surveyResultQuestionAndParticipantCount();
}
