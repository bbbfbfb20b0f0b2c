package de.braretix.onx.survey.shared.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A question of a survey: answered with free text or by choosing between {@code minAnswers} and
 * {@code maxAnswers} of its possible answers.
 */
public class DBSurveyQuestion implements Serializable {

	private static final long serialVersionUID = 1L;

	private SurveyQuestionId _id;
	private SurveyId _surveyId;
	private String _question;
	private int _order;
	private boolean _freetextAnswer;
	/**
	 * Integer, not int, so that null can mean unset. Unboxing null throws NullPointerException, so
	 * check first. Min 2 with max 2 means exactly two answers; min 1 with max 3 means one to
	 * three.
	 */
	private Integer _minAnswers;
	private Integer _maxAnswers;
	private ArrayList<DBMultipleChoiceAnswer> _multipleChoiceAnswers = new ArrayList<DBMultipleChoiceAnswer>();

	public DBSurveyQuestion() {
	}

	/** A deep copy of the question. */
	public DBSurveyQuestion(final DBSurveyQuestion other) {
		// The possible answers are copied too, ids included, so editing them in the copy leaves
		// the original's answers untouched.
		_id = other._id;
		_surveyId = other._surveyId;
		_question = other._question;
		_order = other._order;
		_freetextAnswer = other._freetextAnswer;
		_minAnswers = other._minAnswers;
		_maxAnswers = other._maxAnswers;
		for (final DBMultipleChoiceAnswer answer : other._multipleChoiceAnswers) {
			_multipleChoiceAnswers.add(new DBMultipleChoiceAnswer(answer));
		}
	}

	/** The id, null until stored. */
	public SurveyQuestionId getId() {
		return _id;
	}

	public void setId(final SurveyQuestionId id) {
		_id = id;
	}

	public SurveyId getSurveyId() {
		return _surveyId;
	}

	public void setSurveyId(final SurveyId surveyId) {
		_surveyId = surveyId;
	}

	public String getQuestion() {
		return _question;
	}

	public void setQuestion(final String question) {
		_question = question;
	}

	/** The place among the questions of the survey, from 1. */
	public int getOrder() {
		return _order;
	}

	public void setOrder(final int order) {
		_order = order;
	}

	/** Whether the question is answered with free text. */
	public boolean isFreetextAnswer() {
		return _freetextAnswer;
	}

	public void setFreetextAnswer(final boolean freetextAnswer) {
		_freetextAnswer = freetextAnswer;
	}

	/** The least number of answers (0 or null: optional). */
	public Integer getMinAnswers() {
		return _minAnswers;
	}

	public void setMinAnswers(final Integer minAnswers) {
		_minAnswers = minAnswers;
	}

	/** The most answers that may be chosen (null: as many as there are). */
	public Integer getMaxAnswers() {
		return _maxAnswers;
	}

	public void setMaxAnswers(final Integer maxAnswers) {
		_maxAnswers = maxAnswers;
	}

	/** The possible answers of a multiple choice question, in their order. */
	public List<DBMultipleChoiceAnswer> getMultipleChoiceAnswers() {
		// This is the live list, so changes to it change the question.
		return _multipleChoiceAnswers;
	}

	public void setMultipleChoiceAnswers(final List<DBMultipleChoiceAnswer> multipleChoiceAnswers) {
		// Copies the list but keeps the same answer objects.
		_multipleChoiceAnswers = new ArrayList<DBMultipleChoiceAnswer>(multipleChoiceAnswers);
	}
}
