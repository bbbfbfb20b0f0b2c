/*
 * Declares what top news client code gets from its factory: the entity component handler and
 * widgets built either for an entity's details or for a start page.
 */
package de.braretix.onx.topnews.presentation.client;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ui.EntityComponentHandler;
import de.braretix.onx.common.shared.model.StartpageId;
import de.braretix.onx.container.shared.model.EntityDetails;

/**
 * TopNewsClientFactory, with the methods its implementations and callers use.
 */
public interface TopNewsClientFactory {

	EntityComponentHandler componentHandler();

	IsWidget createTopNewsWidget(final EntityDetails entityDetails);

	IsWidget createStartPageTopNewsWidget(final StartpageId startpageId);
}
