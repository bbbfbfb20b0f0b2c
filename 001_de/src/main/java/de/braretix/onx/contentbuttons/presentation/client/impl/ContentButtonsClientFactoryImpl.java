/*
 * Supplies the content-buttons module's client pieces. Each call to componentHandler returns a new
 * handler. The module widget is built from the entity's details and the module data, together with
 * messages chosen for the entity's type and the tracking service, both taken from the shared
 * ClientFactory given to the constructor.
 */
package de.braretix.onx.contentbuttons.presentation.client.impl;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.EntityComponentHandler;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.contentbuttons.presentation.client.ContentButtonsClientFactory;
import de.braretix.onx.contentbuttons.presentation.client.ui.ContentButtonsModuleWidget;
import de.braretix.onx.contentbuttons.shared.model.ContentButtonsModuleData;

public class ContentButtonsClientFactoryImpl implements ContentButtonsClientFactory {

	/**
	 * Shared application factory; it is the source of the entity messages and the tracking service
	 * passed to each widget.
	 */
	private final ClientFactory _clientFactory;

	public ContentButtonsClientFactoryImpl(final ClientFactory clientFactory) {
		this._clientFactory = clientFactory;
	}

	@Override
	public EntityComponentHandler componentHandler() {
		return new ContentButtonsEntityComponentHandler();
	}

	@Override
	public IsWidget createContentButtonsModuleWidget(final EntityDetails entityDetails,
			final ContentButtonsModuleData moduleData) {
		// Messages are looked up by entityDetails.getType(), so button labels follow the type of
		// the entity being shown.
		return new ContentButtonsModuleWidget(entityDetails, moduleData, _clientFactory.entityFactory()
				.entityMessages(entityDetails.getType()), _clientFactory.getHolmes());
	}

}
