package de.braretix.onx.survey.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the SurveyMessages texts; its default texts stand in the annotations and in {@code SurveyMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface SurveyMessages extends Messages {

	@DefaultMessage("Created by with date and time")
	String createdByWithDateAndTime();

	@DefaultMessage("Question saved {0} answers of participant deleted")
	String questionSavedXAnswersOfParticipantDeleted(final int count);

	@DefaultMessage("Relay want to save question if answers will get lost")
	String relayWantToSaveQuestionIfAnswersWillGetLost();

	@DefaultMessage("Select exactly {0} answers")
	String selectExactlyXAnswers(final int count);

	@DefaultMessage("Select min {0} and max {1} answers")
	String selectMinXAndMaxYAnswers(final int count1, final int count2);

	@DefaultMessage("Survey result question and participant count")
	String surveyResultQuestionAndParticipantCount();
}
