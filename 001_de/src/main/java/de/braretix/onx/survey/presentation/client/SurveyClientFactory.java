/*
 * Gathers what survey client code obtains from one place: the async controller, the two views, the
 * constants, and two actions that work on a placeholder or on a parent entity.
 */
package de.braretix.onx.survey.presentation.client;

import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.survey.presentation.client.ui.views.SurveyListView;
import de.braretix.onx.survey.presentation.client.ui.views.SurveyTeaserView;
import de.braretix.onx.survey.presentation.shared.SurveyControllerAsync;
import de.braretix.onx.survey.shared.i18n.SurveyConstants;
import de.braretix.onx.survey.shared.model.SurveyModuleData;

/**
 * SurveyClientFactory, with the methods its implementations and callers use.
 */
public interface SurveyClientFactory {

	SurveyControllerAsync controller();

	/**
	 * The presenter gives the view its paging calls and the create-survey history token.
	 */
	SurveyListView listView(SurveyListView.Presenter presenter);

	SurveyTeaserView teaserView();

	SurveyConstants i18nConstants();

	void createSurveyTeaserComponentWidget(SurveyModuleData surveyModuleData, PlaceHolder placeHolder);

	void redirectToSurveyOnNewMembershipIfNecessary(EntityInfo parentEntity);
}
