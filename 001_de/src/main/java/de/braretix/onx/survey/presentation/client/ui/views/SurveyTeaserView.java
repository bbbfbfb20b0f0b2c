/*
 * Lets a presenter fill one survey teaser: title with the id it belongs to, owner and creation
 * date, participation status text, and the not-published flag.
 */
package de.braretix.onx.survey.presentation.client.ui.views;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.survey.shared.model.SurveyId;

import java.util.Date;

/**
 * SurveyTeaserView, with the methods its implementations and callers use.
 */
public interface SurveyTeaserView extends IsWidget {

	void setTitle(final String title, final SurveyId surveyId);

	/**
	 * Takes a display name as well as the owner model.
	 */
	void setOwnerAndCreateDate(final String name, final PersonTeaserModel owner, Date createDate);

	void setParticipationStatus(final String status);

	void setNotPublished(final boolean notPublished);
}
