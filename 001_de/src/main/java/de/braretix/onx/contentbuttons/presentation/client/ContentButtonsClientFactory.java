/*
 * Declares what the content buttons client needs: the entity component handler, and a widget built
 * from the entity's details and the module's data, such as whether to offer subpages.
 */
package de.braretix.onx.contentbuttons.presentation.client;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ui.EntityComponentHandler;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.contentbuttons.shared.model.ContentButtonsModuleData;

/**
 * ContentButtonsClientFactory, with the methods its implementations and callers use.
 */
public interface ContentButtonsClientFactory {

	EntityComponentHandler componentHandler();

	IsWidget createContentButtonsModuleWidget(final EntityDetails entityDetails, final ContentButtonsModuleData moduleData);
}
