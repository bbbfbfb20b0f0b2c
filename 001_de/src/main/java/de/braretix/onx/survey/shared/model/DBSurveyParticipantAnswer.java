package de.braretix.onx.survey.shared.model;

import de.braretix.onx.common.shared.model.PersonId;

import java.io.Serializable;
import java.util.Date;

/**
 * One answer of a participant to a question: a chosen possible answer or a free text.
 */
public class DBSurveyParticipantAnswer implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed so that an answer not yet stored can hold null.
	 */
	private Long _id;
	private SurveyId _surveyId;
	private SurveyQuestionId _questionId;
	/**
	 * Set for a chosen answer, with _freetextAnswer staying null, and the other way round for free
	 * text. Several chosen answers to one question make one object each.
	 */
	private MultipleChoiceAnswerId _multipleChoiceAnswerId;
	private String _freetextAnswer;
	private PersonId _participantId;
	private Date _answerDate;

	/**
	 * Serialization needs this: it creates an empty instance and then fills the fields.
	 */
	public DBSurveyParticipantAnswer() {
	}

	/** A copy of the answer. */
	public DBSurveyParticipantAnswer(final DBSurveyParticipantAnswer other) {
		// The copy keeps the id, so it stands for the same stored answer.
		_id = other._id;
		_surveyId = other._surveyId;
		_questionId = other._questionId;
		_multipleChoiceAnswerId = other._multipleChoiceAnswerId;
		_freetextAnswer = other._freetextAnswer;
		_participantId = other._participantId;
		_answerDate = other._answerDate;
	}

	/** The id, null until stored. */
	public Long getId() {
		return _id;
	}

	public void setId(final Long id) {
		_id = id;
	}

	public SurveyId getSurveyId() {
		return _surveyId;
	}

	public void setSurveyId(final SurveyId surveyId) {
		_surveyId = surveyId;
	}

	public SurveyQuestionId getQuestionId() {
		return _questionId;
	}

	public void setQuestionId(final SurveyQuestionId questionId) {
		_questionId = questionId;
	}

	/** The chosen answer of a multiple choice question, null for free text. */
	public MultipleChoiceAnswerId getMultipleChoiceAnswerId() {
		return _multipleChoiceAnswerId;
	}

	public void setMultipleChoiceAnswerId(final MultipleChoiceAnswerId multipleChoiceAnswerId) {
		_multipleChoiceAnswerId = multipleChoiceAnswerId;
	}

	/** The text of a free text question, null for a chosen answer. */
	public String getFreetextAnswer() {
		return _freetextAnswer;
	}

	public void setFreetextAnswer(final String freetextAnswer) {
		_freetextAnswer = freetextAnswer;
	}

	public PersonId getParticipantId() {
		return _participantId;
	}

	public void setParticipantId(final PersonId participantId) {
		_participantId = participantId;
	}

	public Date getAnswerDate() {
		return _answerDate;
	}

	public void setAnswerDate(final Date answerDate) {
		_answerDate = answerDate;
	}
}
