package de.braretix.onx.survey.shared.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A survey as its page shows it: the teaser data with the entity it belongs to.
 */
public class SurveyDetails extends SurveyTeaser {

	private static final long serialVersionUID = 1L;

	private EntityInfo _parentEntity;

	/** For GWT serialization only. */
	protected SurveyDetails() {
	}

	public SurveyDetails(@Nonnull final DBSurvey surveyData, @Nullable final PersonTeaserModel owner,
			@Nonnull final ImmutableList<DBSurveyParticipantAnswer> currentUserAnswers,
			@Nonnull final ImmutableSet<Action> allowedActions, @Nonnull final EntityInfo parentEntity) {
		super(surveyData, owner, currentUserAnswers, allowedActions);
		_parentEntity = parentEntity;
	}

	/** The entity the survey belongs to. */
	@Nonnull
	public EntityInfo getParentEntity() {
		return _parentEntity;
	}

	/** Who made the survey, null if the viewer may not see him. */
	@CheckForNull
	public PersonTeaserModel getSurveyOwner() {
		// Only delegates to getOwner, so both give the same value, null included.
		return getOwner();
	}
}
