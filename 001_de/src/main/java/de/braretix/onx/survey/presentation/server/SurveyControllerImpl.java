/*
 * Server side of the survey controller. Each method takes the current user's authorization context
 * from the session provider and passes the call on to SurveyService. Read, result, create and
 * update calls check a permission here with check before delegating. The remaining calls hand the
 * context to the service. Saving answers and deleting a survey first load the survey and throw if
 * it is missing.
 */
package de.braretix.onx.survey.presentation.server;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.ServiceException;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.survey.business.SurveyService;
import de.braretix.onx.survey.presentation.shared.SurveyController;
import de.braretix.onx.survey.shared.model.DBSurvey;
import de.braretix.onx.survey.shared.model.DBSurveyParticipantAnswer;
import de.braretix.onx.survey.shared.model.DBSurveyQuestion;
import de.braretix.onx.survey.shared.model.QuestionSaveResult;
import de.braretix.onx.survey.shared.model.SurveyDetails;
import de.braretix.onx.survey.shared.model.SurveyId;
import de.braretix.onx.survey.shared.model.SurveyResult;
import de.braretix.onx.survey.shared.model.SurveyTeaser;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SurveyControllerImpl implements SurveyController {

  /**
   * Field-injected by Spring, like the provider below.
   */
  @Autowired
  private SurveyService _surveyService;
  @Autowired
  private SessionAuthorizationContextProvider _authorizationContextProvider;

  @Override
  public SurveyDetails deleteSurveyParticipantAnswers(final SurveyId surveyId) {
    final AuthorizationContext authorizationContext = _authorizationContextProvider
        .getAuthorizationContextForCurrentUser();
    _surveyService.deleteSurveyParticipantAnswers(surveyId, authorizationContext);
    // Reloads the details after deleting, so the caller also needs SURVEY_READ, and the result
    // shows the state after the deletion.
    return getSurveyDetailsById(surveyId);
  }

  @Override
  public SurveyTeaser saveSurveyParticipantAnswers(final SurveyId surveyId,
                                                   final List<DBSurveyParticipantAnswer> answers) {
    // Looked up before the context is fetched; a missing survey fails with a ServiceException
    // carrying a message.
    DBSurvey survey = _surveyService.getBySurveyId(surveyId);
    if (survey == null) {
      throw new ServiceException("Survey does not exists");
    }
    final AuthorizationContext authorizationContext = _authorizationContextProvider
        .getAuthorizationContextForCurrentUser();
    _surveyService.saveSurveyParticipantAnswers(surveyId, answers, authorizationContext);
    // The teaser is built from the survey object loaded before the answers were saved, with the
    // same context.
    return _surveyService.getSurveyTeaser(survey, authorizationContext);
  }

  @Override
  public void deleteSurvey(SurveyId surveyId) {
    final DBSurvey survey = _surveyService.getBySurveyId(surveyId);
    if (survey == null) {
      // A missing survey here raises InvalidIdServiceException, unlike the ServiceException used
      // when saving answers.
      throw new InvalidIdServiceException();
    }
    AuthorizationContext authContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    _surveyService.deleteSurvey(surveyId, authContext);
  }

  @Override
  public SurveyResult getSurveyResultById(SurveyId surveyId) {
    AuthorizationContext auth = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // Both reading the survey and reading its results must be allowed; check is expected to throw
    // when one is not.
    auth.check(surveyId, StaticAction.SURVEY_READ);
    auth.check(surveyId, StaticAction.SURVEY_READ_RESULT);
    return _surveyService.getSurveyResultById(surveyId);
  }

  @Override
  public SurveyId insertSurveyBaseData(DBSurvey survey) {
    AuthorizationContext auth = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // The create right is checked against the survey's parent, and the current user's id is passed
    // to the service along with the survey.
    auth.check(survey.getParentId(), StaticAction.SURVEY_CREATE);
    return _surveyService.insertSurveyBaseData(auth.getUserId(), survey);
  }

  @Override
  public DBSurvey getRemoteBySurveyId(SurveyId id) {
    AuthorizationContext auth = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    auth.check(id, StaticAction.SURVEY_READ);
    return _surveyService.getBySurveyId(id);
  }

  @Override
  public void updateSurveyBaseData(DBSurvey survey) {
    AuthorizationContext auth = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // Checked against the id carried by the survey object sent by the client.
    auth.check(survey.getId(), StaticAction.SURVEY_UPDATE);
    _surveyService.updateSurveyBaseData(survey);
  }

  @Override
  public QuestionSaveResult saveQuestions(final SurveyId id, final List<DBSurveyQuestion> questions, final boolean forceSave) {
    AuthorizationContext authContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // No check here; the context goes to the service together with the forceSave flag.
    return _surveyService.saveQuestions(id, questions, forceSave, authContext);
  }

  @Override
  public SurveyDetails getSurveyDetailsById(SurveyId surveyId) {
    AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    authorizationContext.check(surveyId, StaticAction.SURVEY_READ);
    return _surveyService.getSurveyDetailsById(surveyId, authorizationContext);
  }

  @Override
  public ListAndCount<SurveyTeaser> getSurveyTeasersByParentId(final GlobalId parentId, final int offset, final int limit) {
    // Offset and limit are passed through unchanged; the client uses them for paging.
    return _surveyService.getSurveyTeasersByParentId(parentId, offset, limit, _authorizationContextProvider.getAuthorizationContextForCurrentUser());
  }

  @Override
  public boolean mayCreateSurvey(EntityId entityId) {
    // Uses may, which returns a boolean rather than failing, so the client can decide whether to
    // show the add button.
    return _authorizationContextProvider.getAuthorizationContextForCurrentUser().may(entityId, StaticAction.SURVEY_CREATE);
  }

  @Override
  public SurveyId getRedirectSurveyOnNewMembership(EntityId entityId) {
    // Delegates with the current user's context.
    return _surveyService.getRedirectSurveyOnNewMembership(entityId, _authorizationContextProvider.getAuthorizationContextForCurrentUser());
  }

}
