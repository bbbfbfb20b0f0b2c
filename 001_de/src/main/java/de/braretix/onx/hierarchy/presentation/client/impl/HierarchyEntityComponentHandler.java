/*
 * Renders and configures the hierarchy component on an entity page. When a component's module data
 * is hierarchy data, the placeholder is replaced with a hierarchy module widget created through
 * the shared client factory. That widget is titled with the position's customized title, or, when
 * that is blank, with the localized child-hierarchy label for the entity's type. The configurator
 * widget is always titled with that default label.
 */
package de.braretix.onx.hierarchy.presentation.client.impl;

import com.ellebex.toro.client.mediator.I18nMediator;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.EntityComponentHandler;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.ui.ComponentConfiguratorWidget;
import de.braretix.onx.container.presentation.shared.model.entityedit.ComponentConfigurationEntityEditModel;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.ModuleData;
import de.braretix.onx.hierarchy.shared.model.HierarchyModuleData;

import javax.annotation.Nonnull;

public class HierarchyEntityComponentHandler implements EntityComponentHandler {

	private final ClientFactory _clientFactory;

	public HierarchyEntityComponentHandler(@Nonnull final ClientFactory clientFactory) {
		_clientFactory = clientFactory;
	}

	@Override
	public void getEntityComponentWidget(ClientFactory clientFactory, PlaceHolder placeHolder, final ComponentModel componentModel, final EntityDetails entity) {
		// The placeholder is replaced only for hierarchy data, so a call with another module's
		// component leaves the placeholder untouched.
		ModuleData moduleData = componentModel.getModuleData();
		if (moduleData instanceof HierarchyModuleData) {
			String customizedTitle = componentModel.getPositionConfig().getCustomizedTitle();
			final EntityType type = entity.getType();
			// Uses the factory given at construction, not the clientFactory parameter; a blank
			// customized title falls back to the per-type default.
			placeHolder.replace(_clientFactory.hierarchyClientFactory().createHierarchyModuleWidget(StringUtil.isBlank(customizedTitle) ? getDefaultTitle(type) : customizedTitle, (HierarchyModuleData) moduleData, type, entity.getId()));
		}
	}

	@Override
	public ComponentConfiguratorWidget getEntityComponentConfigWidget(ComponentPositionConfig componentPositionConfig, EntityId entityId, ComponentConfigurationEntityEditModel entityEditModel) {
		return ComponentConfiguratorWidget.withoutRoleConfig(getDefaultTitle(entityEditModel.getEntityType()), componentPositionConfig, entityEditModel, true);
	}

	@Nonnull
	private String getDefaultTitle(@Nonnull EntityType entityType) {
		// Looks up the constants for the given entity type, so each entity type can label its
		// child hierarchy differently.
		return I18nMediator.getEntityConstantsByEntityType(entityType).childHierarchy();
	}

}
