package de.braretix.onx.survey.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the SurveyConstants texts; its default texts stand in the annotations and in {@code SurveyConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface SurveyConstants extends Constants {

	@DefaultStringValue("Add new survey")
	String addNewSurvey();

	@DefaultStringValue("Add survey option")
	String addSurveyOption();

	@DefaultStringValue("Already participate messages")
	String alreadyParticipateMessages();

	@DefaultStringValue("Anonymous")
	String anonymous();

	@DefaultStringValue("Answer required")
	String answerRequired();

	@DefaultStringValue("Answers saved")
	String answersSaved();

	@DefaultStringValue("Back to question config label")
	String backToQuestionConfigLabel();

	@DefaultStringValue("Changing label")
	String changingLabel();

	@DefaultStringValue("Create a survey")
	String createASurvey();

	@DefaultStringValue("Create survey bread crump label")
	String createSurveyBreadCrumpLabel();

	@DefaultStringValue("Csv export label")
	String csvExportLabel();

	@DefaultStringValue("Delete my answers option")
	String deleteMyAnswersOption();

	@DefaultStringValue("Delete survey option")
	String deleteSurveyOption();

	@DefaultStringValue("Dispaly more freetext answers label")
	String dispalyMoreFreetextAnswersLabel();

	@DefaultStringValue("Dispaly more participant label")
	String dispalyMoreParticipantLabel();

	@DefaultStringValue("Display my answers label")
	String displayMyAnswersLabel();

	@DefaultStringValue("Display result label")
	String displayResultLabel();

	@DefaultStringValue("Display survey questions")
	String displaySurveyQuestions();

	@DefaultStringValue("Do you realy want to delete your answers")
	String doYouRealyWantToDeleteYourAnswers();

	@DefaultStringValue("Edit survey option")
	String editSurveyOption();

	@DefaultStringValue("Hide more freetext answers label")
	String hideMoreFreetextAnswersLabel();

	@DefaultStringValue("Hide more participant label")
	String hideMoreParticipantLabel();

	@DefaultStringValue("Max value out of range")
	String maxValueOutOfRange();

	@DefaultStringValue("Min bigger than max error msg")
	String minBiggerThanMaxErrorMsg();

	@DefaultStringValue("Min max value required error msg")
	String minMaxValueRequiredErrorMsg();

	@DefaultStringValue("Min value out of range")
	String minValueOutOfRange();

	@DefaultStringValue("Module configuration may")
	String moduleConfigurationMay();

	@DefaultStringValue("Named")
	String named();

	@DefaultStringValue("No answers available")
	String noAnswersAvailable();

	@DefaultStringValue("No answers for this survey")
	String noAnswersForThisSurvey();

	@DefaultStringValue("No surveys available")
	String noSurveysAvailable();

	@DefaultStringValue("Not allowed to see survey")
	String notAllowedToSeeSurvey();

	@DefaultStringValue("Only member may participate messages")
	String onlyMemberMayParticipateMessages();

	@DefaultStringValue("Optional label")
	String optionalLabel();

	@DefaultStringValue("Participant do not change answers")
	String participantDoNotChangeAnswers();

	@DefaultStringValue("Participant may changes answers")
	String participantMayChangesAnswers();

	@DefaultStringValue("Publish label")
	String publishLabel();

	@DefaultStringValue("Publish survey warning")
	String publishSurveyWarning();

	@DefaultStringValue("Question label")
	String questionLabel();

	@DefaultStringValue("Realy want delete survey")
	String realyWantDeleteSurvey();

	@DefaultStringValue("Result of survey label")
	String resultOfSurveyLabel();

	@DefaultStringValue("Result only for admin visible")
	String resultOnlyForAdminVisible();

	@DefaultStringValue("Result visibility label")
	String resultVisibilityLabel();

	@DefaultStringValue("Save questions failed")
	String saveQuestionsFailed();

	@DefaultStringValue("Survey base data tab")
	String surveyBaseDataTab();

	@DefaultStringValue("Survey component label")
	String surveyComponentLabel();

	@DefaultStringValue("Survey expired messages")
	String surveyExpiredMessages();

	@DefaultStringValue("Survey not published")
	String surveyNotPublished();

	@DefaultStringValue("Survey overview page")
	String surveyOverviewPage();

	@DefaultStringValue("Survey questions label")
	String surveyQuestionsLabel();

	@DefaultStringValue("Survey questions tab")
	String surveyQuestionsTab();

	@DefaultStringValue("Survey type label")
	String surveyTypeLabel();

	@DefaultStringValue("View survey details label")
	String viewSurveyDetailsLabel();

	@DefaultStringValue("Visibility admin")
	String visibilityAdmin();

	@DefaultStringValue("Visibility participant")
	String visibilityParticipant();

	@DefaultStringValue("Visibility participant and after expiratation for all")
	String visibilityParticipantAndAfterExpiratationForAll();

	@DefaultStringValue("You dont have participated")
	String youDontHaveParticipated();

	@DefaultStringValue("You have participated")
	String youHaveParticipated();
}
