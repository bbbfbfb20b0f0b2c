package de.braretix.onx.survey.shared.model;

import de.braretix.onx.common.shared.model.PersonId;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The result of one possible answer (or of one free text) of a question: how many chose it, and,
 * unless the survey is anonymous, who.
 */
public class SurveyAnswerResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private MultipleChoiceAnswerId _multipleChoiceAnswerId;
	private String _freetextAnswers;
	private int _participantCount;
	/**
	 * LinkedHashMap keeps the participants in the order they were added.
	 */
	private LinkedHashMap<PersonId, String> _answeredBy = new LinkedHashMap<PersonId, String>();

	/** For GWT serialization only. */
	protected SurveyAnswerResult() {
	}

	/**
	 * @param multipleChoiceAnswerId the chosen answer, null for a free text
	 * @param freetextAnswers the free text, null for a chosen answer
	 */
	public SurveyAnswerResult(final MultipleChoiceAnswerId multipleChoiceAnswerId, final String freetextAnswers) {
		_multipleChoiceAnswerId = multipleChoiceAnswerId;
		_freetextAnswers = freetextAnswers;
	}

	public MultipleChoiceAnswerId getMultipleChoiceAnswerId() {
		return _multipleChoiceAnswerId;
	}

	public String getFreetextAnswers() {
		return _freetextAnswers;
	}

	public int getParticipantCount() {
		return _participantCount;
	}

	/** The participants who gave the answer, with their names; empty for an anonymous survey. */
	public Map<PersonId, String> getAnsweredBy() {
		// Returns the stored map itself, so a caller's changes become part of this result.
		return _answeredBy;
	}

	/** Counts one more participant, named unless null. */
	public void addParticipant(final PersonId participantId, final String name) {
		_participantCount++;
		if (name != null) {
			_answeredBy.put(participantId, name);
		}
	}
}
