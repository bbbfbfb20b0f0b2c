package de.braretix.onx.survey.shared.model;

import com.ellebex.toro.common.shared.model.ValidationException;

import de.braretix.onx.survey.shared.i18n.SurveyConstants;
import de.braretix.onx.survey.shared.i18n.SurveyMessages;

import javax.annotation.Nonnull;

/**
 * Checks a participant's answers to one question before they are sent: as many as the question
 * asks for (a free text answer counts when it is not blank), with the texts the participant reads.
 */
public final class SurveyParticipantAnswerValidator {

	private SurveyParticipantAnswerValidator() {
	}

	/**
	 * @throws ValidationException with the text for the participant if there are too few or too many
	 *             answers
	 */
	public static void validate(@Nonnull final DBSurveyQuestion question,
			@Nonnull final Iterable<DBSurveyParticipantAnswer> answers, @Nonnull final SurveyConstants constants,
			@Nonnull final SurveyMessages messages) throws ValidationException {
		int count = 0;
		for (final DBSurveyParticipantAnswer answer : answers) {
			// For a free text question, only a non-blank text counts. For a multiple choice
			// question, only an answer with a chosen answer id counts.
			if (question.isFreetextAnswer() ? answer.getFreetextAnswer() != null
					&& !answer.getFreetextAnswer().trim().isEmpty() : answer.getMultipleChoiceAnswerId() != null) {
				count++;
			}
		}
		// Without a minimum, zero answers are enough.
		final int min = question.getMinAnswers() == null ? 0 : question.getMinAnswers().intValue();
		// A free text question takes at most one answer. Without a maximum, a multiple choice
		// question allows all its choices, e.g. 4 of 4.
		final int max = question.isFreetextAnswer() ? 1
				: question.getMaxAnswers() == null ? question.getMultipleChoiceAnswers().size() : question.getMaxAnswers().intValue();
		if (count >= min && count <= max) {
			return;
		}
		// A free text question gets this one text even when it has too many answers.
		if (question.isFreetextAnswer()) {
			throw new ValidationException(constants.answerRequired());
		}
		throw new ValidationException(min == max ? messages.selectExactlyXAnswers(max) : messages.selectMinXAndMaxYAnswers(min, max));
	}
}
