/*
 * Exercises the survey controller and the CSV export of a survey, as a group's admin and as a
 * member. A helper stores a group with the user as member and, as admin, creates a survey with a
 * single-choice question and a free-text question. It then reloads the survey so that questions
 * and choices carry their stored ids. Answers are built from those ids, so the reload must come
 * before them. The tests cover two participants counted and exported, errors for an unknown survey
 * id, answer validation, answers that stay unchanged, the app a survey page opens in, and an event
 * page's survey teaser. The export goes through MockMvc with a login session; each other call uses
 * the SignedIn identity, which is cleared after each test.
 */
package de.braretix.onx.survey.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.business.AuthorizationContextProvider;
import de.braretix.onx.common.shared.model.component.StaticComponentType;
import de.braretix.onx.container.SignedInUsers;
import de.braretix.onx.container.business.EntityDetailsService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.presentation.shared.EntityController;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.survey.presentation.shared.SurveyController;
import de.braretix.onx.survey.shared.model.DBMultipleChoiceAnswer;
import de.braretix.onx.survey.shared.model.DBSurvey;
import de.braretix.onx.survey.shared.model.DBSurveyParticipantAnswer;
import de.braretix.onx.survey.shared.model.DBSurveyQuestion;
import de.braretix.onx.survey.shared.model.SurveyId;
import de.braretix.onx.survey.shared.model.SurveyModuleData;
import de.braretix.onx.survey.shared.model.SurveyResult;

import java.util.List;

import javax.servlet.Filter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.web.context.WebApplicationContext;

