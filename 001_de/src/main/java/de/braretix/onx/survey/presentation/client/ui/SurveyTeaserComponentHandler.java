/*
 * Single-instance handler that plugs the survey component into entity pages. Its config widget is
 * a role configuration with the survey labels, and widget creation hands the component's module
 * data, cast to SurveyModuleData, to the survey client factory together with the placeholder.
 */
package de.braretix.onx.survey.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.EntityComponentHandler;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.container.presentation.client.ui.ComponentConfiguratorWidget;
import de.braretix.onx.container.presentation.shared.model.entityedit.ComponentConfigurationEntityEditModel;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.ModuleData;
import de.braretix.onx.survey.shared.model.SurveyModuleData;

public enum SurveyTeaserComponentHandler implements EntityComponentHandler {
	INSTANCE;

	@Override
	public ComponentConfiguratorWidget getEntityComponentConfigWidget(final ComponentPositionConfig component, final EntityId entityId, final ComponentConfigurationEntityEditModel entityEditModel) {
		return ComponentConfiguratorWidget.withRoleConfig(I18nMediator.SURVEY.surveyComponentLabel(), I18nMediator.SURVEY.moduleConfigurationMay(), component, entityEditModel, false);
	}

	@Override
	public void getEntityComponentWidget(final ClientFactory clientFactory, final PlaceHolder placeHolder, final ComponentModel componentModel, final EntityDetails entity) {
		final ModuleData moduleData = componentModel.getModuleData();
		// With no module data nothing is created and the placeholder is left as it is.
		if (moduleData != null) {
			// The cast requires this component's module data to be SurveyModuleData; any other
			// type throws ClassCastException.
			clientFactory.surveyClientFactory().createSurveyTeaserComponentWidget((SurveyModuleData) moduleData, placeHolder);
		}
	}

}
