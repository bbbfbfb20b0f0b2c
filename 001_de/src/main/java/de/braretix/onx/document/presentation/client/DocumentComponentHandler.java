/*
 * Provides the document entity component as a single enum constant. Its configurator widget
 * combines role settings, the document module labels, and a visibility option that is always
 * disabled. Its content widget fills the placeholder with null instead of building anything.
 */
package de.braretix.onx.document.presentation.client;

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

public enum DocumentComponentHandler implements EntityComponentHandler
{
    /**
     * A single shared instance is enough because the handler keeps no state of its own.
     */
    INSTANCE;

    @Override
    public ComponentConfiguratorWidget getEntityComponentConfigWidget( final ComponentPositionConfig p_componentPositionConfig,
                                                                       final EntityId p_id,
                                                                       final ComponentConfigurationEntityEditModel p_configEntityEditModel )
    {
        // Both labels come from the document message bundle, and the visibility option is fixed to
        // ALLWAYS_DISABLED whatever the position config holds.
        return ComponentConfiguratorWidget.withRoleConfig(
            I18nMediator.DOCUMENT.fakeDocumentModule(),
            I18nMediator.DOCUMENT.moduleConfigurationMay(),
            p_componentPositionConfig,
            p_configEntityEditModel,
            false,
            ComponentConfiguratorWidget.VisibilityOptions.ALLWAYS_DISABLED
        );
    }

    @Override
    public void getEntityComponentWidget( final ClientFactory p_clientFactory,
                                          final PlaceHolder p_placeHolder,
                                          final ComponentModel p_componentModel,
                                          final EntityDetails p_entityDetails )
    {
        // No content widget is created; the placeholder is handed null, so this component renders
        // nothing for the entity.
        p_placeHolder.replace( null );
    }
}
