package de.braretix.onx.survey.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.gwt.user.client.rpc.RemoteService;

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

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * Binds this GWT RPC interface to the servlet path in URL, so renaming URL changes where the
 * client sends every call.
 */
@GWTRequestMapping(SurveyController.URL)
public interface SurveyController extends RemoteService
{
	String URL = "/survey";

	/**
	 * Returns the id under which the new survey was stored; the questions are saved separately
	 * through saveQuestions with that id.
	 */
	SurveyId insertSurveyBaseData(DBSurvey survey) throws ServiceException;

	DBSurvey getRemoteBySurveyId(SurveyId id) throws ServiceException;

	void updateSurveyBaseData(DBSurvey survey) throws ServiceException;

	/**
	 * The force flag is handed to the server as is; what the server does with it is reported back
	 * in the QuestionSaveResult.
	 */
	QuestionSaveResult saveQuestions(SurveyId surveyId, List<DBSurveyQuestion> questionList,
					boolean force) throws ServiceException;

	SurveyDetails getSurveyDetailsById(SurveyId id) throws ServiceException;

	/**
	 * Delete a survey and it's dependent objects
	 */
	void deleteSurvey(SurveyId surveyId) throws ServiceException;

	/**
	 * Save the answers for the current user and the current timestamp.
	 * Update the survey's average rating and number of votes.
	 *
	 * @param surveyId   id of the survey to which the answers belong
	 * @param answerList list of the answers that belong to the current user.
	 * @return updated survey teaser model
	 */
	SurveyTeaser saveSurveyParticipantAnswers(SurveyId surveyId,
								List<DBSurveyParticipantAnswer> answerList) throws ServiceException;

	/**
	 * Delete all surveyParticipantAnswer for the given survey by the current user.
	 * Update the survey's average rating and number of votes.
	 *
	 * @param surveyId Id of the survey to which the answers belong
	 * @return updated survey model
	 */
	SurveyDetails deleteSurveyParticipantAnswers(SurveyId surveyId) throws ServiceException;

	/**
	 * Load the information in order to show the result of a survey.
	 *
	 * @param surveyId Id of the survey to which the answers belong
	 * @return Survey result view model  containing
	 * a list of questions with associated aggregated answers.
	 */
	SurveyResult getSurveyResultById(SurveyId surveyId) throws ServiceException;

	/**
	 * Paged listing: startIndex is the offset of the first teaser and numberOfEntries the page
	 * size, while the returned count covers all teasers under the parent.
	 */
	ListAndCount<SurveyTeaser> getSurveyTeasersByParentId(GlobalId parentId, int startIndex,
					int numberOfEntries) throws ServiceException;

	/**
	 * May current user create survey in given container?
	 */
	boolean mayCreateSurvey(@Nonnull EntityId containerId);

	/**
	 * @return Id of survey or null if no redirect to survey on membership shall happen.
	 */
	@CheckForNull
	SurveyId getRedirectSurveyOnNewMembership(@Nonnull EntityId entityId);
}
