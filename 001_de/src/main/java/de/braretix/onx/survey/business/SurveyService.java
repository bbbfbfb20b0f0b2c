package de.braretix.onx.survey.business;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.ChildItemRelationResolver;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.survey.shared.model.DBMultipleChoiceAnswer;
import de.braretix.onx.survey.shared.model.DBSurvey;
import de.braretix.onx.survey.shared.model.DBSurveyParticipantAnswer;
import de.braretix.onx.survey.shared.model.DBSurveyQuestion;
import de.braretix.onx.survey.shared.model.MultipleChoiceAnswerId;
import de.braretix.onx.survey.shared.model.QuestionSaveResult;
import de.braretix.onx.survey.shared.model.SurveyAnswerResult;
import de.braretix.onx.survey.shared.model.SurveyDetails;
import de.braretix.onx.survey.shared.model.SurveyId;
import de.braretix.onx.survey.shared.model.SurveyQuestionId;
import de.braretix.onx.survey.shared.model.SurveyResult;
import de.braretix.onx.survey.shared.model.SurveyResultVisibility;
import de.braretix.onx.survey.shared.model.SurveyTeaser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * The surveys of the entities with their questions and answers, in memory. A survey stands to a
 * person as its entity does; its owner (and the entity's admins) change and delete it. Members take
 * part once; they change their answers only where the survey allows it. Who sees the results
 * follows the survey's {@link SurveyResultVisibility}.
 */
@Service
@ParametersAreNonnullByDefault
public class SurveyService extends ChildItemRelationResolver {

	/**
	 * The actions that getAllowedActions asks about for each survey.
	 */
	private static final ImmutableSet<StaticAction> SURVEY_ACTIONS = ImmutableSet.of(StaticAction.SURVEY_READ,
			StaticAction.SURVEY_READ_RESULT, StaticAction.SURVEY_PARTICIPATE, StaticAction.SURVEY_CHANGE_OWN_GIVEN_ANSWER,
			StaticAction.SURVEY_UPDATE, StaticAction.SURVEY_DELETE);

	private final ProfileTeaserService _profileTeaserService;
	private final EntityService _entityService;
	private final PersonService _personService;
	/**
	 * One counter gives the ids of surveys, questions, choices and answers, so no two of them
	 * share an id. Survey ids grow with creation, which getByParent relies on for newest first.
	 */
	private final AtomicLong _lastId = new AtomicLong();
	/**
	 * Stored surveys are not handed out; readers get copies.
	 */
	private final ConcurrentMap<SurveyId, DBSurvey> _surveys = new ConcurrentHashMap<>();
	/** The answers of each survey, in the order given. */
	private final ConcurrentMap<SurveyId, List<DBSurveyParticipantAnswer>> _answers = new ConcurrentHashMap<>();

	@Autowired
	public SurveyService(final ProfileTeaserService profileTeaserService, @Lazy final EntityService entityService,
			final PersonService personService) {
		_profileTeaserService = profileTeaserService;
		_entityService = entityService;
		_personService = personService;
	}

	@Override
	@Nonnull
	public ImmutableSet<ItemType> getItemTypes() {
		return ImmutableSet.of(ItemType.SURVEY);
	}

	@Override
	@CheckForNull
	protected Child getChild(final ItemId itemId) {
		final DBSurvey survey = _surveys.get(itemId);
		return survey == null ? null : new Child(survey.getParentId(), survey.getOwnerId());
	}

	/**
	 * Stores a new survey (without questions) of the user.
	 */
	@Nonnull
	public SurveyId insertSurveyBaseData(final PersonId ownerId, final DBSurvey survey) {
		// The caller's object is not stored. Id, owner, create date and empty questions are set
		// here whatever it held.
		final DBSurvey stored = new DBSurvey(survey);
		stored.setId(new SurveyId(_lastId.incrementAndGet()));
		stored.setOwnerId(ownerId);
		stored.setCreateDate(new Date());
		stored.setQuestions(ImmutableList.<DBSurveyQuestion>of());
		_surveys.put(stored.getId(), stored);
		// Each survey gets its answer list when it is created.
		_answers.put(stored.getId(), new ArrayList<>());
		return stored.getId();
	}

	/**
	 * Changes the settings of a survey; its owner, entity and questions stay.
	 *
	 * @throws InvalidIdServiceException if there is no such survey
	 */
	public void updateSurveyBaseData(final DBSurvey survey) {
		// A survey without an id counts as unknown.
		final DBSurvey stored = InvalidIdServiceException.check(survey.getId() == null ? null : _surveys.get(survey.getId()));
		// All other settings come from the caller; parent, owner, create date and questions are
		// taken from the stored survey.
		final DBSurvey changed = new DBSurvey(survey);
		changed.setParentId(stored.getParentId());
		changed.setOwnerId(stored.getOwnerId());
		changed.setCreateDate(stored.getCreateDate());
		changed.setQuestions(stored.getQuestions());
		_surveys.put(changed.getId(), changed);
	}

	/**
	 * A copy of the survey, null if there is none.
	 */
	@CheckForNull
	public DBSurvey getBySurveyId(final SurveyId id) {
		final DBSurvey survey = _surveys.get(id);
		// A copy, so callers can change it without touching the stored survey.
		return survey == null ? null : new DBSurvey(survey);
	}

	/**
	 * Replaces the questions of the survey. Once persons took part, this happens only when forced,
	 * and their answers are deleted then.
	 */
	@Nonnull
	public QuestionSaveResult saveQuestions(final SurveyId id, final List<DBSurveyQuestion> questions, final boolean force,
			final AuthorizationContext authCtx) {
		final DBSurvey survey = InvalidIdServiceException.check(getBySurveyId(id));
		// An unknown id fails before the permission check.
		authCtx.check(id, StaticAction.SURVEY_UPDATE);
		final int participants = getParticipantIds(id).size();
		// Nothing is saved. The count lets the caller ask again with force.
		if (participants > 0 && !force) {
			return new QuestionSaveResult(false, participants);
		}
		final List<DBSurveyQuestion> stored = new ArrayList<>();
		int order = 0;
		for (final DBSurveyQuestion question : questions) {
			final DBSurveyQuestion copy = new DBSurveyQuestion(question);
			// Every save gives all questions new ids, so old answers could not match them; that is
			// why the answers are cleared below.
			copy.setId(new SurveyQuestionId(_lastId.incrementAndGet()));
			copy.setSurveyId(id);
			// Orders start at 1 in list order, for questions and for the choices within each
			// question.
			copy.setOrder(++order);
			int answerOrder = 0;
			for (final DBMultipleChoiceAnswer answer : copy.getMultipleChoiceAnswers()) {
				answer.setId(new MultipleChoiceAnswerId(_lastId.incrementAndGet()));
				answer.setOrder(++answerOrder);
			}
			stored.add(copy);
		}
		survey.setQuestions(stored);
		_surveys.put(id, survey);
		// Also done with no participants; the list is simply empty then.
		_answers.put(id, new ArrayList<>());
		return new QuestionSaveResult(true, participants);
	}

	/**
	 * Deletes a survey with its answers.
	 */
	public void deleteSurvey(final SurveyId id, final AuthorizationContext authCtx) {
		// Deleting an unknown id does nothing.
		authCtx.check(id, StaticAction.SURVEY_DELETE);
		_surveys.remove(id);
		_answers.remove(id);
	}

	/**
	 * Stores the answers of the user. Each question gets between its least and most answers, chosen
	 * from its own possible answers; given answers are only replaced where the survey allows it.
	 *
	 * @throws ValidationException if an answer does not fit its question
	 */
	public void saveSurveyParticipantAnswers(final SurveyId id, final List<DBSurveyParticipantAnswer> answers,
			final AuthorizationContext authCtx) {
		final DBSurvey survey = InvalidIdServiceException.check(getBySurveyId(id));
		authCtx.check(id, StaticAction.SURVEY_PARTICIPATE);
		// An expired survey takes no answers, neither first ones nor changes.
		if (survey.isExpired()) {
			throw new PermissionDeniedException("the survey has expired");
		}
		final PersonId userId = authCtx.getUserId();
		// A first-time participant needs only SURVEY_PARTICIPATE. Answering again also needs the
		// change permission and the survey's allowance.
		if (getParticipantIds(id).contains(userId)) {
			checkMayChangeAnswers(survey, authCtx);
		}
		// Checked before anything is removed, so invalid answers leave the former ones in place.
		final List<DBSurveyParticipantAnswer> checked = checkAnswers(survey, answers);
		final Date now = new Date();
		final List<DBSurveyParticipantAnswer> stored = answersOf(id);
		// The answer lists are plain ArrayLists, and every access locks the list. Removing and
		// adding under one lock means no reader sees a participant's answers half replaced.
		synchronized (stored) {
			stored.removeIf(answer -> userId.equals(answer.getParticipantId()));
			for (final DBSurveyParticipantAnswer answer : checked) {
				answer.setId(Long.valueOf(_lastId.incrementAndGet()));
				answer.setSurveyId(id);
				answer.setParticipantId(userId);
				answer.setAnswerDate(now);
				stored.add(answer);
			}
		}
	}

	/**
	 * Deletes the answers of the user, where the survey allows it.
	 */
	public void deleteSurveyParticipantAnswers(final SurveyId id, final AuthorizationContext authCtx) {
		final DBSurvey survey = InvalidIdServiceException.check(getBySurveyId(id));
		// A user without answers passes this and removes nothing.
		checkMayChangeAnswers(survey, authCtx);
		final List<DBSurveyParticipantAnswer> stored = answersOf(id);
		synchronized (stored) {
			stored.removeIf(answer -> authCtx.getUserId().equals(answer.getParticipantId()));
		}
	}

	/**
	 * The survey as a list shows it to the user.
	 */
	@Nonnull
	public SurveyTeaser getSurveyTeaser(final DBSurvey survey, final AuthorizationContext authCtx) {
		return new SurveyTeaser(survey, getOwner(survey, authCtx), getAnswersOf(survey.getId(), authCtx.getUserId()),
				getAllowedActions(survey, authCtx));
	}

	/**
	 * The survey as its page shows it to the user.
	 *
	 * @throws InvalidIdServiceException if there is no such survey
	 */
	@Nonnull
	public SurveyDetails getSurveyDetailsById(final SurveyId id, final AuthorizationContext authCtx) {
		final DBSurvey survey = InvalidIdServiceException.check(getBySurveyId(id));
		final EntityInfo parent = InvalidIdServiceException
				.check(_entityService.getInfoById((EntityId) survey.getParentId(), authCtx));
		return new SurveyDetails(survey, getOwner(survey, authCtx), getAnswersOf(id, authCtx.getUserId()),
				getAllowedActions(survey, authCtx), parent);
	}

	/**
	 * A page of the surveys of the entity that the user may see, the newest first; the count is the
	 * number of all of them.
	 */
	@Nonnull
	public ListAndCount<SurveyTeaser> getSurveyTeasersByParentId(final GlobalId parentId, final int offset, final int limit,
			final AuthorizationContext authCtx) {
		final List<SurveyTeaser> teasers = new ArrayList<>();
		// A teaser is built for every survey the user may read, newest first, before offset and
		// limit apply.
		for (final DBSurvey survey : getByParent(parentId)) {
			if (authCtx.may(survey.getId(), StaticAction.SURVEY_READ)) {
				teasers.add(getSurveyTeaser(survey, authCtx));
			}
		}
		return new ListAndCount<>(teasers, offset, limit);
	}

	/**
	 * The survey that a new member of the entity is led to: the newest running survey that asks for
	 * it and that the user has not answered.
	 */
	@CheckForNull
	public SurveyId getRedirectSurveyOnNewMembership(final EntityId entityId, final AuthorizationContext authCtx) {
		for (final DBSurvey survey : getByParent(entityId)) {
			// The first match in newest-first order wins. Surveys without questions are skipped,
			// since they cannot be answered.
			if (survey.isRedirectOnNewMember() && !survey.isExpired() && !survey.getQuestions().isEmpty()
					&& !getParticipantIds(survey.getId()).contains(authCtx.getUserId())
					&& authCtx.may(survey.getId(), StaticAction.SURVEY_PARTICIPATE)) {
				return survey.getId();
			}
		}
		return null;
	}

	/**
	 * The results of the survey: per question how many chose each answer (and, unless the survey is
	 * anonymous, who), and the free texts.
	 *
	 * @throws InvalidIdServiceException if there is no such survey
	 */
	@Nonnull
	public SurveyResult getSurveyResultById(final SurveyId id) {
		final DBSurvey survey = InvalidIdServiceException.check(getBySurveyId(id));
		final List<DBSurveyParticipantAnswer> answers = getAnswers(id);
		final Set<PersonId> participantIds = getParticipantIds(id);
		// Anonymous: the map is empty, so every participant gets a null name.
		final ImmutableMap<PersonId, String> names = survey.isAnonym() ? ImmutableMap.<PersonId, String>of()
				: getNames(participantIds);
		final SurveyResult result = new SurveyResult(survey, participantIds.size());
		for (final DBSurveyQuestion question : survey.getQuestions()) {
			final Map<MultipleChoiceAnswerId, SurveyAnswerResult> byChoice = new HashMap<>();
			final Set<PersonId> questionParticipants = new LinkedHashSet<>();
			final List<SurveyAnswerResult> results = result.getOrCreateAnswerResults(question.getId());
			for (final DBSurveyParticipantAnswer answer : answers) {
				if (!question.getId().equals(answer.getQuestionId())) {
					continue;
				}
				questionParticipants.add(answer.getParticipantId());
				final SurveyAnswerResult answerResult;
				if (question.isFreetextAnswer()) {
					// Each free text is its own result, with the author as its participant.
					answerResult = new SurveyAnswerResult(null, answer.getFreetextAnswer());
					results.add(answerResult);
				} else {
					// A choice gets its result when first chosen, so results list only chosen
					// answers, in the order first chosen. Unchosen ones have none.
					answerResult = byChoice.computeIfAbsent(answer.getMultipleChoiceAnswerId(), choice -> {
						final SurveyAnswerResult created = new SurveyAnswerResult(choice, null);
						results.add(created);
						return created;
					});
				}
				answerResult.addParticipant(answer.getParticipantId(), names.get(answer.getParticipantId()));
			}
			// Counts distinct persons who answered this question, which can be fewer than all
			// participants.
			result.getQuestionParticipantCounts().add(question.getId(), questionParticipants.size());
		}
		return result;
	}

	/**
	 * All answers of the survey, in the order given.
	 */
	@Nonnull
	public ImmutableList<DBSurveyParticipantAnswer> getAnswers(final SurveyId id) {
		final List<DBSurveyParticipantAnswer> answers = answersOf(id);
		// Copied under the lock, so callers can iterate without it and cannot change stored
		// answers.
		synchronized (answers) {
			final ImmutableList.Builder<DBSurveyParticipantAnswer> copies = ImmutableList.builder();
			for (final DBSurveyParticipantAnswer answer : answers) {
				copies.add(new DBSurveyParticipantAnswer(answer));
			}
			return copies.build();
		}
	}

	/**
	 * Whether the user may see the results: the owner and the entity's admins always, the others as
	 * the survey's result visibility says.
	 */
	public boolean mayReadResult(final DBSurvey survey, final AuthorizationContext authCtx) {
		// Without READ_RESULT nobody sees results. UPDATE then grants them always.
		if (!authCtx.may(survey.getId(), StaticAction.SURVEY_READ_RESULT)) {
			return false;
		}
		if (authCtx.may(survey.getId(), StaticAction.SURVEY_UPDATE)) {
			return true;
		}
		final boolean participated = getParticipantIds(survey.getId()).contains(authCtx.getUserId());
		// Any other visibility value denies everyone without UPDATE. E.g. with
		// PARTICIPANT_AND_ALL_AFTER_EXPIRED_TIME, a non-participant sees the results once the
		// survey has expired.
		switch (survey.getResultVisibility()) {
			case PARTICIPANT:
				return participated;
			case PARTICIPANT_AND_ALL_AFTER_EXPIRED_TIME:
				return participated || survey.isExpired();
			default:
				return false;
		}
	}

	@Nonnull
	private ImmutableSet<Action> getAllowedActions(final DBSurvey survey, final AuthorizationContext authCtx) {
		final ImmutableSet.Builder<Action> allowed = ImmutableSet.builder();
		// Of the actions the context grants, READ_RESULT also needs the visibility rule and
		// CHANGE_OWN_GIVEN_ANSWER the survey's allowance. && binds tighter than ||, so these are
		// two separate conditions.
		for (final Action action : authCtx.may(survey.getId(), SURVEY_ACTIONS)) {
			if (action == StaticAction.SURVEY_READ_RESULT && !mayReadResult(survey, authCtx)
					|| action == StaticAction.SURVEY_CHANGE_OWN_GIVEN_ANSWER && !survey.isParticipantMayModify()) {
				continue;
			}
			allowed.add(action);
		}
		return allowed.build();
	}

	private void checkMayChangeAnswers(final DBSurvey survey, final AuthorizationContext authCtx) {
		authCtx.check(survey.getId(), StaticAction.SURVEY_CHANGE_OWN_GIVEN_ANSWER);
		if (!survey.isParticipantMayModify()) {
			throw new PermissionDeniedException("the answers of survey " + survey.getId() + " can not be changed");
		}
	}

	@Nonnull
	private static List<DBSurveyParticipantAnswer> checkAnswers(final DBSurvey survey,
			final List<DBSurveyParticipantAnswer> answers) {
		final List<DBSurveyParticipantAnswer> checked = new ArrayList<>();
		for (final DBSurveyQuestion question : survey.getQuestions()) {
			// The question's own choice ids; empty for a free text question.
			final Set<MultipleChoiceAnswerId> choices = new LinkedHashSet<>();
			for (final DBMultipleChoiceAnswer choice : question.getMultipleChoiceAnswers()) {
				choices.add(choice.getId());
			}
			int count = 0;
			for (final DBSurveyParticipantAnswer answer : answers) {
				if (!question.getId().equals(answer.getQuestionId())) {
					continue;
				}
				// A free text must not be blank. A choice must be one of this question's own, not
				// another question's.
				if (question.isFreetextAnswer() ? isBlank(answer.getFreetextAnswer())
						: !choices.contains(answer.getMultipleChoiceAnswerId())) {
					throw new ValidationException("invalid answer to question " + question.getId());
				}
				checked.add(new DBSurveyParticipantAnswer(answer));
				count++;
			}
			// With no least count set, 0 is the least. A free text allows at most 1; otherwise the
			// most is the set maximum or else the number of choices. E.g. 4 choices, min 1, no
			// max: 1 to 4 answers.
			final int min = question.getMinAnswers() == null ? 0 : question.getMinAnswers();
			final int max = question.isFreetextAnswer() ? 1
					: question.getMaxAnswers() == null ? choices.size() : question.getMaxAnswers();
			if (count < min || count > max) {
				throw new ValidationException("question " + question.getId() + " needs " + min + " to "
						+ max + " answers");
			}
		}
		// Question ids are unique, so each answer is taken at most once. Answers to no question of
		// this survey leave checked smaller and are rejected.
		if (checked.size() != answers.size()) {
			throw new ValidationException("answers to questions that survey " + survey.getId() + " does not ask");
		}
		return checked;
	}

	private static boolean isBlank(@Nullable final String text) {
		return text == null || text.trim().isEmpty();
	}

	@CheckForNull
	private PersonTeaserModel getOwner(final DBSurvey survey, final AuthorizationContext authCtx) {
		// A survey without an owner shows none.
		return survey.getOwnerId() == null ? null : _profileTeaserService.getPersonTeaserById(survey.getOwnerId(), authCtx);
	}

	@Nonnull
	private ImmutableMap<PersonId, String> getNames(final Set<PersonId> ids) {
		final ImmutableMap.Builder<PersonId, String> names = ImmutableMap.builder();
		for (final PersonId id : ids) {
			final DBPerson person = _personService.getPersonById(id);
			// A person who cannot be found shows as the id's text.
			names.put(id, person == null ? id.toString() : person.getFullName());
		}
		return names.build();
	}

	@Nonnull
	private ImmutableList<DBSurveyParticipantAnswer> getAnswersOf(final SurveyId id, final PersonId personId) {
		final ImmutableList.Builder<DBSurveyParticipantAnswer> own = ImmutableList.builder();
		for (final DBSurveyParticipantAnswer answer : getAnswers(id)) {
			if (personId.equals(answer.getParticipantId())) {
				own.add(answer);
			}
		}
		return own.build();
	}

	/** The persons who took part in the survey. */
	@Nonnull
	Set<PersonId> getParticipantIds(final SurveyId id) {
		// In the order of each person's first answer. Every call copies all answers.
		final Set<PersonId> ids = new LinkedHashSet<>();
		for (final DBSurveyParticipantAnswer answer : getAnswers(id)) {
			ids.add(answer.getParticipantId());
		}
		return ids;
	}

	/** The surveys of the parent, the newest first. */
	@Nonnull
	private List<DBSurvey> getByParent(final GlobalId parentId) {
		final List<DBSurvey> surveys = new ArrayList<>();
		for (final DBSurvey survey : _surveys.values()) {
			if (parentId.equals(survey.getParentId())) {
				surveys.add(new DBSurvey(survey));
			}
		}
		// Higher ids are newer, as the counter only grows.
		surveys.sort((a, b) -> Long.compare(b.getId().getId(), a.getId().getId()));
		return surveys;
	}

	@Nonnull
	private List<DBSurveyParticipantAnswer> answersOf(final SurveyId id) {
		// Every survey id gets a list to lock on, created here if missing.
		return _answers.computeIfAbsent(id, key -> new ArrayList<>());
	}
}
