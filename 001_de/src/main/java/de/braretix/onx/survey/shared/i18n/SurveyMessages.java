package de.braretix.onx.survey.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the SurveyMessages texts; its default texts stand in the annotations and in {@code SurveyMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface SurveyMessages extends Messages {

	/**
	 * Takes the date and the time already formatted as strings, so the caller chooses their
	 * format.
	 */
	@DefaultMessage("Created by {0} on {1} at {2}")
	String createdByWithDateAndTime(final String owner, final String date, final String time);

	/**
	 * Placeholders follow MessageFormat rules: a translation may move {0} but must keep it, and a
	 * single quote must be doubled.
	 */
	@DefaultMessage("Question saved; {0} answers of participants were deleted.")
	String questionSavedXAnswersOfParticipantDeleted(final int count);

	@DefaultMessage("Really save the question? The answers of {0} participants to it will get lost.")
	String relayWantToSaveQuestionIfAnswersWillGetLost(final int count);

	@DefaultMessage("Choose exactly {0} answers")
	String selectExactlyXAnswers(final int count);

	/**
	 * {0} is the minimum and {1} the maximum, e.g. 1 and 3.
	 */
	@DefaultMessage("Choose at least {0} and at most {1} answers")
	String selectMinXAndMaxYAnswers(final int count1, final int count2);

	@DefaultMessage("{0} ({1} participants)")
	String surveyResultQuestionAndParticipantCount(final String question, final int count);
}
