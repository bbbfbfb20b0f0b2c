package de.braretix.onx.survey.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the SurveyMessages texts; its default texts stand in the annotations and in {@code SurveyMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface SurveyMessages extends Messages {

	@DefaultMessage("Created by {0} on {1} at {2}")
	String createdByWithDateAndTime(final String owner, final String date, final String time);

	@DefaultMessage("Question saved {0} answers of participant deleted")
	String questionSavedXAnswersOfParticipantDeleted(final int count);

	@DefaultMessage("Really save the question? The answers of {0} participants to it will get lost.")
	String relayWantToSaveQuestionIfAnswersWillGetLost(final int count);

	@DefaultMessage("Select exactly {0} answers")
	String selectExactlyXAnswers(final int count);

	@DefaultMessage("Select min {0} and max {1} answers")
	String selectMinXAndMaxYAnswers(final int count1, final int count2);

	@DefaultMessage("{0} ({1} participants)")
	String surveyResultQuestionAndParticipantCount(final String question, final int count);
}
