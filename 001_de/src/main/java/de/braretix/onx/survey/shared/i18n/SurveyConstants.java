package de.braretix.onx.survey.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the SurveyConstants texts; the default texts are in {@code SurveyConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface SurveyConstants extends Constants {

	String addNewSurvey();

	String addSurveyOption();

	String alreadyParticipateMessages();

	String anonymous();

	String answerRequired();

	String answersSaved();

	String backToQuestionConfigLabel();

	String changingLabel();

	String createASurvey();

	String createSurveyBreadCrumpLabel();

	String csvExportLabel();

	String deleteMyAnswersOption();

	String deleteSurveyOption();

	String dispalyMoreFreetextAnswersLabel();

	String dispalyMoreParticipantLabel();

	String displayMyAnswersLabel();

	String displayResultLabel();

	String displaySurveyQuestions();

	String doYouRealyWantToDeleteYourAnswers();

	String editSurveyOption();

	String hideMoreFreetextAnswersLabel();

	String hideMoreParticipantLabel();

	String maxValueOutOfRange();

	String minBiggerThanMaxErrorMsg();

	String minMaxValueRequiredErrorMsg();

	String minValueOutOfRange();

	String moduleConfigurationMay();

	String named();

	String noAnswersAvailable();

	String noAnswersForThisSurvey();

	String noSurveysAvailable();

	String notAllowedToSeeSurvey();

	String onlyMemberMayParticipateMessages();

	String optionalLabel();

	String participantDoNotChangeAnswers();

	String participantMayChangesAnswers();

	String publishLabel();

	String publishSurveyWarning();

	String questionLabel();

	String realyWantDeleteSurvey();

	String resultOfSurveyLabel();

	String resultOnlyForAdminVisible();

	String resultVisibilityLabel();

	String saveQuestionsFailed();

	String surveyBaseDataTab();

	String surveyComponentLabel();

	String surveyExpiredMessages();

	String surveyNotPublished();

	String surveyOverviewPage();

	String surveyQuestionsLabel();

	String surveyQuestionsTab();

	String surveyTypeLabel();

	String viewSurveyDetailsLabel();

	String visibilityAdmin();

	String visibilityParticipant();

	String visibilityParticipantAndAfterExpiratationForAll();

	String youDontHaveParticipated();

	String youHaveParticipated();
}
