package de.braretix.onx.survey.shared.model;

import java.io.Serializable;

/**
 * The outcome of saving the questions of a survey: once persons took part, the questions are only
 * changed when the change is forced (their answers are then deleted).
 */
public class QuestionSaveResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean _saveSuccess;
	private int _countOfParticipants;

	/** For GWT serialization only. */
	protected QuestionSaveResult() {
	}

	/**
	 * When saveSuccess is false, countOfParticipants tells the caller how many persons' answers a
	 * forced save would delete.
	 */
	public QuestionSaveResult(final boolean saveSuccess, final int countOfParticipants) {
		_saveSuccess = saveSuccess;
		_countOfParticipants = countOfParticipants;
	}

	/** Whether the questions were saved. */
	public boolean isSaveSuccess() {
		return _saveSuccess;
	}

	/** The number of persons who had taken part. */
	public int getCountOfParticipants() {
		return _countOfParticipants;
	}
}
