package de.braretix.onx.survey.shared.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A survey as a list shows it: its data, its owner, the viewer's own answers and what he may do.
 */
public class SurveyTeaser implements Serializable {

	private static final long serialVersionUID = 1L;

	private DBSurvey _surveyData;
	private PersonTeaserModel _owner;
	/**
	 * Guava's immutable types let the getters hand these out without a copy; a caller's attempt to
	 * change them throws UnsupportedOperationException.
	 */
	private ImmutableList<DBSurveyParticipantAnswer> _currentUserAnswers;
	private ImmutableSet<Action> _allowedActions;

	/** For GWT serialization only. */
	protected SurveyTeaser() {
	}

	public SurveyTeaser(@Nonnull final DBSurvey surveyData, @Nullable final PersonTeaserModel owner,
			@Nonnull final ImmutableList<DBSurveyParticipantAnswer> currentUserAnswers,
			@Nonnull final ImmutableSet<Action> allowedActions) {
		_surveyData = surveyData;
		_owner = owner;
		_currentUserAnswers = currentUserAnswers;
		_allowedActions = allowedActions;
	}

	@Nonnull
	public DBSurvey getSurveyData() {
		return _surveyData;
	}

	@Nonnull
	public SurveyId getSurveyId() {
		// getSurveyId and getId both read the id from the survey data, so they always agree.
		return _surveyData.getId();
	}

	@Nonnull
	public SurveyId getId() {
		return _surveyData.getId();
	}

	public String getTitle() {
		return _surveyData.getTitle();
	}

	public boolean isExpired() {
		return _surveyData.isExpired();
	}

	/** Who made the survey, null if the viewer may not see him. */
	@CheckForNull
	public PersonTeaserModel getOwner() {
		return _owner;
	}

	/** The viewer's answers, empty if he did not take part. */
	@Nonnull
	public List<DBSurveyParticipantAnswer> getCurrentUserAnswers() {
		return _currentUserAnswers;
	}

	/** Of the survey actions, what the viewer may do. */
	@Nonnull
	public Set<Action> getAllowedActions() {
		return _allowedActions;
	}
}
