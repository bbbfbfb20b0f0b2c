package de.braretix.onx.survey.shared.model;

import java.io.Serializable;

/**
 * A possible answer of a multiple choice question.
 */
public class DBMultipleChoiceAnswer implements Serializable {

	private static final long serialVersionUID = 1L;

	private MultipleChoiceAnswerId _id;
	private String _answer;
	private int _order;

	/**
	 * Serialization needs this: it creates an empty instance and then fills the fields.
	 */
	public DBMultipleChoiceAnswer() {
	}

	/** A copy of the answer. */
	public DBMultipleChoiceAnswer(final DBMultipleChoiceAnswer other) {
		// The copy keeps the id, so it still stands for the same stored answer.
		_id = other._id;
		_answer = other._answer;
		_order = other._order;
	}

	/** The id, null until stored. */
	public MultipleChoiceAnswerId getId() {
		return _id;
	}

	public void setId(final MultipleChoiceAnswerId id) {
		_id = id;
	}

	public String getAnswer() {
		return _answer;
	}

	public void setAnswer(final String answer) {
		_answer = answer;
	}

	/** The place among the answers of the question, from 1. */
	public int getOrder() {
		return _order;
	}

	public void setOrder(final int order) {
		_order = order;
	}
}