/**
 * A survey of a group ({@code /survey}): made by the group's admin, answered by two persons, its
 * results read and exported as CSV ({@code /export/survey}).
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class SurveyControllerImplTest {

	@Autowired
	private SurveyController _controller;

	@Autowired
	private PersonService _personService;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private EntityMemberDAO _memberDAO;

	@Autowired
	private EntityController _entityController;

	@Autowired
	private EntityDetailsService _detailsService;

	@Autowired
	private AuthorizationContextProvider _contexts;

	private SignedInUsers _users;

	/**
	 * Builds the MockMvc and login helper from the context and the security filter chain bean.
	 */
	@Autowired
	void setUsers(final WebApplicationContext context, @Qualifier("springSecurityFilterChain") final Filter filter) {
		_users = new SignedInUsers(context, filter);
	}

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	/** A survey of a new group (the user a member) with a choice of two and a free text question. */
	private DBSurvey survey() {
		final DBEntity group = new DBEntity();
		group.setType(EntityType.valueOf("group"));
		group.setName("Runners");
		group.setTenantId(new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc"));
		// The group is stored directly with a tenant id, and the user joins as member before any
		// survey exists.
		final EntityId groupId = _entityDAO.insert(group);
		_memberDAO.setRoles(groupId, SignedIn.USER, ImmutableSet.of(EntityMemberRole.MEMBER));

		// The survey is created and its questions are saved as the admin.
		SignedIn.as(_personService, SignedIn.ADMIN);
		final DBSurvey survey = new DBSurvey();
		survey.setParentId(groupId);
		survey.setTitle("Next run");
		final SurveyId id = _controller.insertSurveyBaseData(survey);
		final DBSurveyQuestion day = new DBSurveyQuestion();
		day.setQuestion("Which day?");
		// A minimum and a maximum of one make the day question a single choice.
		day.setMinAnswers(1);
		day.setMaxAnswers(1);
		day.setMultipleChoiceAnswers(ImmutableList.of(choice("Saturday"), choice("Sunday")));
		final DBSurveyQuestion remark = new DBSurveyQuestion();
		remark.setQuestion("Remarks");
		remark.setFreetextAnswer(true);
		// Saving without force succeeds here because no one has answered yet.
		assertTrue(_controller.saveQuestions(id, ImmutableList.of(day, remark), false).isSaveSuccess());
		// Reloads the survey so questions and choices carry the stored ids the answer helper
		// reads.
		return _controller.getSurveyDetailsById(id).getSurveyData();
	}

	private static DBMultipleChoiceAnswer choice(final String text) {
		final DBMultipleChoiceAnswer answer = new DBMultipleChoiceAnswer();
		answer.setAnswer(text);
		return answer;
	}

	/**
	 * Builds one answer per question: the choice at the given index for the day question (0 for
	 * Saturday, 1 for Sunday) and the given text for the remark question.
	 */
	private static List<DBSurveyParticipantAnswer> answers(final DBSurvey survey, final int choice, final String remark) {
		final DBSurveyQuestion day = survey.getQuestions().get(0);
		final DBSurveyParticipantAnswer chosen = new DBSurveyParticipantAnswer();
		chosen.setQuestionId(day.getId());
		chosen.setMultipleChoiceAnswerId(day.getMultipleChoiceAnswers().get(choice).getId());
		final DBSurveyParticipantAnswer text = new DBSurveyParticipantAnswer();
		text.setQuestionId(survey.getQuestions().get(1).getId());
		text.setFreetextAnswer(remark);
		return ImmutableList.of(chosen, text);
	}

	@Test
	void surveyAnsweredByTwoIsCountedAndExported() throws Exception {
		final DBSurvey survey = survey();
		final SurveyId id = survey.getId();
		SignedIn.as(_personService, SignedIn.USER);
		// The user's save returns two current answers, one per question.
		assertEquals(2, _controller.saveSurveyParticipantAnswers(id, answers(survey, 0, "Early please")).getCurrentUserAnswers()
				.size());
		SignedIn.as(_personService, SignedIn.ADMIN);
		// The admin answers too and picks Sunday, so each choice has exactly one participant.
		_controller.saveSurveyParticipantAnswers(id, answers(survey, 1, "Late please"));

		final SurveyResult result = _controller.getSurveyResultById(id);
		assertEquals(2, result.getCountOfParticipants());
		// The day question has two result entries, one per choice, and the first counts one
		// participant.
		assertEquals(2, result.getAnswerResults().get(survey.getQuestions().get(0).getId()).size());
		assertEquals(1, result.getAnswerResults().get(survey.getQuestions().get(0).getId()).get(0).getParticipantCount());
		// once persons took part, the questions change only when forced
		assertFalse(_controller.saveQuestions(id, survey.getQuestions(), false).isSaveSuccess());

		// The export is fetched over HTTP as the admin, with the survey id as request parameter.
		final String csv = _users.mockMvc().perform(get("/export/survey").param("id", Long.toString(id.getId()))
				.session(_users.login(SignedInUsers.ADMIN))).andExpect(status().isOk()).andReturn().getResponse()
				.getContentAsString();
		// The CSV splits on CRLF into three lines: a header ending in the two question texts, then
		// one line for each of the two participants.
		final String[] lines = csv.split("\r\n");
		assertEquals(3, lines.length, csv);
		assertTrue(lines[0].endsWith("\"Which day?\";\"Remarks\""), lines[0]);
		assertTrue(csv.contains("\"Anna Berger\";") && csv.contains("\"Saturday\";\"Early please\""), csv);
		assertTrue(csv.contains("\"Sunday\";\"Late please\""), csv);

		// Signs in as admin again before deleting. A second delete of the same id fails with an
		// invalid-id exception.
		SignedIn.as(_personService, SignedIn.ADMIN);
		_controller.deleteSurvey(id);
		assertThrows(InvalidIdServiceException.class, () -> _controller.deleteSurvey(id));
	}

	@Test
	void unknownSurveyIdGetsTheServiceErrors() throws Exception {
		SignedIn.as(_personService, SignedIn.USER);
		// An id the test treats as unknown. Saving answers fails with a service exception,
		// deleting with the narrower invalid-id exception.
		final SurveyId unknown = new SurveyId(987654321L);
		assertThrows(ServiceException.class, () -> _controller.saveSurveyParticipantAnswers(unknown, ImmutableList.of()));
		assertThrows(InvalidIdServiceException.class, () -> _controller.deleteSurvey(unknown));
		// the export answers as the controllers' exception handler does: 500 without a body
		_users.mockMvc().perform(get("/export/survey").param("id", Long.toString(unknown.getId()))
				.session(_users.login(SignedInUsers.USER))).andExpect(status().isInternalServerError());
	}

	@Test
	void answersMustFitTheQuestionsAndStayUnlessTheSurveyAllowsChanges() {
		final DBSurvey survey = survey();
		SignedIn.as(_personService, SignedIn.USER);
		// Only the free-text answer, without the day choice that needs at least one answer, is
		// rejected as invalid.
		final List<DBSurveyParticipantAnswer> onlyText = ImmutableList.of(answers(survey, 0, "x").get(1));
		assertThrows(ValidationException.class, () -> _controller.saveSurveyParticipantAnswers(survey.getId(), onlyText));
		// A complete set is accepted. A second set from the same user is denied, since this survey
		// does not allow changes.
		_controller.saveSurveyParticipantAnswers(survey.getId(), answers(survey, 0, "Fine"));
		assertThrows(PermissionDeniedException.class,
				() -> _controller.saveSurveyParticipantAnswers(survey.getId(), answers(survey, 1, "Changed my mind")));
	}

	@Test
	void surveyPageOpensInTheAppOfItsGroup() {
		// The survey id is passed as a global id and resolves to the social app of its parent
		// group.
		assertEquals(CoreApp.SOCIAL, _entityController.getAppForGlobalId(survey().getId()));
	}

	@Test
	void eventPageTeasesItsSurvey() {
		// An event entity in the same tenant, with the admin as its admin, that holds one survey
		// created as the admin.
		final DBEntity event = new DBEntity();
		event.setType(EntityType.valueOf("event"));
		event.setName("Planting day");
		final TenantId tenant = new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc");
		event.setTenantId(tenant);
		final EntityId eventId = _entityDAO.insert(event);
		_memberDAO.setRoles(eventId, SignedIn.ADMIN, ImmutableSet.of(EntityMemberRole.ADMIN));
		SignedIn.as(_personService, SignedIn.ADMIN);
		final DBSurvey survey = new DBSurvey();
		survey.setParentId(eventId);
		survey.setTitle("Which seeds?");
		final SurveyId id = _controller.insertSurveyBaseData(survey);

		// Loads the event's details with an authorization context for the admin, the tenant and
		// the language "en", then takes the module data of the survey component.
		final SurveyModuleData teaser = _detailsService.getDetailsById(eventId, _contexts.getAuthorizationContext(SignedIn.ADMIN, tenant, "en"))
				.getComponents().get(StaticComponentType.SURVEY).getModuleData();
		// The admin may create surveys there, and the survey just created is the first one in the
		// teaser.
		assertTrue(teaser.isMayCreateSurvey());
		assertEquals(id, teaser.getSurveys().get(0).getSurveyId());
	}
}
