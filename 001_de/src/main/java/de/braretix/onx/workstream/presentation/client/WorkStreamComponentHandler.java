/*
 * Connects the workstream to the entity component framework on the configuration side only: the
 * config widget method builds a role-based configurator with workstream labels, while the method
 * that would render the component inside an entity does nothing.
 */
package de.braretix.onx.workstream.presentation.client;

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

public enum WorkStreamComponentHandler implements EntityComponentHandler {
    /**
     * Stateless singleton, so one instance serves every entity.
     */
    INSTANCE;
    @Override
    public ComponentConfiguratorWidget getEntityComponentConfigWidget(ComponentPositionConfig component,
                                                                      EntityId entityId,
                                                                      ComponentConfigurationEntityEditModel entityEditModel) {
        // The entity name label is filled with an empty name, and the given position config and
        // edit model are passed straight through to the configurator.
        return ComponentConfiguratorWidget.withRoleConfig(I18nMediator.WORKSTREAM_MSG.workstreamNameEntity(""),
                                                          I18nMediator.WORKSTREAM_MSG.moduleConfigurationMay(),
                                                          component, entityEditModel, false);
    }

    /**
     * The placeholder is left untouched; no workstream widget is created here.
     */
    @Override
    public void getEntityComponentWidget(ClientFactory clientFactory,
                                         PlaceHolder placeHolder,
                                         ComponentModel componentModel,
                                         EntityDetails entity) {
        // not needed
    }


}
