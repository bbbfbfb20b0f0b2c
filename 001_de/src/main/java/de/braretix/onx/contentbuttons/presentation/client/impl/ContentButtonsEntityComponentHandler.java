/*
 * Connects the content-buttons module to entity pages. For display, it swaps the page's
 * placeholder for a content-buttons widget, built through the client factory. For editing, it
 * returns a component configurator titled with the module name for the entity type, using the
 * variant without role configuration. The handler keeps no state, so one instance can serve any
 * number of components.
 */
package de.braretix.onx.contentbuttons.presentation.client.impl;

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
import de.braretix.onx.contentbuttons.shared.model.ContentButtonsModuleData;

public class ContentButtonsEntityComponentHandler implements EntityComponentHandler {

	@Override
	public void getEntityComponentWidget(final ClientFactory clientFactory, final PlaceHolder placeHolder,
			final ComponentModel componentModel, final EntityDetails entityDetails) {
		ModuleData moduleData = componentModel.getModuleData();
		// Module data of any other type leaves the placeholder untouched, so nothing is rendered
		// for that component.
		if (moduleData instanceof ContentButtonsModuleData) {
			placeHolder.replace(clientFactory.contentButtonsClientFactory().createContentButtonsModuleWidget(entityDetails,
					(ContentButtonsModuleData) moduleData));
		}
	}

	@Override
	public ComponentConfiguratorWidget getEntityComponentConfigWidget(final ComponentPositionConfig componentPositionConfig,
			final EntityId entityId, final ComponentConfigurationEntityEditModel entityEditModel) {
		// The title comes from the i18n constants of the edited entity's type, so each entity type
		// can name the module differently.
		return ComponentConfiguratorWidget.withoutRoleConfig(I18nMediator.getEntityConstantsByEntityType(entityEditModel.getEntityType()).contentButtonsModuleTitle(),
				componentPositionConfig, entityEditModel, false);
	}
}
