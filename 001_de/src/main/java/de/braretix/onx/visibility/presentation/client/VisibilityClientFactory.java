package de.braretix.onx.visibility.presentation.client;

import de.braretix.onx.visibility.presentation.shared.VisibilityControllerAsync;

/**
 * Hands out the client side of the visibility service.
 */
public interface VisibilityClientFactory {

	/**
	 * Callers get each result through the AsyncCallback they pass.
	 */
	VisibilityControllerAsync controller();
}
