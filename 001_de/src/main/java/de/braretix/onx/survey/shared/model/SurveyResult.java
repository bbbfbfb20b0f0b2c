package de.braretix.onx.survey.shared.model;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The results of a survey: per question the results of its answers, and how many took part.
 */
public class SurveyResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private DBSurvey _surveyData;
	private int _countOfParticipants;
	/**
	 * A question gets an entry only through getOrCreateAnswerResults or a caller writing to the
	 * map, so one without answers may have none.
	 */
	private HashMap<SurveyQuestionId, List<SurveyAnswerResult>> _answerResults = new HashMap<SurveyQuestionId, List<SurveyAnswerResult>>();
	/**
	 * The multiset counts how often each question id was added. An id never added has count 0.
	 */
	private HashMultiset<SurveyQuestionId> _questionParticipantCounts = HashMultiset.create();

	/** For GWT serialization only. */
	protected SurveyResult() {
	}

	public SurveyResult(final DBSurvey surveyData, final int countOfParticipants) {
		_surveyData = surveyData;
		_countOfParticipants = countOfParticipants;
	}

	public DBSurvey getSurveyData() {
		return _surveyData;
	}

	/** The number of persons who took part. */
	public int getCountOfParticipants() {
		return _countOfParticipants;
	}

	/** The results of the answers by question. */
	public Map<SurveyQuestionId, List<SurveyAnswerResult>> getAnswerResults() {
		// Returns the stored map itself, so a caller's changes become part of this result.
		return _answerResults;
	}

	/** The number of persons who answered each question. */
	public Multiset<SurveyQuestionId> getQuestionParticipantCounts() {
		return _questionParticipantCounts;
	}

	/** The results of the question, made on first use. */
	public List<SurveyAnswerResult> getOrCreateAnswerResults(final SurveyQuestionId questionId) {
		// The new list is stored before it is returned. Later calls for the same question
		// therefore get the same list and add to it.
		List<SurveyAnswerResult> results = _answerResults.get(questionId);
		if (results == null) {
			results = new ArrayList<SurveyAnswerResult>();
			_answerResults.put(questionId, results);
		}
		return results;
	}
}
