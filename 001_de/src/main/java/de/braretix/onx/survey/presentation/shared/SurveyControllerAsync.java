/*
 * Each method returns void and hands its result, or its failure, to the AsyncCallback as onSuccess
 * or onFailure, so code that needs the result must run inside the callback, not after the call.
 */
package de.braretix.onx.survey.presentation.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.survey.shared.model.DBSurvey;
import de.braretix.onx.survey.shared.model.DBSurveyParticipantAnswer;
import de.braretix.onx.survey.shared.model.DBSurveyQuestion;
import de.braretix.onx.survey.shared.model.QuestionSaveResult;
import de.braretix.onx.survey.shared.model.SurveyDetails;
import de.braretix.onx.survey.shared.model.SurveyId;
import de.braretix.onx.survey.shared.model.SurveyResult;
import de.braretix.onx.survey.shared.model.SurveyTeaser;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * GWT async counterpart of SurveyController: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface SurveyControllerAsync {

	void insertSurveyBaseData(final DBSurvey survey, final AsyncCallback<SurveyId> callback);

	void getRemoteBySurveyId(final SurveyId id, final AsyncCallback<DBSurvey> callback);

	void updateSurveyBaseData(final DBSurvey survey, final AsyncCallback<Void> callback);

	/**
	 * The callback reads isSaveSuccess and getCountOfParticipants from QuestionSaveResult, and
	 * force is the flag that result refers to; the count suits the numbers in the question-saved
	 * and answers-lost texts of SurveyMessages.
	 */
	void saveQuestions(final SurveyId surveyId, final List<DBSurveyQuestion> questionList, final boolean force, final AsyncCallback<QuestionSaveResult> callback);

	void getSurveyDetailsById(final SurveyId id, final AsyncCallback<SurveyDetails> callback);

	void deleteSurvey(final SurveyId surveyId, final AsyncCallback<Void> callback);

	/**
	 * Saving answers yields a SurveyTeaser, while deleting them yields the fuller SurveyDetails.
	 */
	void saveSurveyParticipantAnswers(final SurveyId surveyId, final List<DBSurveyParticipantAnswer> answerList, final AsyncCallback<SurveyTeaser> callback);

	void deleteSurveyParticipantAnswers(final SurveyId surveyId, final AsyncCallback<SurveyDetails> callback);

	void getSurveyResultById(final SurveyId surveyId, final AsyncCallback<SurveyResult> callback);

	/**
	 * Paged by startIndex and numberOfEntries; ListAndCount carries the page together with a
	 * count.
	 */
	void getSurveyTeasersByParentId(final GlobalId parentId, final int startIndex, final int numberOfEntries, final AsyncCallback<ListAndCount<SurveyTeaser>> callback);

	void mayCreateSurvey(@Nonnull EntityId containerId, final AsyncCallback<Boolean> callback);

	/**
	 * Takes an EntityId, whereas SurveyClientFactory.redirectToSurveyOnNewMembershipIfNecessary
	 * takes an EntityInfo.
	 */
	void getRedirectSurveyOnNewMembership(@Nonnull EntityId entityId, final AsyncCallback<SurveyId> callback);
}
