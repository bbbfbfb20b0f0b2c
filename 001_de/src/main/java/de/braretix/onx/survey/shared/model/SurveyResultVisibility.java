package de.braretix.onx.survey.shared.model;

/**
 * Who sees the results of a survey besides its admins.
 */
public enum SurveyResultVisibility {
	/** The participants, and everybody once the survey has expired. */
	PARTICIPANT_AND_ALL_AFTER_EXPIRED_TIME,
	/** The participants. */
	PARTICIPANT,
	/** The admins only. */
	ADMIN_ONLY
}
