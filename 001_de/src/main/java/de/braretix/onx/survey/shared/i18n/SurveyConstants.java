/*
 * Supplies the survey module's fixed texts through GWT Constants: each method stands for a key
 * named exactly like the method, and GWT returns the text found for that key in the current
 * locale. Keys must keep their spelling as it is, because property entries and translations look
 * them up by that name.
 */
package de.braretix.onx.survey.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the SurveyConstants texts; its default texts stand in the annotations and in {@code SurveyConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface SurveyConstants extends Constants {

	/**
	 * addNewSurvey and addSurveyOption are separate keys, so each place can get its own wording in
	 * a translation.
	 */
	@DefaultStringValue("Add new survey")
	String addNewSurvey();

	@DefaultStringValue("Add survey")
	String addSurveyOption();

	@DefaultStringValue("You have already taken part in this survey.")
	String alreadyParticipateMessages();

	/**
	 * Pairs with named below, matching the two values of DBSurvey.isAnonym.
	 */
	@DefaultStringValue("Anonymous")
	String anonymous();

	@DefaultStringValue("Please answer this question.")
	String answerRequired();

	@DefaultStringValue("Your answers were saved.")
	String answersSaved();

	@DefaultStringValue("Back to the questions")
	String backToQuestionConfigLabel();

	@DefaultStringValue("Changing answers")
	String changingLabel();

	@DefaultStringValue("Create a survey")
	String createASurvey();

	/**
	 * The key is the method name as spelled; renaming it needs the same change in every properties
	 * file that overrides it.
	 */
	@DefaultStringValue("New survey")
	String createSurveyBreadCrumpLabel();

	@DefaultStringValue("Export as CSV")
	String csvExportLabel();

	@DefaultStringValue("Delete my answers")
	String deleteMyAnswersOption();

	@DefaultStringValue("Delete survey")
	String deleteSurveyOption();

	/**
	 * Each show-more text has a show-fewer partner: dispalyMoreFreetextAnswersLabel with
	 * hideMoreFreetextAnswersLabel, and dispalyMoreParticipantLabel with hideMoreParticipantLabel.
	 */
	@DefaultStringValue("Show more answers")
	String dispalyMoreFreetextAnswersLabel();

	@DefaultStringValue("Show more participants")
	String dispalyMoreParticipantLabel();

	@DefaultStringValue("Show my answers")
	String displayMyAnswersLabel();

	@DefaultStringValue("Show result")
	String displayResultLabel();

	@DefaultStringValue("Show questions")
	String displaySurveyQuestions();

	@DefaultStringValue("Do you really want to delete your answers?")
	String doYouRealyWantToDeleteYourAnswers();

	@DefaultStringValue("Edit survey")
	String editSurveyOption();

	@DefaultStringValue("Show fewer answers")
	String hideMoreFreetextAnswersLabel();

	@DefaultStringValue("Show fewer participants")
	String hideMoreParticipantLabel();

	/**
	 * By their default wording, these four texts cover a minimum and a maximum: both must be
	 * given, each must be in range, and the minimum must not exceed the maximum. For example, a
	 * minimum of 3 with a maximum of 2 matches minBiggerThanMaxErrorMsg.
	 */
	@DefaultStringValue("The maximum is out of range.")
	String maxValueOutOfRange();

	@DefaultStringValue("The minimum must not be bigger than the maximum.")
	String minBiggerThanMaxErrorMsg();

	@DefaultStringValue("Please enter a minimum and a maximum.")
	String minMaxValueRequiredErrorMsg();

	@DefaultStringValue("The minimum is out of range.")
	String minValueOutOfRange();

	@DefaultStringValue("Who may create surveys")
	String moduleConfigurationMay();

	@DefaultStringValue("Named")
	String named();

	@DefaultStringValue("No answers available")
	String noAnswersAvailable();

	@DefaultStringValue("Nobody has answered this survey yet.")
	String noAnswersForThisSurvey();

	@DefaultStringValue("No surveys available")
	String noSurveysAvailable();

	@DefaultStringValue("You may not see this survey.")
	String notAllowedToSeeSurvey();

	@DefaultStringValue("Only members may take part in this survey.")
	String onlyMemberMayParticipateMessages();

	@DefaultStringValue("Optional")
	String optionalLabel();

	/**
	 * Worded for the false and true states of DBSurvey.isParticipantMayModify.
	 */
	@DefaultStringValue("Participants cannot change their answers")
	String participantDoNotChangeAnswers();

	@DefaultStringValue("Participants may change their answers")
	String participantMayChangesAnswers();

	@DefaultStringValue("Publish")
	String publishLabel();

	@DefaultStringValue("After publishing, the questions can only be changed with care: answers may get lost.")
	String publishSurveyWarning();

	@DefaultStringValue("Question")
	String questionLabel();

	@DefaultStringValue("Do you really want to delete this survey?")
	String realyWantDeleteSurvey();

	@DefaultStringValue("Result")
	String resultOfSurveyLabel();

	@DefaultStringValue("Only admins can see the result.")
	String resultOnlyForAdminVisible();

	@DefaultStringValue("Who can see the result")
	String resultVisibilityLabel();

	@DefaultStringValue("Saving the questions failed.")
	String saveQuestionsFailed();

	@DefaultStringValue("Basic data")
	String surveyBaseDataTab();

	@DefaultStringValue("Surveys")
	String surveyComponentLabel();

	/**
	 * DBSurvey.isExpired turns true once the end date lies before the current time; a null end
	 * date never expires.
	 */
	@DefaultStringValue("This survey has ended.")
	String surveyExpiredMessages();

	@DefaultStringValue("This survey is not published yet.")
	String surveyNotPublished();

	@DefaultStringValue("All surveys")
	String surveyOverviewPage();

	/**
	 * Same default as surveyQuestionsTab but its own key, so a translation may word the label and
	 * the tab differently.
	 */
	@DefaultStringValue("Questions")
	String surveyQuestionsLabel();

	@DefaultStringValue("Questions")
	String surveyQuestionsTab();

	@DefaultStringValue("Title")
	String surveyTitleLabel();

	@DefaultStringValue("Type")
	String surveyTypeLabel();

	@DefaultStringValue("Details")
	String viewSurveyDetailsLabel();

	/**
	 * One text per result-visibility choice; DBSurvey starts with
	 * PARTICIPANT_AND_ALL_AFTER_EXPIRED_TIME, the choice the third text describes by its default
	 * wording.
	 */
	@DefaultStringValue("Admins only")
	String visibilityAdmin();

	@DefaultStringValue("Participants")
	String visibilityParticipant();

	@DefaultStringValue("Participants, and everybody after the end")
	String visibilityParticipantAndAfterExpiratationForAll();

	@DefaultStringValue("You have not taken part yet.")
	String youDontHaveParticipated();

	/**
	 * Texts that need inserted numbers or names live in SurveyMessages, whose methods take
	 * arguments; Constants methods take none.
	 */
	@DefaultStringValue("You have taken part.")
	String youHaveParticipated();
}
