/*
 * The survey is looked up and the user's right to its results is checked before any output is
 * built. Its questions then give the header, and the stored answers are grouped by participant
 * into one row each. Each answer cell is built by matching answers to the question, and each field
 * is quoted before it is joined into a row.
 */
package de.braretix.onx.survey.business;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.survey.shared.model.DBMultipleChoiceAnswer;
import de.braretix.onx.survey.shared.model.DBSurvey;
import de.braretix.onx.survey.shared.model.DBSurveyParticipantAnswer;
import de.braretix.onx.survey.shared.model.DBSurveyQuestion;
import de.braretix.onx.survey.shared.model.SurveyId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The answers of a survey as CSV: a header row with the questions, then one row per participant
 * (name, or a number for an anonymous survey, the time of the answers, and per question the chosen
 * answers or the free text).
 */
@Service
@ParametersAreNonnullByDefault
public class SurveyExportService {

	/**
	 * Fields are separated by semicolons and rows end with CR LF.
	 */
	private static final String SEPARATOR = ";";
	private static final String LINE_END = "\r\n";

	private final SurveyService _surveyService;
	private final PersonService _personService;

	@Autowired
	public SurveyExportService(final SurveyService surveyService, final PersonService personService) {
		_surveyService = surveyService;
		_personService = personService;
	}

	/**
	 * The CSV of the survey's answers, for whoever may see its results.
	 *
	 * @throws InvalidIdServiceException if there is no such survey
	 * @throws PermissionDeniedException if the user may not see the results
	 */
	@Nonnull
	public String createSurveyResultCSV(final SurveyId id, final AuthorizationContext authCtx) {
		// The survey must be loaded first because the result check reads its settings.
		final DBSurvey survey = InvalidIdServiceException.check(_surveyService.getBySurveyId(id));
		if (!_surveyService.mayReadResult(survey, authCtx)) {
			throw new PermissionDeniedException("user " + authCtx.getUserId() + " may not read the results of " + id);
		}
		final StringBuilder csv = new StringBuilder();
		final List<String> header = new ArrayList<>();
		// This first column label matches what the rows put there: running numbers for an
		// anonymous survey, names otherwise.
		header.add(survey.isAnonym() ? "#" : "Participant");
		header.add("Date");
		for (final DBSurveyQuestion question : survey.getQuestions()) {
			header.add(question.getQuestion());
		}
		appendRow(csv, header);

		// Participants keep the order of their first stored answer, so rows and anonymous numbers
		// follow that order.
		final Map<PersonId, List<DBSurveyParticipantAnswer>> byParticipant = new LinkedHashMap<>();
		for (final DBSurveyParticipantAnswer answer : _surveyService.getAnswers(id)) {
			byParticipant.computeIfAbsent(answer.getParticipantId(), key -> new ArrayList<>()).add(answer);
		}
		// A new formatter on each call, in the server's default time zone.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Counts rows from 1, so with three participants the first column reads 1, 2 and 3.
		int number = 0;
		for (final Map.Entry<PersonId, List<DBSurveyParticipantAnswer>> participant : byParticipant.entrySet()) {
			final List<String> row = new ArrayList<>();
			row.add(survey.isAnonym() ? Integer.toString(++number) : getName(participant.getKey()));
			// Each list holds at least one answer, because a list is only created when an answer
			// is added. Every answer of one save shares its date, so the first answer stands for
			// the row.
			final Date answered = participant.getValue().get(0).getAnswerDate();
			row.add(answered == null ? "" : dateFormat.format(answered));
			for (final DBSurveyQuestion question : survey.getQuestions()) {
				row.add(getAnswerText(question, participant.getValue()));
			}
			appendRow(csv, row);
		}
		return csv.toString();
	}

	@Nonnull
	private String getName(final PersonId id) {
		final DBPerson person = _personService.getPersonById(id);
		// A person who is not found is shown by the id's text.
		return person == null ? id.toString() : person.getFullName();
	}

	@Nonnull
	private static String getAnswerText(final DBSurveyQuestion question, final List<DBSurveyParticipantAnswer> answers) {
		final List<String> texts = new ArrayList<>();
		for (final DBSurveyParticipantAnswer answer : answers) {
			// Skips answers given to other questions.
			if (!question.getId().equals(answer.getQuestionId())) {
				continue;
			}
			if (question.isFreetextAnswer()) {
				texts.add(answer.getFreetextAnswer());
			} else {
				// The text of a chosen answer is looked up by its id among the question's own
				// choices; an id matching none adds nothing.
				for (final DBMultipleChoiceAnswer choice : question.getMultipleChoiceAnswers()) {
					if (choice.getId().equals(answer.getMultipleChoiceAnswerId())) {
						texts.add(choice.getAnswer());
					}
				}
			}
		}
		// Several answers become one cell, such as "Red, Blue"; no answer gives an empty cell.
		return String.join(", ", texts);
	}

	private static void appendRow(final StringBuilder csv, final List<String> values) {
		for (int i = 0; i < values.size(); i++) {
			// The separator goes only between values, so a row has no trailing separator.
			if (i > 0) {
				csv.append(SEPARATOR);
			}
			csv.append(quote(values.get(i)));
		}
		csv.append(LINE_END);
	}

	@Nonnull
	private static String quote(@Nullable final String value) {
		// Every value is wrapped in quotes and inner quotes are doubled, so He said "hi" becomes
		// "He said ""hi""". A null value becomes an empty quoted field, and separators or line
		// breaks inside a value stay within the quotes.
		return '"' + (value == null ? "" : value.replace("\"", "\"\"")) + '"';
	}
}
