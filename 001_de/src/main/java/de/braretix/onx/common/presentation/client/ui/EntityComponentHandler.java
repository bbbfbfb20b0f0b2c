/*
 * Declares the two client-side uses of a component of an entity. One edits the component's
 * position configuration within an entity edit model. The other shows the component for an
 * entity's details.
 */
package de.braretix.onx.common.presentation.client.ui;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.container.presentation.client.ui.ComponentConfiguratorWidget;
import de.braretix.onx.container.presentation.shared.model.entityedit.ComponentConfigurationEntityEditModel;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;

/**
 * EntityComponentHandler, with the methods its implementations and callers use.
 */
public interface EntityComponentHandler {

	/**
	 * Returns the configurator widget directly, whereas getEntityComponentWidget returns nothing
	 * and is handed a place holder instead.
	 */
	ComponentConfiguratorWidget getEntityComponentConfigWidget(final ComponentPositionConfig component, final EntityId entityId, final ComponentConfigurationEntityEditModel entityEditModel);

	void getEntityComponentWidget(final ClientFactory clientFactory, final PlaceHolder placeHolder, final ComponentModel component, final EntityDetails entity);
}
